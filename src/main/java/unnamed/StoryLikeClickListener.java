/*
 * Forwards a click on a story's like control to the story adapter's item click listener, passing
 * the clicked view and the story bound at construction.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.ShopStoryAdapter;
import com.linecorp.lineec.android.data.model.shop.StoryModel;

public final class StoryLikeClickListener implements View.OnClickListener {
  final ShopStoryAdapter adapter;
  final StoryModel story;

  public StoryLikeClickListener(ShopStoryAdapter adapter, StoryModel story) {
    this.adapter = adapter;
    this.story = story;
  }

  @Override
  public final void onClick(View v) {
    adapter.itemClickListener.onClickLike(v, story);
  }
}
