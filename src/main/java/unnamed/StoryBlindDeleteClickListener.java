/*
 * Forwards a click on a story's blind delete control to the story adapter's item click listener
 * with that story, and ignores the click while no listener is assigned.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.ShopStoryAdapter;
import com.linecorp.lineec.android.data.model.shop.StoryModel;

public final class StoryBlindDeleteClickListener implements View.OnClickListener {
  final ShopStoryAdapter adapter;
  final StoryModel story;

  public StoryBlindDeleteClickListener(ShopStoryAdapter adapter, StoryModel story) {
    this.adapter = adapter;
    this.story = story;
  }

  @Override
  public final void onClick(View v) {
    if (adapter.itemClickListener != null) {
      adapter.itemClickListener.onClickBlindItemDelete(story);
    }
  }
}
