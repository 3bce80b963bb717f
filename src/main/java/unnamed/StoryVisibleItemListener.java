/*
 * Loads images for story media as they scroll into view in a horizontal strip. Each time the
 * visible range changes, it maps media indices to layout children. For each one it asks the
 * adapter to draw the image from a download URL built from the media's oid, then binds a click
 * handler that reports the story.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.ShopStoryAdapter;
import com.linecorp.lineec.android.data.model.shop.StoryModel;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.VisibleChildDetectableHorizontalScrollView;

import jp.quatenex.toybox.drawablefactory.DImageView;

public final class StoryVisibleItemListener implements VisibleChildDetectableHorizontalScrollView.OnVisibleItemChangedListener
{
    final ShopStoryAdapter adapter;
    final StoryModel story;
    
    public StoryVisibleItemListener(ShopStoryAdapter adapter, StoryModel story) {
        this.adapter = adapter;
        this.story = story;
    }
        
    @Override
    public final void onVisibleItemChanged(VisibleChildDetectableHorizontalScrollView scrollView, int visibleItemIndex, int lastVisibleItemIndex)
    {
    	int childCount = scrollView.getLayout().getChildCount();
    	// Media index i maps to child i + 1, and the loop stops at childCount - 3, so the first
    	// and last children are never treated as media. For example, with 5 children and a visible
    	// range of 0 to 4, media 0 to 2 load into children 1 to 3.
    	for (int i = visibleItemIndex; i <= lastVisibleItemIndex && i < childCount - 2; i++) {
	    	// Each media's placeholderColor is parsed into the background colour that drawImage
	    	// receives with the image URL.
	    	int bgColor = UIUtils.parsePlaceholderColor(story.medias.get(i).placeholderColor);
	    	
	        View view = scrollView.getLayout().getChildAt(i + 1);
	        View viewBackground = view.findViewById(R.id.view_background);
	        DImageView imageView = (DImageView)view.findViewById(R.id.imageview_image);
	        adapter.drawImage(
	                imageView, 
	                viewBackground, 
	                OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, story.medias.get(i).oid, TidType.IMAGE_H0x550), 
	                bgColor);
	        
	        // Every pass sets a new StoryImageViewClickListener, replacing the previous one, and
	        // all of them report the same story.
	        imageView.setOnClickListener(new StoryImageViewClickListener(this));
    	}
    }
}
