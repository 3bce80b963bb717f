/*
 * Holds one untyped value for an activity through the Containable get and set pair; the value
 * starts as null and each setData call replaces it.
 */
package unnamed;

import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.app.Containable;

public final class ActivityDataHolder implements Containable<Object> {

    final BaseFragmentActivity activity;

    Object data;

    public ActivityDataHolder(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public Object getData() {
        return data;
    }
}
