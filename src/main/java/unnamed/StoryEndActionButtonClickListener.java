/*
 * Forwards a click on a story's action button to the holder's item click listener, tagged
 * ACTION_BUTTON and carrying the bound story.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.story.StoryEndActionHolder;
import com.linecorp.lineec.android.adapter.story.StoryEndViewType;
import com.linecorp.lineec.android.data.model.shop.StoryModel;

public final class StoryEndActionButtonClickListener implements View.OnClickListener {
    final StoryEndActionHolder holder;
    final StoryModel model;

    public StoryEndActionButtonClickListener(StoryEndActionHolder holder, StoryModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The listener is read at click time, so one set after binding still receives the click. A
        // null listener drops the click.
        if (this.holder.onHolderItemClickListener != null) {
            this.holder.onHolderItemClickListener.onClickHolderItem(v, StoryEndViewType.ACTION_BUTTON, this.model);
        }
    }
}
