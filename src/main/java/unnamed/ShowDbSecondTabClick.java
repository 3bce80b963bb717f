/*
 * Tab button listener that asks the database viewer activity to query table index 1; the other two
 * tab listeners pass 0 and 2.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.ChatShowDbActivity;

public final class ShowDbSecondTabClick implements View.OnClickListener {
    final ChatShowDbActivity activity;

    public ShowDbSecondTabClick(ChatShowDbActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ChatShowDbActivity.queryTable(this.activity, 1);
    }
}
