/*
 * Runs the sign-up screen on top of the profile upload base, where the user sets a name and image
 * and submits. The boolean intent extra registeredFromChannel selects the mode. In channel mode
 * the screen shows channel info and a save label and sends MODIFY_USER. Otherwise it shows the
 * registration info and a join label and sends REGISTER_USER. Submit validates the name, shows
 * progress and posts MSG_SEND_USER_INFO to the inherited handler. requestSendUserInfo sends the
 * request through DataProvider with the login headers. createIntent builds the launch intent with
 * the key that initData reads.
 */
package com.linecorp.lineec.android.app.activity.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.account.RegisteredUserModel;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.helper.LineNoticeHelper;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import unnamed.NewRegisterResultListener;

/**
 * New Line EC 이용약관가입 창
 */
public class NewRegisterActivity extends BaseProfileUploadActivity {

	/**
	 * Read from the intent in initData. initUI reads it, so initData has to run first.
	 */
	private boolean registeredFromChannel;

	private TextView channelInfoText;
	private View registerInfoView;
	private Button submitButton;

	private ApiAccess apiAccess;

//	=================================== LifeCycle =================================//

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_register);

		// setContentView must come before both calls, because initUI finds views. initData must
		// come before initUI so the mode flag is set.
		initData();
		initUI();
	}

	@Override
	public void initUI() {
		super.initUI();

		channelInfoText = (TextView) findViewById(R.id.channel_info_text);
		registerInfoView = findViewById(R.id.register_info_view);
		submitButton = (Button) findViewById(R.id.submit_button);

		if (registeredFromChannel) {
			channelInfoText.setVisibility(View.VISIBLE);
			registerInfoView.setVisibility(View.GONE);
			submitButton.setText(R.string.edit_profile_save);
		} else {
			channelInfoText.setVisibility(View.GONE);
			registerInfoView.setVisibility(View.VISIBLE);
			submitButton.setText(R.string.complete_join);
		}

		// This is the same view as submitButton. It is styled like the login button: 2dp corners
		// and the color_0FB906 fill.
		Button b = (Button)findViewById(R.id.submit_button);
		GradientDrawable bgShape = new GradientDrawable();
		bgShape.setCornerRadius(ImageUtils.dipsToPixels(2.0F));
		bgShape.setColor(getResources().getColor(R.color.color_0FB906));
		b.setBackgroundDrawable(bgShape);
	}

	@Override
	public void initData() {
		super.initData();
		Intent i = getIntent();
		registeredFromChannel = i
				.getBooleanExtra("registeredFromChannel",
						false);
	}

//	=================================== onClick ===================================//

	public void onClickRegisterBtn(View view) {
		// 가입 완료
		if (checkValidUserName()) {
			// Progress is shown only for a valid name. A blank name shows the info-incorrect
			// dialog and sends nothing.
			showProgress();
			handler.sendEmptyMessage(MSG_SEND_USER_INFO);
			ClickLogger.click("signup", "common",
					"agreetostart", false);
		} else {
			UIUtils.showCommonDialog(this, R.string.edit_profile_info_incorrect);
		}
	}

	/**
	 * 이용 약관
	 * @param v
	 */
	public void onClickTermsOfService(View v) {
		ClickLogger.click("signup", "common", "termsofservices", false);
		LineNoticeHelper.showTermsOfService(NewRegisterActivity.this);
	}

	/**
	 * 개인정보 보호 정책
	 * @param v
	 */
	public void onClickPrivacyPolicy(View v) {
		ClickLogger.click("signup", "common", "privacypolicy", false);
		LineNoticeHelper.showPrivacyPolicy(NewRegisterActivity.this);
	}

//	=================================== Override method ==================================//
	@Override
	public void requestSendUserInfo(RegisteredUserModel model) {
		// A request is dropped while the previous ApiAccess is still running, so a double submit
		// sends once. A finished access is replaced by a new one.
		if (apiAccess == null || !apiAccess.isRunning()) {
			ApiParam$Raw raw;
			// Channel users already have an account, so their data is modified rather than
			// registered.
			if (registeredFromChannel) {
				raw = ApiParam$Raw.MODIFY_USER;
			} else {
				raw = ApiParam$Raw.REGISTER_USER;
			}
			apiAccess = new ApiAccess();
			ApiParam param = new ApiParam$Builder(raw)
									.setActivity(this)
									.setHeaders(LoginFacade.getHttpHeaders())
									.setContent(model)
									.create();

			DataProvider.query(apiAccess, param, new NewRegisterResultListener(this, this, this));
		}
	}

	/**
	 * Empty hook.
	 */
	protected void profileImageCLickLog() {
	}

//	=================================== create() method ==================================//

	public static Intent createIntent(Context context, boolean registeredFromChannel) {
		Intent intent = new Intent(context, NewRegisterActivity.class);
		// The extra key must match the one read in initData, or the screen falls back to
		// registration mode.
		intent.putExtra("registeredFromChannel", registeredFromChannel);
		return intent;
	}
}
