/*
 * Shows the login screen, with two buttons that both start LoginFacade.login and differ only in
 * the boolean flag (true for app login, false for email). The activity is its own
 * LineSdkManager.OnLogin listener. On success it marks the home data dirty and queries USER_INFO
 * with the login headers, passing the result to LoginUserInfoCallback. On failure it shows an
 * error dialog, and on cancel it only hides the progress.
 */
package com.linecorp.lineec.android.app.activity.account;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.framework.account.LineSdkManager;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.HomeRequestHelper;
import com.linecorp.lineec.android.util.UIUtils;

import unnamed.LoginUserInfoCallback;

public class LoginActivity extends BaseFragmentActivity implements LineSdkManager.OnLogin {

	private boolean loginPending = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);

		ActionBarHelper.setTitle(this, R.string.login);

		TextView loginTextView = (TextView) findViewById(R.id.loginWithLine);

		// Gives the button 2dp rounded corners filled with the color_0FB906 resource.
		// NewRegisterActivity styles its submit button the same way.
		GradientDrawable bgShape = new GradientDrawable();
		bgShape.setCornerRadius(ImageUtils.dipsToPixels(2.0F));
		bgShape.setColor(getResources().getColor(R.color.color_0FB906));
		loginTextView.setBackgroundDrawable(bgShape);


		// have email hyperlink (underlined)
		TextView haveEmailButton = (TextView) findViewById(R.id.loginWithEmail);
		SpannableString content = new SpannableString(haveEmailButton.getText());
		// Underlines the whole label, from index 0 to its full length.
		content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		haveEmailButton.setText(content);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void onClickLoginWithApp(View view) {
		// The progress shown here is dismissed in each OnLogin callback: success, failure and
		// cancel.
		showProgress();
		{
			LoginFacade.login(this, this, true);
		}
	}

	public void onClickLoginWithEmail(View view) {
		showProgress();
		{
			LoginFacade.login(this, this, false);
		}
	}

	/**
	 * login 성공시 계정 정보 조회 요청
	 */
	@Override
	public void onLoginSuccess() {
		// Home data is flagged dirty before the account query, so it is reloaded whatever the
		// query returns.
		HomeRequestHelper.setDirty(true);
		dismissProgress();

		DataProvider.query(new ApiAccess()
				, new ApiParam$Builder(ApiParam$Raw.USER_INFO)
									.setActivity(this)
									.setHeaders(LoginFacade.getHttpHeaders()) // 로그인 후, 내 계정 정보 조회
									.create()
				, new LoginUserInfoCallback(this, this, this));
	}

	@Override
	public void onLoginFailed(Throwable e) {
		dismissProgress();

		// Shows the throwable's message as is, so that message must be displayable text.
		UIUtils.showErrorDialog(this, e.getMessage(), null, false);
	}

	@Override
	public void onLoginCancel() {
		dismissProgress();
	}

	@Override
	public void restore() {
	}

	@Override
	public void release() {
	}

	@Override
	protected void restoreParam(Intent intent) {
	}

	@Override
	protected void restoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	protected void saveInstanceState(Bundle outState) {
	}

	/**
	 * Loading animation requests from the base class reuse the same progress indicator as login.
	 */
	@Override
	public void startLoadingAnimation() {
		showProgress();
	}

	@Override
	public void endLoadingAnimation() {
		dismissProgress();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request 8043 is handled. RESULT_OK closes this screen, and any other result logs
		// the user out.
		if (requestCode == 8043) {
			if (resultCode == RESULT_OK) {
				// login success, do nothing
				finish();
			} else {
				// login failed, just invoke logout
				LoginFacade.logout();
			}
		}
	}
}
