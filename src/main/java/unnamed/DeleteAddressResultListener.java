/*
 * Result callback for the delete-address request. On success it reaches the activity through the
 * confirm and click listeners, sets RESULT_OK and finishes the screen.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

final class DeleteAddressResultListener extends SimpleOnApiResultListener
{
    final DeleteAddressConfirm owner;

    DeleteAddressResultListener(DeleteAddressConfirm owner, Activity activity)
    {
        super(activity);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result)
    {
        this.owner.owner.activity.setResult(Activity.RESULT_OK);
        this.owner.owner.activity.finish();
    }
}
