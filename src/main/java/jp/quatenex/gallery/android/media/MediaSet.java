/*
 * Holds an ordered list of MediaItems for one gallery view, optionally backed by a media-store
 * Cursor. setCursor replaces the list with one empty placeholder per row. getItem and
 * indexOfItemByUri then fill a placeholder from its row on first access through populateItem, so
 * the cursor must stay open while items are read. Without a cursor the list works as a plain
 * collection that skips items by file path. Only the list is parcelled; the cursor, mode and flags
 * are not.
 */
package jp.quatenex.gallery.android.media;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import jp.quatenex.gallery.android.controller.EditedSetController;
import jp.quatenex.gallery.android.enums.GalleryMode;
import jp.quatenex.line.android.common.lib.util.ImageUtil;

import unnamed.MediaSetCreator;

public class MediaSet implements Parcelable
{
    public static final Parcelable.Creator<MediaSet> CREATOR = new MediaSetCreator();

    /**
     * After setCursor, index i matches cursor row i; placeholders keep id 0 until they are
     * populated.
     */
    private ArrayList<MediaItem> items;
    private Cursor cursor = null;

    public boolean mIsLocalExifRotaion = false;
    private boolean is1LoadFinish = false;
    private GalleryMode galleryMode;

    public MediaSet()
    {
        items = new ArrayList<MediaItem>(16);
    }

    /**
     * Rebuilt items that were still placeholders stay empty, because no cursor comes with them.
     */
    public MediaSet(Parcel in)
    {
        items = new ArrayList<MediaItem>();
        in.readTypedList(items, MediaItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public ArrayList<MediaItem> getItems()
    {
        return items;
    }

    public MediaItem getItem(int index)
    {
        MediaItem resultItem = null;

        // An index at or past the end gets a fresh empty item, which is not added to the list.
        if (items == null || items.size() <= index)
        {
            resultItem = new MediaItem();
        }
        else
        {
            resultItem = items.get(index);
            // Items are filled lazily: with no open cursor the placeholder is returned empty;
            // otherwise the cursor moves to the same row and the item is filled in place, so later
            // calls reuse it.
            if (resultItem.isEmpty())
            {
                if (cursor == null || cursor.isClosed())
                {
                    return resultItem;
                }
                cursor.moveToPosition(index);
                populateItem(resultItem);
            }
            // Runs for every item found in the list, whether it was populated now or earlier.
            EditedSetController.restoreEditedSet(resultItem);
        }

        return resultItem;
    }

    /**
     * 全体数取得
     * 
     * @return 全体数
     */
    public int getNumItems()
    {
        // 件数カウント
        return items.size();
    }

    public void clear()
    {
        items.clear();
    }

    /**
     * アイテム群を追加
     * 
     * @param items 追加するアイテム群
     */
    public void addAllItem(ArrayList<MediaItem> items)
    {
        // Each input item is checked against the growing list, so duplicates inside the input are
        // skipped too; items with a null filePath never match and are always added.
        for (MediaItem item : items)
        {
            if (!lookupContainsItem(item))
            {
                addItem(item);
            }
        }
    }

    /**
     * アイテム1件追加
     * 
     * @param item 追加するアイテム
     */
    public void addItem(MediaItem item)
    {
        if (item != null)
        {
            items.add(item);
        }
    }

    /**
     * 指定アイテムを削除
     * 
     * @param id 削除対象アイテムID
     */
    public boolean removeItemById(long id)
    {
        boolean result = false;
        // Stops right after removing the first match, because continuing the for-each over a
        // changed list would throw ConcurrentModificationException.
        synchronized (items)
        {
            for (MediaItem item : items)
            {
                if (item.id == id)
                {
                    if (items.remove(item))
                    {
                        result = true;
                    }
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 指定アイテムを保持しているか
     * 
     * @param item 保持判定アイテム
     */
    public boolean lookupContainsItem(MediaItem item)
    {
        boolean result = false;
        // A linear scan comparing file paths; a null path on either side never counts as equal.
        for (MediaItem lookup : items)
        {
            if (lookup != null && lookup.filePath != null && item.filePath != null
                    && lookup.filePath.equals(item.filePath))
            {
                result = true;
                break;
            }
        }
        return result;
    }

    public MediaItem getItemByObsId(String obsId)
    {
        for (MediaItem item : items)
        {
            if (item.obsId.equals(obsId))
            {
                return item;
            }
        }
        // No match gives an empty item rather than null, so callers can test isEmpty.
        return new MediaItem();
    }

    public void setCursor(Cursor cursor, GalleryMode mode)
    {
        // Closes the previous cursor; the set owns any cursor handed to it.
        if (this.cursor != null)
        {
            this.cursor.close();
        }

        this.cursor = cursor;
        this.cursor.moveToFirst();
        galleryMode = mode;

        // A placeholder is created for every row, so a 3-row cursor gives three items with id 0
        // and getNumItems reports the row count before any row is read.
        items.clear();
        int cursorCount = this.cursor.getCount();
        for (int i = 0; i < cursorCount; i++)
        {
            items.add(new MediaItem());
        }
    }

    public int indexOfItemByUri(String uri)
    {
        int pos = 0;

        // カーソルがある場合は、カーソルベースで
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst())
        {
            do
            {
                MediaItem item = items.get(pos);
                if (item.isEmpty())
                {
                    String mediaUri = null;
                    // Placeholders are matched by a URI built from the row's first column; any
                    // mode other than IMAGE is treated as video.
                    if (galleryMode == GalleryMode.IMAGE)
                    {
                        mediaUri = ImageFacade.BASE_CONTENT_STRING_IMAGES + cursor.getLong(0);
                    }
                    else
                    {
                        mediaUri = ImageFacade.BASE_CONTENT_STRING_VIDEOS + cursor.getLong(0);
                    }
                    if (mediaUri.equals(uri))
                    {
                        // The cursor is on the matching row here, so the placeholder is filled
                        // before returning.
                        populateItem(items.get(pos));
                        return pos;
                    }
                }
                else
                {
                    if (item.contentUri.equals(uri))
                    {
                        return pos;
                    }
                }
                pos++;
            }
            while (cursor.moveToNext());
        }
        else
        {
            // 保持しているアイテムをチェック
            Iterator<MediaItem> iterator = items.iterator();
            while (iterator.hasNext())
            {
                MediaItem item = iterator.next();
                if (item.contentUri != null && item.contentUri.equals(uri))
                {
                    return pos;
                }
                pos++;
            }
        }

        return -1;
    }

    private void populateItem(MediaItem item)
    {
        // Requires the cursor to be positioned on the item's row already.
        if (galleryMode == GalleryMode.IMAGE)
        {
            ImageFacade.populateMediaItemFromCursor(item, cursor,
                                                    ImageFacade.BASE_CONTENT_STRING_IMAGES);

            // When the flag is set, the image rotation is taken from the file's EXIF data; if that
            // fails, the value from the cursor is kept.
            if (mIsLocalExifRotaion)
            {
                try
                {
                    item.rotation = ImageUtil.getRotationDegrees(item.filePath);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            ImageFacade.populateMediaItemFromCursor(item, cursor,
                                                    ImageFacade.BASE_CONTENT_STRING_VIDEOS);
        }
    }

    /**
     * The getter and setter share the is1LoadFinish flag.
     */
    public boolean is1stLoading()
    {
        return is1LoadFinish;
    }

    public void setIs1stLoading(boolean isLoading1)
    {
        this.is1LoadFinish = isLoading1;
    }
}
