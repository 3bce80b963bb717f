/*
 * Gives typed access to the child views of a base view. Each getter searches base by resource id
 * on its first call and returns the stored reference after that, so repeated access avoids
 * repeated tree searches. The getters have no required order, and each depends only on base.
 */
package jp.quatenex.gallery.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.android.common.R;

public class FolderViewWrapper extends ViewWrapper{
	ImageView folderImage;
	LinearLayout videoMarkLayout;
	/**
	 * Kept as a plain View with no cast. Every other field is cast on lookup, so a view of another
	 * type at that id throws ClassCastException on first access.
	 */
	View failLayout;
	TextView selectImageCount;
	TextView folderName;
	TextView folderImageCount;
	ImageView videoIcon;
	TextView videoTime;
	
	public FolderViewWrapper(View base) {
		super(base);
	}

	public ImageView getFolderImage() {
		// A lookup that returns null is not stored, so a missing view is searched for again on
		// every call.
		if (folderImage == null) {
            folderImage = (ImageView) base.findViewById(R.id.folder_image);
        }
        return folderImage;
	}
	
	public LinearLayout getVideoMarkLayout() {
		if (videoMarkLayout == null) {
			videoMarkLayout = (LinearLayout) base.findViewById(R.id.video_mark_layout);
		}
		return videoMarkLayout;
	}

	public View getFailLayout() {
		if (failLayout == null) {
			failLayout = base.findViewById(R.id.load_fail);
		}
		return failLayout;
	}

	public TextView getSelectImageCount() {
		if (selectImageCount == null) {
			selectImageCount = (TextView) base.findViewById(R.id.select_image_count);
		}
		return selectImageCount;
	}

	public TextView getFolderName() {
		if (folderName == null) {
			folderName = (TextView) base.findViewById(R.id.folder_name);
		}
		return folderName;
	}

	public TextView getFolderImageCount() {
		if (folderImageCount == null) {
			folderImageCount = (TextView) base.findViewById(R.id.folder_image_count);
		}
		return folderImageCount;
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
