/*
 * Shows a chooser dialog listing the display names of the contact types held by the activity. The
 * choice is handled by ContactTypeDialogClickListener, which is given this listener to reach the
 * activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.linecorp.lineec.android.app.activity.contact.ContactActivity;
import com.linecorp.lineec.android.data.model.contact.ContactTypesModel.ContactType;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

public final class ContactTypeClickListener extends OnSafeViewClickListener {

    final ContactActivity activity;

    public ContactTypeClickListener(final ContactActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onSafeClick(View v) throws Exception {
        // Items keep the order of the activity's list, so the index a dialog click reports is also
        // the index into that list.
        final List<String> items = new ArrayList<String>();
        for (final ContactType item : ContactActivity.getContactTypes(activity)) {
            items.add(item.displayName);
        }

        new AlertDialog.Builder(activity).setTitle("")
            .setIcon(null).setItems(items.toArray(new String[0]),
                new ContactTypeDialogClickListener(this)).show();
    }
}
