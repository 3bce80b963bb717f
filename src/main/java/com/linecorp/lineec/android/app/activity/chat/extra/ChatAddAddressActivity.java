/*
 * Screen for creating or editing a shipping address. onCreate builds five text rows and fills them
 * from an optional UserAddressModel. The submit menu item checks the rows and sends an add or
 * modify API request. The model, launch mode and place mode come from the Intent built by
 * createIntent through restoreParam, or from saved state through restoreInstanceState, and
 * onCreate reads them. Unsaved text is copied into tempAddressModel on save and written back in
 * onRestoreInstanceState. The back key first shows a confirm dialog, whose listener ends the
 * screen through closeWithoutConfirm.
 */
package com.linecorp.lineec.android.app.activity.chat.extra;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.controller.chat.ChatTextListItemController;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.user.UserAddressModel;
import com.linecorp.lineec.android.data.type.FromType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ThemeHelper;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import jp.quatenex.line.android.common.lib.util.Patterns;
import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.AddAddressConfirmClick;
import unnamed.AddAddressResultListener;
import unnamed.DeleteAddressClick;
import unnamed.PrivacyPolicySpan;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;

public class ChatAddAddressActivity extends BaseFragmentActivity {

	private EditText nameInput;
    private EditText phoneInput;
    private EditText emailInput;
    private EditText zipCodeInput;
	private EditText addressInput;
    TextView linkTextView;
    private FromType fromType;
    private StaticInfoHolder$Mode placeMode;
	/**
	 * The address being edited; null means a new one. Submit fills it from the inputs, and its id
	 * alone chooses between the add and modify requests.
	 */
	private UserAddressModel addressModel;
	/**
	 * Copy of the text typed but not yet submitted, kept only to refill the inputs after
	 * recreation; it is never sent to the API.
	 */
	private UserAddressModel tempAddressModel;

    // Accessors for the listeners in the unnamed package.
    public static void closeWithoutConfirm(ChatAddAddressActivity activity) {
        // super.onBackPressed can only be called from inside this class, so the listener reaches
        // it through this accessor and skips the confirm dialog that the overridden onBackPressed
        // would show again.
        activity.callSuperOnBackPressed();
    }

    public static UserAddressModel getAddressModel(ChatAddAddressActivity activity) {
        return activity.addressModel;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // fromType and placeMode are dereferenced here, so restoreParam or restoreInstanceState
        // must already have set them. The theme flag is true when opened from chat or in seller
        // mode.
        ThemeHelper.setBaseTheme(this, fromType.isFromChat() || placeMode == StaticInfoHolder$Mode.SELLER);
        ThemeHelper.setTitleWithTheme(this, (fromType.isFromChat() || placeMode == StaticInfoHolder$Mode.SELLER), R.string.address);
        if (fromType.isFromChat()) {
            ActionBarHelper.setBackgroundColorResource(this, R.color.talk_action_bar_bg);
		}
		setContentView(R.layout.activity_chat_address_edit);

		// The rows are looked up by id in the layout set just above, so setContentView must come
		// first. Each add call returns the row's EditText, which the later steps fill and read.
		final ChatTextListItemController controller = new ChatTextListItemController(this);
		nameInput = controller.add(R.id.name_row, R.string.shipping_person, R.string.add_name_hint);
		phoneInput = controller.add(R.id.phone_row, R.string.phone_number, R.string.add_phone_hint);
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        emailInput = controller.add(R.id.email_row, R.string.email_address, R.string.add_email_hint);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        zipCodeInput = controller.add(R.id.zip_code_row, R.string.zip_code, R.string.add_zip_code_hint);
        zipCodeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
		addressInput = controller.add(R.id.address_row, R.string.address, R.string.add_address_hint);
		addressInput.setSingleLine(false);

        findViewById(R.id.delete_button).setOnClickListener(new DeleteAddressClick(this));
        linkTextView = (TextView) findViewById(R.id.privacy_policy_text);

        // Without a model there is nothing saved to delete, so the button is hidden.
        if (addressModel == null) {
            findViewById(R.id.delete_button).setVisibility(View.GONE);
        }

        String sourceString = getResources().getString(R.string.msg_privacy_policy_2);
        SpannableString styledText = new SpannableString(sourceString);

        // The span bounds come from integer resources and must lie within the msg_privacy_policy_2
        // text, or setSpan rejects the range. All three spans share these bounds, so the clickable
        // part is also the coloured and underlined part.
        int styledStart = getResources().getInteger(R.integer.styled_text_start);
        int styledLength = getResources().getInteger(R.integer.styled_text_end);
        styledText.setSpan(new PrivacyPolicySpan(this), styledStart, styledLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(Color.rgb(90, 130 ,202)), styledStart, styledLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new UnderlineSpan(), styledStart, styledLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkTextView.setText(styledText);
        // Without LinkMovementMethod the TextView does not pass taps to the clickable
        // PrivacyPolicySpan.
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());

		// Edit mode shows the saved values. After recreation onRestoreInstanceState overwrites
		// them with the snapshot.
		if (addressModel != null) {
			nameInput.setText(addressModel.name);
			phoneInput.setText(addressModel.phoneNumber);
            emailInput.setText(addressModel.email);
            zipCodeInput.setText(addressModel.zipCode);
			addressInput.setText(addressModel.address);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActionBarHelper.registerActivityMenu(this, R.menu.submit, menu);
        return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_submit:
				// The checks run in order and stop at the first failure, so at most one dialog
				// appears. Example: a valid name of 51 characters shows "<error_name>. <char limit
				// 50>" and submit returns without sending anything.
				boolean isVaild = true;

				if (StringUtils.isBlank(nameInput.getText().toString())) {
                    UIUtils.showErrorDialog(this, R.string.error_name, null);
					isVaild = false;
				} else if (nameInput.getText().length() > 50) {
                    UIUtils.showErrorDialog(this, String.format("%s. %s", getResources().getString(R.string.error_name), getResources().getString(R.string.text_char_limit, 50)), null, false);
                    isVaild = false;
                } else if (!Patterns.PHONE.matcher(phoneInput.getText().toString()).matches()) {
                    UIUtils.showErrorDialog(this, R.string.error_phone, null);
                    isVaild = false;
                } else if (phoneInput.getText().length() > 20) {
                    UIUtils.showErrorDialog(this, String.format("%s. %s", getResources().getString(R.string.error_phone), getResources().getString(R.string.text_char_limit, 20)), null, false);
                    isVaild = false;
                } else if (!Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString()).matches()) {
                    UIUtils.showErrorDialog(this, R.string.error_email, null);
                    isVaild = false;
                } else if (emailInput.getText().length() > 50) {
                    UIUtils.showErrorDialog(this, String.format("%s. %s", getResources().getString(R.string.error_email), getResources().getString(R.string.text_char_limit, 50)), null, false);
                    isVaild = false;
                } else if (StringUtils.isBlank(zipCodeInput.getText().toString())) {
                    UIUtils.showErrorDialog(this, R.string.error_zip_code, null);
                    isVaild = false;
                } else if (zipCodeInput.getText().length() > 5) {
                    UIUtils.showErrorDialog(this, String.format("%s. %s", getResources().getString(R.string.error_zip_code), getResources().getString(R.string.text_char_limit, 5)), null, false);
                    isVaild = false;
                } else if (StringUtils.isBlank(addressInput.getText().toString())) {
                    UIUtils.showErrorDialog(this, R.string.error_address, null);
                    isVaild = false;
				} else if (addressInput.getText().length() > 200) {
					UIUtils.showErrorDialog(this, String.format("%s. %s", getResources().getString(R.string.error_address), getResources().getString(R.string.text_char_limit, 200)), null, false);
					isVaild = false;
				}

				// Returning true consumes the menu item even on failure, so the base class does
				// not handle it as well.
				if (!isVaild) {
					return true;
				}

				// api call...
				showProgress();
				// An existing model is reused so that its id is kept and the modify branch below
				// is chosen.
				if (addressModel == null) {
					addressModel = new UserAddressModel();
				}
				addressModel.name = nameInput.getText().toString();
				addressModel.phoneNumber = phoneInput.getText().toString();
                addressModel.email = emailInput.getText().toString();
                addressModel.zipCode = zipCodeInput.getText().toString();
				addressModel.address = addressInput.getText().toString();

				// The ternary chooses only the builder, and setActivity, setContent and create
				// apply to either one. Example: id 0 sends ADD_ADDRESS with no path; id 42 sends
				// MODIFY_ADDRESS with path "42".
				final ApiParam param = ((addressModel.id == 0) ?
							new ApiParam$Builder(ApiParam$Raw.ADD_ADDRESS) :
							new ApiParam$Builder(ApiParam$Raw.MODIFY_ADDRESS)
								.setPath(String.valueOf(addressModel.id)))
						.setActivity(this)
						.setContent(addressModel)
						.create();
				// The reply goes to AddAddressResultListener. The progress shown above is not
				// dismissed in this method.
				DataProvider.query(new ApiAccess(), param, new AddAddressResultListener(this, this));
				
				// The click is logged as soon as the request is dispatched, before any reply
				// arrives.
				ClickLogger.click("chatroom", "addressnewaddress", "save");
				
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
        // Leaving needs a yes in this dialog. AddAddressConfirmClick then closes the screen
        // through closeWithoutConfirm.
        UIUtils.showYesOrNoAlertDialog(this, getResources().getString(R.string.notice),
                getResources().getString(R.string.dialog_dismiss_changes), new AddAddressConfirmClick(this), true);
	}

	@Override
	public void restore() {
	}

	@Override
	public void release() {
	}

	@Override
	protected void restoreParam(Intent intent) {
		// A missing "model" extra gives null, which puts the screen in new-address mode.
		addressModel = intent.getParcelableExtra("model");
        // The place mode travels as an enum ordinal and defaults to BUYER. An ordinal outside
        // values() throws ArrayIndexOutOfBoundsException.
        placeMode = StaticInfoHolder$Mode.values()[intent.getIntExtra("where", StaticInfoHolder$Mode.BUYER.ordinal())];
        fromType = FromType.fromCode(intent.getIntExtra("mode", FromType.CHAT.getCode()));
    }

	@Override
	protected void restoreInstanceState(Bundle savedInstanceState) {
		// Reads the same keys that saveInstanceState writes, including the unsaved text snapshot.
		addressModel = savedInstanceState.getParcelable("model");
		tempAddressModel = savedInstanceState.getParcelable("tempModel");
        fromType = FromType.fromCode(savedInstanceState.getInt("mode", FromType.CHAT.getCode()));
        placeMode = StaticInfoHolder$Mode.values()[savedInstanceState.getInt("where", StaticInfoHolder$Mode.BUYER.ordinal())];
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
		// This runs after onCreate, so the snapshot replaces the prefill from addressModel and
		// edits made before recreation are kept.
		if (tempAddressModel != null) {
			nameInput.setText(tempAddressModel.name);
			phoneInput.setText(tempAddressModel.phoneNumber);
            emailInput.setText(tempAddressModel.email);
            zipCodeInput.setText(tempAddressModel.zipCode);
            addressInput.setText(tempAddressModel.address);
		}
    }

	@Override
	protected void saveInstanceState(Bundle outState) {
		// A new snapshot is taken on each save, so it always holds the latest text.
		tempAddressModel = new UserAddressModel();
		tempAddressModel.name = nameInput.getText().toString();
        tempAddressModel.phoneNumber = phoneInput.getText().toString();
        tempAddressModel.email = emailInput.getText().toString();
        tempAddressModel.zipCode = zipCodeInput.getText().toString();
		tempAddressModel.address = addressInput.getText().toString();
		
		outState.putParcelable("model", addressModel);
		outState.putParcelable("tempModel", tempAddressModel);
        // Keys "mode" and "where" match those used by createIntent and restoreParam, so either
        // restore path reads them the same way.
        outState.putInt("mode", fromType.getCode());
        outState.putInt("where", placeMode.ordinal());
    }

	/**
	 * Passing a model opens the screen in edit mode, with the delete button visible.
	 */
	public static Intent createIntent(Context context, UserAddressModel model, StaticInfoHolder$Mode where, FromType fromType) {
		final Intent i = new Intent(context, ChatAddAddressActivity.class);
		i.putExtra("model", model);
        i.putExtra("where", where.ordinal());
        i.putExtra("mode", fromType.getCode());
		return i;
	}
	
	/**
	 * No "model" extra is put, so the screen opens for a new address with delete hidden.
	 */
	public static Intent createIntent(Context context, StaticInfoHolder$Mode where, FromType fromType) {
		final Intent i = new Intent(context, ChatAddAddressActivity.class);
        i.putExtra("where", where.ordinal());
        i.putExtra("mode", fromType.getCode());
		return i;
	}

    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}
