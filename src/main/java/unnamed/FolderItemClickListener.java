/*
 * Handles a tap on a photo in the folder list. A tap within 800 ms of the adapter's lastSelectTime
 * only toggles selection; any other tap opens the detail screen for that photo with a slide
 * animation.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.activity.FolderActivity;
import jp.quatenex.gallery.android.adapter.PhotoListAdapter;
import jp.quatenex.gallery.android.media.MediaItem;

/**
 * 목록 아이템 클릭 리스너.
 *
 */
public final class FolderItemClickListener implements View.OnClickListener{

	final PhotoListAdapter adapter;
	final RelativeLayout layout;
	final MediaItem item;

	public FolderItemClickListener(final PhotoListAdapter adapter, final RelativeLayout layout, final MediaItem item) {
		this.adapter = adapter;
		this.layout = layout;
		this.item = item;
	}

	@Override
	public final void onClick(final View v) {
		// 일정시간내 반복입력시는 선택처리만 한다.
		if (System.currentTimeMillis() - this.adapter.lastSelectTime < 800L) {
			((FolderActivity) this.adapter.activity).onClickSelectImage(this.layout);
		} else {
			final Intent intent = ((FolderActivity) this.adapter.activity).createIntentForDetailMode(this.adapter.activity);
			// The detail screen receives the photo's content uri and the adapter's sourceId as
			// "bucketId".
			intent.putExtra("uri", this.item.contentUri);
			intent.putExtra("bucketId", this.adapter.sourceId);
			this.adapter.activity.startActivityForResult(intent, 1001);
			this.adapter.activity.overridePendingTransition(R.anim.gallery_slide_left_out, R.anim.gallery_slide_left_in);
		}		
	}

}
