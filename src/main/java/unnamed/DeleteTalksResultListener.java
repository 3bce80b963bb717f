/*
 * Result callback for the delete-talks request. It runs the base success handling first, then
 * shows a short toast on the test activity.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

final class DeleteTalksResultListener extends SimpleOnApiResultListener<Object>
{
    final DeleteTalksConfirm owner;

    DeleteTalksResultListener(DeleteTalksConfirm owner, Activity activity)
    {
        super(activity);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result)
    {
        super.onSuccess(result);
        Toast.makeText(this.owner.activity, "succeed to delete", Toast.LENGTH_SHORT).show();
    }
}
