/*
 * Starts loading the list of contact types from the server. It builds a CONTACT_TYPES API request
 * bound to the activity and hands it to DataProvider with a ContactTypesResultListener, which
 * fills the activity's list and updates the category field.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.contact.ContactActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public final class ContactTypesLoadRunnable extends RunnableSafely {

    final ContactActivity activity;

    public ContactTypesLoadRunnable(final ContactActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void runSafely() throws Exception {
        // API呼び出し
        final ApiAccess api = new ApiAccess();
        final ApiParam param =
                new ApiParam$Builder(ApiParam$Raw.CONTACT_TYPES).setActivity(activity).create();
        // Results arrive through the listener callbacks rather than a return value; the listener
        // gets this runnable to reach the activity.
        DataProvider.query(api, param, new ContactTypesResultListener(this, activity));
    }

}
