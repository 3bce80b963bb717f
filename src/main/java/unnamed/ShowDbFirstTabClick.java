/*
 * Tab button listener that asks the database viewer activity to query table index 0; the other two
 * tab listeners pass 1 and 2.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.ChatShowDbActivity;

public final class ShowDbFirstTabClick implements View.OnClickListener {
    final ChatShowDbActivity activity;

    public ShowDbFirstTabClick(ChatShowDbActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ChatShowDbActivity.queryTable(this.activity, 0);
    }
}
