/*
 * Behaves exactly like StoryEndActionButtonClickListener: an action-button click goes to the
 * holder's item click listener, tagged ACTION_BUTTON and carrying the bound story.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.story.StoryEndActionHolder;
import com.linecorp.lineec.android.adapter.story.StoryEndViewType;
import com.linecorp.lineec.android.data.model.shop.StoryModel;

public final class StoryEndActionButtonClickListenerB implements View.OnClickListener {
    final StoryEndActionHolder holder;
    final StoryModel model;

    public StoryEndActionButtonClickListenerB(StoryEndActionHolder holder, StoryModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The listener is checked at click time; when it is null, the click is dropped.
        if (this.holder.onHolderItemClickListener != null) {
            this.holder.onHolderItemClickListener.onClickHolderItem(v, StoryEndViewType.ACTION_BUTTON, this.model);
        }
    }
}
