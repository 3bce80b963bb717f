/*
 * Receives the contact-type API response. It shows progress when the call starts, replaces the
 * activity's contact-type list with the types in the response, restores the category field's text
 * for an existing selection, and dismisses progress in the final callback.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.contact.ContactActivity;
import com.linecorp.lineec.android.data.model.contact.ContactTypesModel;
import com.linecorp.lineec.android.data.model.contact.ContactTypesModel.ContactType;
import com.linecorp.lineec.android.data.model.contact.ContactTypesModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

import java.util.ArrayList;

final class ContactTypesResultListener extends SimpleOnApiResultListener {

    final ContactTypesLoadRunnable owner;

    ContactTypesResultListener(final ContactTypesLoadRunnable owner, final Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onTry() {
        owner.activity.showProgress();
    }

    @Override
    public void onSuccess(Object result) {
        final ContactTypesModelResponse response =
                (ContactTypesModelResponse) result;
        super.onSuccess(response);
        // A fresh list is set before copying, so the result replaces earlier entries instead of
        // appending to them; a response with no types leaves an empty list.
        ContactActivity.setContactTypes(owner.activity, new ArrayList<ContactType>());
        final ContactTypesModel contactTypesModel =
                response.result;
        for (ContactType contactType : contactTypesModel.contactTypes) {
            ContactActivity.getContactTypes(owner.activity).add(contactType);
        }

        // A negative index means nothing is selected yet, so the field is left as it is; an index
        // of 2 shows the third type's name and needs the new list to hold at least three entries.
        if (ContactActivity.getSelectedIndex(owner.activity) >= 0) {
            ContactActivity.getCategorySpinner(owner.activity)
                .setText(ContactActivity.getContactTypes(owner.activity).get(ContactActivity.getSelectedIndex(owner.activity)).displayName);
        }
    }

    @Override
    public void onFinally() {
        // The base class's final step runs before progress is dismissed.
        super.onFinally();
        owner.activity.dismissProgress();
    }

}
