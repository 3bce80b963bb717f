/*
 * Feeds a view pager with one photo-detail fragment per chat image. Images come from an in-memory
 * ChatImageSet when one with items has been set, and from the cursor otherwise. getCount and
 * getImageItem make the same choice, so page positions always index whichever source is active.
 * onDestroy closes the cursor and drops it, and later counts then fall to zero unless an image set
 * has items.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.linecorp.lineec.android.app.fragment.image.ChatPhotoDetailFragment;
import com.linecorp.lineec.android.data.model.media.ChatImageItem;
import com.linecorp.lineec.android.data.model.media.ChatImageSet;

import jp.quatenex.gallery.android.adapter.RemovableFragmentPagerAdapter;

public class ChatPhotoDetailAdapter extends RemovableFragmentPagerAdapter {

	Cursor cursor;
	ChatImageSet imageSet;
	String chatId;

	public ChatPhotoDetailAdapter(FragmentManager fm, String chatId, Cursor cursor) {
		super(fm);
		this.chatId = chatId;
		this.cursor = cursor;
	}

	public void setImageSet(ChatImageSet imageSet) {

		this.imageSet = imageSet;
	}

	public void setCursor(Cursor cursor) {
		this.cursor = cursor;
	}

	public Cursor getCursor() {
		return cursor;
	}

	@Override
	public int getCount() {
		if (imageSet != null && imageSet.getNumItems() > 0) {
			return imageSet.getNumItems();
		} else {
			return cursor == null ? 0 : cursor.getCount();
		}
	}

	@Override
	public Fragment getItem(int position) {
		return ChatPhotoDetailFragment.newInstance(position, getImageItem(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		return (super.instantiateItem(container, position));
	}

	/**
	 * Returns null when no image set has items and the cursor is null or closed. On the cursor
	 * path it moves the cursor first, so every call changes the shared cursor's position.
	 */
	public ChatImageItem getImageItem(int position) {
		ChatImageItem chatImageItem = null;

		if (imageSet != null && imageSet.getNumItems() > 0) {
			chatImageItem = (ChatImageItem) imageSet.getItems().get(position);
		} else if (cursor != null && !cursor.isClosed()) {
			cursor.moveToPosition(position);
			chatImageItem = ChatImageItem.getItemFromCursor(chatId, cursor);
		}

		return chatImageItem;
	}

	public void onDestroy() {
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
	}
}
