/*
 * Records the contact type chosen in the dialog on the activity and shows its display name in the
 * category field.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.linecorp.lineec.android.app.activity.contact.ContactActivity;

final class ContactTypeDialogClickListener implements OnClickListener {

    final ContactTypeClickListener owner;

    ContactTypeDialogClickListener(final ContactTypeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ContactActivity.setSelectedIndex(owner.activity, which);
        // The name is read back through getSelectedIndex, so it reflects the index just stored,
        // which indexes the same list the dialog items came from.
        ContactActivity.getCategorySpinner(owner.activity)
            .setText(ContactActivity.getContactTypes(owner.activity).get(ContactActivity.getSelectedIndex(owner.activity)).displayName);
    }

}
