/*
 * Result handler for the address-save request sent by SaveAddressTask. On success it dismisses the
 * progress shown by SaveAddressClickListener and then shows a confirmation dialog. It reaches the
 * holder through task.owner.holder.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.chat.ChatHistoryReceiveAddressHolder;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.util.UIUtils;

final class SaveAddressResultListener extends SimpleOnApiResultListener
{
    final SaveAddressTask task;
    
    SaveAddressResultListener(SaveAddressTask saveaddresstask, Activity activity)
    {
        super(activity);
        task = saveaddresstask;
    }
    
    @Override
    public final void onSuccess(Object obj)
    {
        // If getActivity throws, the exception is logged as a warning and the remaining steps in
        // this block are skipped.
        try {
            ((BaseFragmentActivity)task.owner.holder.getActivity()).dismissProgress();
            UIUtils.showConfirmAlertDialog(task.owner.holder.getActivity(),
					R.string.save_address_result_listener_on_success);
        } catch (NullActivityException nullactivityexception) {
			ChatHistoryReceiveAddressHolder.getLogger(task.owner.holder).w(nullactivityexception);
		}
    }
}
