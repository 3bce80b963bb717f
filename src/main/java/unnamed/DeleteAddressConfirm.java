/*
 * Dialog listener that sends the delete-address API request for the address the activity currently
 * holds. The response is handled by DeleteAddressResultListener, which closes the screen on
 * success.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatAddAddressActivity;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

final class DeleteAddressConfirm implements DialogInterface.OnClickListener {
    final DeleteAddressClick owner;

    DeleteAddressConfirm(DeleteAddressClick owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The address model's id becomes the request path, and the activity is attached to the
        // parameters; for an id of 42 the path is "42".
        DataProvider.query(new ApiAccess(), new ApiParam$Builder(ApiParam$Raw.DELETE_ADDRESS).setPath(
                String.valueOf(ChatAddAddressActivity.getAddressModel(this.owner.activity).id)).
                setActivity(this.owner.activity).create(), new DeleteAddressResultListener(this, this.owner.activity));
    }
}
