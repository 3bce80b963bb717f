/*
 * Click handler for a story's image that forwards the tapped view and the bound StoryModel to
 * onClickImage on the ShopStoryAdapter's itemClickListener, which is read at click time.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.ShopStoryAdapter;
import com.linecorp.lineec.android.data.model.shop.StoryModel;

public final class StoryImageClickListener implements View.OnClickListener
{
    final ShopStoryAdapter adapter;
    final StoryModel story;

    public StoryImageClickListener(ShopStoryAdapter adapter, StoryModel story) {
        this.adapter = adapter;
        this.story = story;
    }
    
    @Override
    public final void onClick(View v)
    {
    	adapter.itemClickListener.onClickImage(v, story);
    }
}
