/*
 * Gives typed access to the child views of one item layout. Each getter looks its view up by id in
 * base on the first call and caches it in a field, so later calls skip findViewById. If base lacks
 * that id, the getter returns null and searches again on the next call, because only a found view
 * is cached. Each cast assumes the id belongs to the declared widget type, and a mismatched layout
 * throws ClassCastException.
 */
package jp.quatenex.gallery.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.quatenex.android.common.R;

public class ImageViewWrapper extends ViewWrapper {

	/**
	 * Package-private caches filled by the getters; null means not yet looked up or not found.
	 */
	RelativeLayout imageLayout;
	RelativeLayout editedLayout;
	ImageView image;
	ImageView selectImage;
	LinearLayout videoMarkLayout;
	View failLayout;
	View dummy;
	ImageView videoIcon;
	TextView videoTime;

	public ImageViewWrapper(View base) {
		super(base);
	}

	public RelativeLayout getImageLayout() {
		if (imageLayout == null) {
			imageLayout = (RelativeLayout) base.findViewById(R.id.image_layout);
		}
		return imageLayout;
	}

	public RelativeLayout getEditedLayout() {
		if (editedLayout == null) {
			editedLayout = (RelativeLayout) base.findViewById(R.id.edited_layout);
		}
		return editedLayout;
	}

	public View getFailLayout() {
		if (failLayout == null) {
			failLayout = base.findViewById(R.id.load_fail);
		}
		return failLayout;
	}

	public ImageView getImage() {
		if (image == null) {
			image = (ImageView) base.findViewById(R.id.image);
		}
		return image;
	}

	public ImageView getSelectImage() {
		if (selectImage == null) {
			selectImage = (ImageView) base.findViewById(R.id.image_select);
		}
		return selectImage;
	}

	public LinearLayout getVideoMarkLayout() {
		if (videoMarkLayout == null) {
			videoMarkLayout = (LinearLayout) base.findViewById(R.id.video_mark_layout);
		}
		return videoMarkLayout;
	}

	public View getDummy() {
		if (dummy == null) {
			dummy = base.findViewById(R.id.dummy);
		}
		return dummy;
	}

	public ImageView getVideoIcon() {
		if (videoIcon == null) {
			videoIcon = (ImageView) base.findViewById(R.id.video_icon);
		}
		return videoIcon;
	}

	public TextView getVideoTime() {
		if (videoTime == null) {
			videoTime = (TextView) base.findViewById(R.id.video_time);
		}
		return videoTime;
	}

}
