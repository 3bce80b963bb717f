package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.order.OrderStatusPopupActivity;

/**
 * The popup's edit button: the first click opens the labels for editing, the second collects the
 * typed labels and saves them all.
 */
public final class EditToggleClickListener implements View.OnClickListener {

	final OrderStatusPopupActivity activity;

	public EditToggleClickListener(OrderStatusPopupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (OrderStatusPopupActivity.isEditMode(this.activity)) {
			OrderStatusPopupActivity.saveOrderStatusList(this.activity,
				OrderStatusPopupActivity.collectStatusModels(this.activity));
		} else {
			OrderStatusPopupActivity.setEditMode(this.activity, true);
			OrderStatusPopupActivity.getEditButton(this.activity).setText(R.string.edit_profile_save);
			OrderStatusPopupActivity.refresh(this.activity);
		}
	}
}
