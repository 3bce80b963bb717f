/*
 * Screen for adding or editing a shop's bank account. The user picks a bank from a dialog that
 * lists every BankType, and a free-text name row appears only for BankType.OTHER. Number and
 * holder are typed, checked on submit, and sent as an add or modify request under shopId. shopId,
 * the optional BankAccountModel and the launch mode come in through restoreParam or
 * restoreInstanceState before onCreate reads fromType. Listeners outside this class change
 * bankType through setBankType and must then call updateBankRow to refresh the views.
 */
package com.linecorp.lineec.android.app.activity.chat.extra;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.controller.chat.ChatTextListItemController;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;
import com.linecorp.lineec.android.data.type.BankType;
import com.linecorp.lineec.android.data.type.FromType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.AddBankAccountDismissListener;
import unnamed.AddBankResultListener;
import unnamed.BankTypeSelectClick;
import unnamed.DeleteBankAccountClickListener;
import unnamed.BankAccountPrivacyPolicySpan;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;

public class ChatAddBankAccountActivity extends BaseFragmentActivity {
	/**
	 * For a listed bank this holds that bank's label text; for OTHER it holds the typed name.
	 * Either way, it is what submit sends as the bank field.
	 */
	private TextView bankNameInput;
    private TextView numberInput;
	private TextView holderInput;
    private TextView bankLabel;
    private BankType bankType;
    private View otherBankRow;
    private long shopId;
    private BankAccountModel accountModel;
    private FromType fromType;
    /**
     * Built on first use. Index i holds the label of BankType.values()[i], so a dialog position
     * maps back to a BankType ordinal.
     */
    private ArrayList<String> bankNames;

    // Accessors for the listeners in the unnamed package.
    public static BankType setBankType(ChatAddBankAccountActivity activity, BankType bankType) {
        // Returns the value it was given and changes no views; updateBankRow has to follow.
        activity.bankType = bankType;
        return bankType;
    }

    public static void closeWithoutConfirm(ChatAddBankAccountActivity activity) {
        activity.callSuperOnBackPressed();
    }

    public static long getShopId(ChatAddBankAccountActivity activity) {
        return activity.shopId;
    }

    public static BankAccountModel getAccountModel(ChatAddBankAccountActivity activity) {
        return activity.accountModel;
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_bank_edit);

        final ChatTextListItemController controller = new ChatTextListItemController(this);
        bankLabel = (TextView)findViewById(R.id.bank_name_label);
		otherBankRow= findViewById(R.id.other_bank_row);
        bankNameInput = controller.add(R.id.other_bank_row, 0, R.string.bank_name_hint);
        numberInput = controller.add(R.id.number_row, R.string.bank_number, R.string.bank_number_hint);
        numberInput.setInputType(InputType.TYPE_CLASS_PHONE);
        holderInput = controller.add(R.id.holder_row, R.string.bank_holder, R.string.bank_holder_hint);

        findViewById(R.id.delete_account_button).setOnClickListener(new DeleteBankAccountClickListener(this));

        // From chat the action bar uses the talk colour; otherwise it uses the background colour
        // from the current shop's theme.
        if (fromType.isFromChat()) {
            ActionBarHelper.setBackgroundColorResource(this, R.color.talk_action_bar_bg);
        } else {
            ActionBarHelper.setBackgroundColor(this, UIUtils.parsePlaceholderColor(StaticInfoHolder.getMyShop().theme.bgColor));
        }

        // A new account has nothing saved to delete.
        if (accountModel == null) {
            findViewById(R.id.delete_account_button).setVisibility(View.GONE);
        }

        View linkLayout = findViewById(R.id.link_layout);
        linkLayout.setBackgroundColor(Color.rgb(238, 238, 238));
        TextView linkTextView = (TextView) findViewById(R.id.privacy_policy_text);
        String sourceString = getResources().getString(R.string.msg_privacy_policy_2);
        SpannableStringBuilder styledText = new SpannableStringBuilder(sourceString);
        int styledStart = getResources().getInteger(R.integer.styled_text_start);
        int styledLength = getResources().getInteger(R.integer.styled_text_end);
        // The spans share the resource bounds, so the tappable range is also the coloured,
        // underlined range. LinkMovementMethod is what passes taps to the clickable span.
        styledText.setSpan(new BankAccountPrivacyPolicySpan(this), styledStart, styledLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(Color.rgb(90, 130 ,202)), styledStart, styledLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new UnderlineSpan(), styledStart, styledLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkTextView.setText(styledText);
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // A new account starts on BANGKOK_BANK. Its label fills the hidden name input, so the
        // blank-name check passes without the user touching that row.
        if (accountModel == null) {
            this.bankType = BankType.BANGKOK_BANK;
            otherBankRow.setVisibility(View.GONE);
            bankNameInput.setText(bankType.getStringId());
            bankLabel.setText(bankType.getStringId());
        } else {
            numberInput.setText(accountModel.number);
            holderInput.setText(accountModel.holder);

            // The stored bank key is preferred; without one, the bank type is found from the
            // stored bank text.
            if (StringUtils.isNotBlank(accountModel.bankKey)) {
                this.bankType = BankType.fromKey(accountModel.bankKey);
            } else {
                this.bankType = BankType.fromString(accountModel.bank);
            }

            // For OTHER the row is shown with the stored free-text name; for any other type the
            // name input carries that type's label.
            if (this.bankType == BankType.OTHER) {
                otherBankRow.setVisibility(View.VISIBLE);
                bankNameInput.setText(accountModel.bank);
                bankLabel.setText(bankType.getStringId());
            } else {
                otherBankRow.setVisibility(View.GONE);
                bankNameInput.setText(bankType.getStringId());
                bankLabel.setText(bankType.getStringId());
            }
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

            boolean isVaild = true;

            // The checks run in order: bank name, number (blank, then over 30), holder (blank,
            // then over 50). The first failure stops the chain. Example: a 31-character number
            // shows "<error_bank_number>. <char limit 30>" and nothing is sent.
            if (StringUtils.isBlank(bankNameInput.getText().toString())) {
				UIUtils.showErrorDialog(this, R.string.error_bank_name, null);
				isVaild = false;
			} else if (StringUtils.isBlank(numberInput.getText().toString())) {
                UIUtils.showErrorDialog(this, R.string.error_bank_number, null);
                isVaild = false;
			} else if (numberInput.getText().length() > 30) {
                UIUtils.showErrorDialog(this, String.format("%s. %s", getResources().getString(R.string.error_bank_number), getResources().getString(R.string.text_char_limit, 30)), null, false);
                isVaild = false;
            } else if (StringUtils.isBlank(holderInput.getText().toString())) {
                UIUtils.showErrorDialog(this, R.string.error_bank_holder, null);
				isVaild = false;
            } else if (holderInput.getText().length() > 50) {
                UIUtils.showErrorDialog(this, String.format("%s. %s", getResources().getString(R.string.error_bank_holder), getResources().getString(R.string.text_char_limit, 50)), null, false);
				isVaild = false;
			}  

			if (!isVaild) {
				return true;
			}

			// api call...
			showProgress();
			if (accountModel == null) {
				accountModel = new BankAccountModel();
			}
            // bankKey comes from the selected type and bank from the text field. For a listed
            // bank, the field text is that bank's label.
            accountModel.bankKey = bankType.getKey();
            accountModel.bank = bankNameInput.getText().toString();
            accountModel.number = numberInput.getText().toString();
            accountModel.holder = holderInput.getText().toString();

			// Both requests are scoped to the shop. Example: shopId 7 with id 0 sends ADD_ACCOUNT
			// with path "7"; id 3 sends MODIFY_ACCOUNT with path "7", "3".
			final ApiParam param = (accountModel.id == 0 ?
						new ApiParam$Builder(ApiParam$Raw.ADD_ACCOUNT)
							.setPath(String.valueOf(shopId)) :
						new ApiParam$Builder(ApiParam$Raw.MODIFY_ACCOUNT)
							.setPath(String.valueOf(shopId), String.valueOf(accountModel.id)))
					.setActivity(this)
					.setContent(accountModel)
					.create();
			DataProvider.query(new ApiAccess(), param, new AddBankResultListener(this, this));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public void onClickSelectBankAccount(View v) {
		// The dialog items come in BankType.values() order, so the position passed to
		// BankTypeSelectClick matches an ordinal.
		final String[] items = getBankNames();
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("").setIcon(null).setItems(items, new BankTypeSelectClick(this)).show();
	}

	@Override
	public void onBackPressed() {
        UIUtils.showYesOrNoAlertDialog(this, getResources().getString(R.string.notice),
                getResources().getString(R.string.dialog_dismiss_changes), new AddBankAccountDismissListener(this), true);
	}

	@Override
	public void restore() {
	}

	@Override
	public void release() {
	}

	@Override
	protected void restoreParam(Intent intent) {
		// A missing "shopId" extra gives 0.
		shopId = intent.getLongExtra("shopId", 0);
		accountModel = intent.getParcelableExtra("model");
        fromType = FromType.fromCode(intent.getIntExtra("mode", FromType.CHAT.getCode()));
    }

	@Override
	protected void restoreInstanceState(Bundle savedInstanceState) {
		// bankType is not saved. onCreate works it out again from accountModel, or uses
		// BANGKOK_BANK when there is none.
		shopId = savedInstanceState.getLong("shopId", 0);
		accountModel = savedInstanceState.getParcelable("model");
        fromType = FromType.fromCode(savedInstanceState.getInt("mode", FromType.CHAT.getCode()));
    }

	@Override
	protected void saveInstanceState(Bundle outState) {
		outState.putLong("shopId", shopId);
		outState.putParcelable("model", accountModel);
        outState.putInt("mode", fromType.getCode());
    }

    /**
     * The label and name are first set from bankType and the row is hidden. Only OTHER then shows
     * the row and clears the name, so the user must type one before the blank-name check passes.
     */
    public void updateBankRow() {
        this.bankLabel.setText(bankType.getStringId());
        this.bankNameInput.setText(bankType.getStringId());
        this.otherBankRow.setVisibility(View.GONE);
        if (bankType == BankType.OTHER) {
            otherBankRow.setVisibility(View.VISIBLE);
            bankNameInput.setText("");
        }
    }

    public String[] getBankNames() {
        if (this.bankNames == null) {
            loadBankNames();
        }
        // Each call returns a new array, so callers cannot change the cached list through it.
        return this.bankNames.toArray(new String[this.bankNames.size()]);
    }

    private void loadBankNames() {
        this.bankNames = new ArrayList<>();
        BankType[] arr = BankType.values();
        for (BankType bankType : arr) {
            String key = getString(bankType.getStringId());
            this.bankNames.add(key);
        }
    }

    /**
     * Compares without regard to case. A name equal to the bank_etc text always returns false,
     * even though a label may match it.
     */
    public boolean isContainedBankName(String name) {
        if (this.bankNames == null) {
            loadBankNames();
        }
        for (String bankName : bankNames) {
            if (bankName.equalsIgnoreCase(name) && !(name.equalsIgnoreCase(getString(R.string.bank_etc)))) {
                return true;
            }
        }
        return false;
    }

	public static Intent createIntent(Context context, long shopId, FromType fromType) {
		final Intent i = new Intent(context, ChatAddBankAccountActivity.class);
		i.putExtra("shopId", shopId);
        i.putExtra("mode", fromType.getCode());
		return i;
	}

	public static Intent createIntent(Context context, long shopId, BankAccountModel model, FromType fromType) {
		// Builds the new-account intent and adds the model, which opens the screen in edit mode.
		final Intent i = createIntent(context, shopId, fromType);
		i.putExtra("model", model);
		return i;
	}

    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}
