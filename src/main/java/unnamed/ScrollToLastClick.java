/*
 * Button listener that scrolls the debug database list to its last row.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.chat.ChatShowDbActivity;

public final class ScrollToLastClick implements View.OnClickListener {
    final ChatShowDbActivity activity;

    public ScrollToLastClick(ChatShowDbActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Selects index count − 1 of the activity's adapter; with 5 items that is 4, and an empty
     * adapter gives −1.
     */
    @Override
    public final void onClick(View v) {
        ((ListView) this.activity.findViewById(R.id.listview)).setSelection(ChatShowDbActivity.getAdapter(this.activity).getCount() - 1);
    }
}
