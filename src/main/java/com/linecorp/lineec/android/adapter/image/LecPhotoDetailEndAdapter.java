/*
 * Feeds a fragment pager with one LecPhotoDetailEndFragment per media item, building each page
 * from its position, its MediaWrapperModel and the SidType fixed at construction.
 */
package com.linecorp.lineec.android.adapter.image;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.linecorp.lineec.android.app.fragment.image.LecPhotoDetailEndFragment;
import com.linecorp.lineec.android.data.model.media.MediaWrapperModel;
import com.linecorp.lineec.android.obs.SidType;

import java.util.List;

import jp.quatenex.gallery.android.adapter.RemovableFragmentPagerAdapter;
import jp.quatenex.line.android.common.lib.util.Logger;

public class LecPhotoDetailEndAdapter extends RemovableFragmentPagerAdapter {
	/**
	 * May be null, which getCount reports as zero pages.
	 */
	private List<MediaWrapperModel> mediaList;
	private SidType sidType;

	public LecPhotoDetailEndAdapter(FragmentManager fragmentManager, List<MediaWrapperModel> media, SidType sidType) {
		super(fragmentManager);
		this.mediaList = media;
		this.sidType = sidType;
	}

	/**
	 * Only swaps the list reference; nothing here tells the pager that the count changed.
	 */
	public void setItems(List<MediaWrapperModel> media) {
		this.mediaList = media;
	}

	@Override
	public Fragment getItem(int position) {
		// Builds a new fragment each time the base adapter asks for one.
		return LecPhotoDetailEndFragment.newInstance(position, mediaList.get(position), sidType);
	}

	@Override
	public int getCount() {
		return mediaList == null ? 0 : mediaList.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		Logger.d("ImageAdapter.instantiateItem()");
		return super.instantiateItem(container, position);
	}
}
