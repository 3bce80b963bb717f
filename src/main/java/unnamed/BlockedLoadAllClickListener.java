/*
 * Reloads the whole blocked list on click by requesting LoadingType.ENTIRE. The list callbacks
 * clear the stored items for every type except FOOTER before adding the response.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.block.BaseBlockedActivity;
import com.linecorp.lineec.android.app.activity.block.BaseBlockedActivity.LoadingType;

public final class BlockedLoadAllClickListener implements View.OnClickListener {
    final BaseBlockedActivity activity;

    public BlockedLoadAllClickListener(BaseBlockedActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.loadBlockedListData(LoadingType.ENTIRE);
    }
}
