/*
 * Read-only view of one shipping address, with owner-only buttons to modify it or open its order
 * list. The ids, model and place mode come from createIntent's extras through restoreParam, or
 * from saved state through restoreInstanceState. The button listeners live outside this class and
 * read addressModel, buyerId and placeMode through the static accessors, so those fields must be
 * set before a tap.
 */
package com.linecorp.lineec.android.app.activity.chat.extra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.data.model.user.UserAddressModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ActionBarHelper;

import unnamed.AddressOrderListClickListener;
import unnamed.ModifyAddressClickListener;

public class ChatDetailAddressActivity extends BaseFragmentActivity {

	private long buyerId;
	private long shopId;
	private TextView nameView;
	private TextView phoneView;
    private TextView emailView;
    private TextView zipCodeView;
	private TextView addressView;
	private UserAddressModel addressModel;
	private ViewGroup ownerControls;
	private Button firstButton;
	private Button secondButton;
	private StaticInfoHolder$Mode placeMode;

    // Accessors for the listeners in the unnamed package.
    public static UserAddressModel getAddressModel(ChatDetailAddressActivity activity) {
        return activity.addressModel;
    }

    public static long getBuyerId(ChatDetailAddressActivity activity) {
        return activity.buyerId;
    }

    public static StaticInfoHolder$Mode getPlaceMode(ChatDetailAddressActivity activity) {
        return activity.placeMode;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_address_detail);

		// addressModel is dereferenced here without a null check, so the launching intent must
		// carry "model".
		nameView = (TextView) findViewById(R.id.name_row);
		nameView.setText(addressModel.name);
		phoneView = (TextView) findViewById(R.id.phone_row);
		phoneView.setText(addressModel.phoneNumber);
        emailView = (TextView) findViewById(R.id.email_row);
        emailView.setText(addressModel.email);
        zipCodeView = (TextView) findViewById(R.id.zip_code_row);
        zipCodeView.setText(addressModel.zipCode);
		addressView = (TextView) findViewById(R.id.address_row);
		addressView.setText(addressModel.address);

		ownerControls = (ViewGroup) findViewById(R.id.owner_controls);
		firstButton = (Button) findViewById(R.id.first_button);
		secondButton = (Button) findViewById(R.id.second_button);
		
		// The edit and order-list buttons are hidden unless shopId is the current user's own shop.
		// Their listeners are still attached below.
		if (!StaticInfoHolder.isMyShop(shopId)) {
			ownerControls.setVisibility(View.GONE);
		} 
		
		firstButton.setOnClickListener(new ModifyAddressClickListener(this));
		secondButton.setOnClickListener(new AddressOrderListClickListener(this));

		ActionBarHelper.setBackgroundColorResource(this, R.color.talk_action_bar_bg);
	}

	@Override
	public void restore() {
	}

	@Override
	public void release() {
	}

	@Override
	protected void restoreParam(Intent intent) {
		shopId = intent.getLongExtra("shopId", 0);
		buyerId = intent.getLongExtra("buyerId", 0);
		addressModel = intent.getParcelableExtra("model");
		// The place mode travels as an ordinal and defaults to 0, the first Mode constant. An
		// out-of-range value throws ArrayIndexOutOfBoundsException.
		placeMode = StaticInfoHolder$Mode.values()[intent.getIntExtra("where",0)];
	}

	@Override
	protected void restoreInstanceState(Bundle savedInstanceState) {
		// These reads have no explicit defaults, so missing ids become 0 and a missing "where"
		// becomes the first Mode constant.
		shopId = savedInstanceState.getLong("shopId");
		buyerId = savedInstanceState.getLong("buyerId");
		addressModel = savedInstanceState.getParcelable("model");
		placeMode = StaticInfoHolder$Mode.values()[savedInstanceState.getInt("where")];
	}

	@Override
	protected void saveInstanceState(Bundle outState) {
		outState.putLong("shopId", shopId);
		outState.putLong("buyerId", buyerId);
		outState.putParcelable("model", addressModel);
		outState.putInt("where", placeMode.ordinal());
	}

	public static Intent createIntent(Context context, long shopId, long buyerId, UserAddressModel model, StaticInfoHolder$Mode where) {
		final Intent i = new Intent(context, ChatDetailAddressActivity.class);
		i.putExtra("shopId", shopId);
		i.putExtra("buyerId", buyerId);
		i.putExtra("model", model);
		i.putExtra("where", where.ordinal());
		return i;
	}
}
