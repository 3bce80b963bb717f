/*
 * Caches the views of an upload progress row: a preview image, per-photo and overall progress
 * bars, and index, total and percentage text. The constructor looks each one up once under the
 * given base view.
 */
package com.linecorp.lineec.android.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class UploadStateViewHoler {

	public TextView currentIndexTextView;
	public TextView totalIndexTextView;
	public TextView currentPercentageTextView;
	public ProgressBar eachPhotoProgressBar;
	public ProgressBar totalPhotoProgressBar;
	public View base;
	public DImageView imageView;

	/**
	 * Ids absent from base leave their fields null, since findViewById returns null for them.
	 */
	public UploadStateViewHoler(View base) {
		this.base = base;
		imageView = (DImageView) this.base.findViewById(R.id.view_post_list_item_image);
		eachPhotoProgressBar = (ProgressBar) this.base.findViewById(R.id.view_post_list_item_each_images_progressbar);
		totalPhotoProgressBar = (ProgressBar) this.base.findViewById(R.id.view_post_list_item_progressbar);
		currentIndexTextView = (TextView) this.base.findViewById(R.id.view_post_list_item_current_index);
		totalIndexTextView = (TextView) this.base.findViewById(R.id.view_post_list_item_total_number);
		currentPercentageTextView = (TextView) this.base.findViewById(R.id.view_post_list_item_current_percentage);
	}
}
