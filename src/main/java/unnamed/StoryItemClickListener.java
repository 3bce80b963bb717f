/*
 * Click handler for a whole story item. It passes the view and its StoryModel to onClickItem on
 * the adapter's itemClickListener, and that listener chooses the action.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.ShopStoryAdapter;
import com.linecorp.lineec.android.data.model.shop.StoryModel;

public final class StoryItemClickListener implements View.OnClickListener
{
    final ShopStoryAdapter adapter;
    final StoryModel story;
    public StoryItemClickListener(ShopStoryAdapter adapter, StoryModel story) {
        this.adapter = adapter;
        this.story = story;
    }
    @Override
    public final void onClick(View v)
    {
    	adapter.itemClickListener.onClickItem(v, story);
    }
}
