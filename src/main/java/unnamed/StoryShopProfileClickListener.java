/*
 * Click handler for the shop profile area of a story. It forwards the view and its StoryModel to
 * onClickShop on the adapter's itemClickListener.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.ShopStoryAdapter;
import com.linecorp.lineec.android.data.model.shop.StoryModel;

public final class StoryShopProfileClickListener implements android.view.View.OnClickListener {
	
	final ShopStoryAdapter adapter;
	final StoryModel story;

	public StoryShopProfileClickListener(ShopStoryAdapter adapter, StoryModel story) {
        this.adapter = adapter;
        this.story = story;
    }

	@Override
	public final void onClick(View v) {
		adapter.itemClickListener.onClickShop(v, story);
	}
}
