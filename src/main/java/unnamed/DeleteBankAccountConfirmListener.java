/*
 * Dialog callback that deletes the bank account being edited. It builds a DELETE_BANK_ACCOUNT API
 * call whose path holds the shop id and then the account model's id, both as strings. It hands the
 * call to DataProvider.query with DeleteBankAccountResultListener, which closes the screen on
 * success.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatAddBankAccountActivity;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

final class DeleteBankAccountConfirmListener implements DialogInterface.OnClickListener {

    final DeleteBankAccountClickListener parent;

    DeleteBankAccountConfirmListener(final DeleteBankAccountClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The account model must be non-null when the dialog is answered, because its id is read
        // here; a null model throws before any request is made.
        DataProvider.query(new ApiAccess(),
                new ApiParam$Builder(ApiParam$Raw.DELETE_BANK_ACCOUNT)
                        .setPath(
                                String.valueOf(ChatAddBankAccountActivity.getShopId(this.parent.activity)),
                                String.valueOf(ChatAddBankAccountActivity.getAccountModel(this.parent.activity).id)
                        )
                        .setActivity(this.parent.activity)
                        .create(),
                new DeleteBankAccountResultListener(this, this.parent.activity));
    }
}
