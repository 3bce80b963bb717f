/*
 * Lightweight album entry that holds one representative MediaItem, a stored count and a loading
 * phase instead of a full list. getItem ignores its index and always returns that single item,
 * while getNumItems reports mCount, which starts at 1.
 */
package jp.quatenex.gallery.android.media;

import jp.quatenex.gallery.android.activity.LineGalleryActivity.LoadingPhase;

public class SimpleMediaSet
{
    /**
     * フォルダ情報ロード進捗フェーズ
     */
    public LoadingPhase mLoadingPhase = LoadingPhase.NONE;
    
    // id
    public long mId;
    // アルバムの名前
    public String mName;
    // アルバムの中身の総件数
    public int mCount = 1;
    // アイテム
    public MediaItem mItem;

    public SimpleMediaSet()
    {
    }

    /**
     * A shallow copy: mItem refers to the same MediaItem object as the source.
     */
    public SimpleMediaSet(SimpleMediaSet simpleMediaSet)
    {
        mId = simpleMediaSet.mId;
        mName = simpleMediaSet.mName;
        mCount = simpleMediaSet.mCount;
        mItem = simpleMediaSet.mItem;
        mLoadingPhase = simpleMediaSet.mLoadingPhase;
    }

    public MediaItem getItem(int index)
    {
        return mItem;
    }

    public int getNumItems()
    {
        return mCount;
    }
}
