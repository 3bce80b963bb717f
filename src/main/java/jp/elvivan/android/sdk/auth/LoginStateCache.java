/*
 * Keeps one process-wide copy of the login state in progress, backed by private shared preferences
 * so that it survives the process. saveState copies a snapshot into memory fields and rewrites the
 * preferences, encrypting the OTP and token strings. loadState returns the memory copy while it is
 * under an hour old; otherwise it rebuilds a snapshot from preferences and reloads the memory
 * fields. Both methods hold the instance lock and reach the SDK context, so that context must be
 * set first.
 */
package jp.elvivan.android.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import jp.elvivan.android.sdk.LineSdkContextManager;
import jp.elvivan.android.sdk.encryption.LineSdkEncryption;
import jp.elvivan.android.sdk.encryption.LineSdkEncryptionFactory;
import jp.elvivan.android.sdk.login.LineLoginFuture;
import jp.elvivan.android.sdk.model.Otp;
import jp.elvivan.android.sdk.model.RequestToken;

/*
 ログイン状況をキャッシュするためのクラス
 */
public class LoginStateCache {

	/**
	 * Created lazily by getInstance and shared by every caller.
	 */
	private static LoginStateCache instance;

	private long createdTime;
	private LineLoginFuture.ProgressOfLogin progress;
	private Otp otp;
	private RequestToken requestToken;
	private boolean forceEmailLogin;

	private LoginStateCache() {
	}

	public static LoginStateCache getInstance() {
		if (instance == null) {
			synchronized (LoginStateCache.class) {
				if (instance == null) {
					instance = new LoginStateCache();
				}
			}
		}
		return instance;
	}

	/**
	 * A null snapshot resets to the empty state: createdTime becomes -1, which loadState treats as
	 * no memory copy, and progress becomes STARTED.
	 */
	private final void applyState(LoginStateSnapshot state) {
		if (state == null) {
			createdTime = -1;
			progress = LineLoginFuture.ProgressOfLogin.STARTED;
			otp = null;
			requestToken = null;
			forceEmailLogin = false;
		} else {
			createdTime = state.getCreatedTime();
			progress = state.getProgress();
			otp = state.getOtp();
			requestToken = state.getRequestToken();
			forceEmailLogin = state.isForceEmailLogin();
		}
	}

	public final void saveState(LoginStateSnapshot state) {
		synchronized (this) {
			boolean isChanged = false;
			if (null != state) {
				long createdTime = state.getCreatedTime();
				LineLoginFuture.ProgressOfLogin progressOfLogin = state.getProgress();

				// Only createdTime and progress decide whether anything is written. A snapshot
				// that differs in either is stored, and a null one is ignored.
				isChanged = this.createdTime != createdTime
						|| this.progress != progressOfLogin;
			}

			if (isChanged) {

				applyState(state);
				// If any step throws, the memory copy is reset to empty, so the next loadState
				// reads preferences again.
				try {
					SharedPreferences preferences = getPreferences();
					Editor editor = preferences.edit();
					// Clear first so that keys from an earlier state, such as an OTP or a token,
					// do not survive when the new state lacks them.
					editor.clear();
					editor.putBoolean("9", state.isForceEmailLogin());
					editor.putLong("1", state.getCreatedTime());
					editor.putInt("2", state.getProgress().code);

					LineSdkEncryption encryption = LineSdkEncryptionFactory.getLineSdkEncryption();
					Context ctx = LineSdkContextManager.getSdkContext().getApplicationContext();

					Otp otp = state.getOtp();
					if (null != otp) {
						// These strings are encrypted with the same integer argument that
						// loadState passes to decrypt, so the two must stay in step.
						String encOtpPassword = encryption.encrypt(ctx, 32454345, otp.password);
						String encOtpId = encryption.encrypt(ctx, 32454345, otp.id);
						editor.putString("3", encOtpPassword);
						editor.putString("4", encOtpId);
					}
					RequestToken requestToken = state.getRequestToken();
					if (null != requestToken) {
						String encRequestToken = encryption.encrypt(ctx, 32454345, requestToken.requestToken);
						editor.putString("5", encRequestToken);
						editor.putLong("6", requestToken.expire);
						String encRefreshToken = encryption.encrypt(ctx, 32454345, requestToken.refleshToken);
						editor.putString("7", encRefreshToken);
						editor.putBoolean("8", requestToken.isFromWebLogin);
					}
					editor.commit();

				} catch (Throwable t) {
					// 失敗の場合は、キャッシュなし
					applyState(null);
				}
			}
		}
	}

	public final LoginStateSnapshot loadState() {

		synchronized (this) {
			long time = createdTime;
			// 3600000 ms is one hour: a state created at time T is served from memory up to
			// T+3600000 and is then looked up in preferences.
			if (time > 0 && time + 3600000L >= System.currentTimeMillis()) {
				// メモリ上のキャッシュが有効
				return new LoginStateSnapshot(time, progress, otp, requestToken, forceEmailLogin);
			}

			SharedPreferences preferences = getPreferences();

			long createdTime = preferences.getLong("1", -1);
			// A missing time reads as -1 and simply returns null. An expired stored time, for
			// example one saved two hours ago, also wipes the preferences.
			if (createdTime < 0
					|| createdTime + 3600000L < System.currentTimeMillis()) {
				if (createdTime > 0) {
					clearPreferences();
				}
				return null;
			}

			boolean forceEmailLogin = preferences.getBoolean("9", false);
			int progressCode = preferences.getInt("2", -1);
			LineLoginFuture.ProgressOfLogin progress = LineLoginFuture.ProgressOfLogin.findValueByCode(progressCode);
			LineSdkEncryption encryption = LineSdkEncryptionFactory.getLineSdkEncryption();
			Context ctx = LineSdkContextManager.getSdkContext().getApplicationContext();
			String password = encryption.decrypt(ctx, 32454345, preferences.getString("3", null));
			String id = encryption.decrypt(ctx, 32454345, preferences.getString("4", null));
			Otp otp = null;
			if (null != password && null != id) {
				otp = new Otp(id, password);
			}
			String requestToken = encryption.decrypt(ctx, 32454345, preferences.getString("5", null));
			boolean isFromWebLogin = preferences.getBoolean("8", false);
			RequestToken rt = null;
			if (null != requestToken) {
				// The stored web-login flag picks the factory method. Only a web-login token
				// restores an expiry (default -1) and a refresh token.
				if (isFromWebLogin) {
					long expire = preferences.getLong("6", -1);
					String refreshToken =
							encryption.decrypt(ctx, 32454345, preferences.getString("7", null));
					rt = RequestToken.createFromWebLogin(requestToken, expire, refreshToken);
				} else {
					rt = RequestToken.createFromA2ALogin(requestToken);
				}
			}
			LoginStateSnapshot snapshot = new LoginStateSnapshot(createdTime, progress, otp, rt, forceEmailLogin);
			// Refresh the memory fields so that later loads within the hour skip preferences.
			applyState(snapshot);
			return snapshot;
		}
	}

	private static SharedPreferences getPreferences() {
		return LineSdkContextManager.getSdkContext().getApplicationContext()
				.getSharedPreferences("linesdk-1", Context.MODE_PRIVATE);
	}
	
	public static void clearPreferences() {
		SharedPreferences preferences = getPreferences();
		Editor editor = preferences.edit();
		editor.clear();
		editor.commit();
	}
}
