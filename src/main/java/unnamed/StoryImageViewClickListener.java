/*
 * Image click handler created by StoryVisibleItemListener that sends the owner's story to
 * onClickImage on the owner adapter's itemClickListener.
 */
package unnamed;

import android.view.View;

final class StoryImageViewClickListener implements View.OnClickListener
{
    final StoryVisibleItemListener owner;
    StoryImageViewClickListener(StoryVisibleItemListener visibleitemlistener)
    {
        owner = visibleitemlistener;
    }
    @Override
    public final void onClick(View view)
    {
    	owner.adapter.itemClickListener.onClickImage(view, owner.story);
    }
}
