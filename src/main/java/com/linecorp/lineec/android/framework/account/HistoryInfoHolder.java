/*
 * Keeps two newest-first lists, one of viewed goods and one of viewed shops. Each list is read
 * from its own file on first access and holds at most MAX_HISTORY_COUNT entries. The add methods
 * drop any entry with the same id, insert the new one at the front and trim the tail. The replace
 * methods overwrite a matching entry in place and do nothing when the id is absent. Each edit
 * hands a snapshot to the DISK executor, and clearAll resets both lists and deletes both files.
 * The mutators are synchronized on the class; the getters are not.
 */
package com.linecorp.lineec.android.framework.account;

import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.model.goods.GoodsListModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.shop.ShopListModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import jp.quatenex.gallery.android.util.StoreUtils;

import unnamed.GoodsListSaver;
import unnamed.ShopListSaver;

/**
 * The recently viewed goods and shops, newest first, kept in memory and stored in two files of
 * the app's files directory after every change. Log out clears both.
 */
public class HistoryInfoHolder {

    /**
     * With 50 entries already stored, adding a 51st distinct id removes the oldest one from the
     * end.
     */
    public static final int MAX_HISTORY_COUNT = 50;

    /**
     * Stays null until a getter loads it; clearAll sets an empty model instead, so the file is not
     * read again afterwards.
     */
    private static GoodsListModel goodsHistory;
    private static ShopListModel shopHistory;

    private HistoryInfoHolder() {
    }

    public static String getGoodsPath() {
        return DataProvider.getInternalFilesDir() + File.separator + "history_goods";
    }

    public static String getShopPath() {
        return DataProvider.getInternalFilesDir() + File.separator + "history_shop";
    }

    /**
     * Puts the goods first; an older entry of the same goods is dropped.
     */
    public static synchronized void addGoods(GoodsModel goods) {
        if (goods == null) {
            return;
        }
        ArrayList<GoodsModel> items = getGoodsHistory().items;
        // Removing first turns a repeat view into a move: with ids [7, 3, 5], adding 5 gives [5,
        // 7, 3] rather than a duplicate.
        removeGoods(items, goods.id);
        // a plain GoodsModel copy: a GoodsEndModel's comments are not serializable
        items.add(0, goods.clone());
        // A loop rather than a single removal, so a loaded list longer than the cap is also cut
        // down to it.
        while (items.size() > MAX_HISTORY_COUNT) {
            items.remove(items.size() - 1);
        }
        saveGoods();
    }

    /**
     * Updates the goods where it stands, without moving it to the top.
     */
    public static synchronized void replaceGoods(GoodsModel goods) {
        if (goods == null) {
            return;
        }
        ArrayList<GoodsModel> items = getGoodsHistory().items;
        for (int i = 0; i < items.size(); i++) {
            // Only the first matching entry is replaced and saved; the loop returns at once.
            if (items.get(i).id == goods.id) {
                items.set(i, goods.clone());
                saveGoods();
                return;
            }
        }
    }

    public static synchronized void addShop(ShopModel shop) {
        if (shop == null) {
            return;
        }
        ArrayList<ShopModel> items = getShopHistory().items;
        removeShop(items, shop.id);
        // The caller's object itself is stored, not a clone as for goods.
        items.add(0, shop);
        while (items.size() > MAX_HISTORY_COUNT) {
            items.remove(items.size() - 1);
        }
        saveShops();
    }

    public static synchronized void replaceShop(ShopModel shop) {
        if (shop == null) {
            return;
        }
        ArrayList<ShopModel> items = getShopHistory().items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == shop.id) {
                items.set(i, shop);
                saveShops();
                return;
            }
        }
    }

    public static synchronized void clearAll() {
        goodsHistory = new GoodsListModel();
        shopHistory = new ShopListModel();
        new File(getGoodsPath()).delete();
        new File(getShopPath()).delete();
    }

    private static void removeGoods(ArrayList<GoodsModel> items, long goodsId) {
        // Iterator.remove allows deleting during the walk, and every entry with the id is removed,
        // not just the first.
        for (Iterator<GoodsModel> it = items.iterator(); it.hasNext();) {
            if (it.next().id == goodsId) {
                it.remove();
            }
        }
    }

    private static void removeShop(ArrayList<ShopModel> items, long shopId) {
        for (Iterator<ShopModel> it = items.iterator(); it.hasNext();) {
            if (it.next().id == shopId) {
                it.remove();
            }
        }
    }

    public static GoodsListModel getGoodsHistory() {
        if (goodsHistory == null) {
            Object stored = StoreUtils.loadObject(getGoodsPath());
            // Anything other than a GoodsListModel, null included, yields an empty model; a null
            // items list is replaced so callers can add at once.
            goodsHistory = stored instanceof GoodsListModel ? (GoodsListModel) stored : new GoodsListModel();
            if (goodsHistory.items == null) {
                goodsHistory.items = new ArrayList<GoodsModel>();
            }
        }
        return goodsHistory;
    }

    public static ShopListModel getShopHistory() {
        if (shopHistory == null) {
            Object stored = StoreUtils.loadObject(getShopPath());
            shopHistory = stored instanceof ShopListModel ? (ShopListModel) stored : new ShopListModel();
        }
        return shopHistory;
    }

    /**
     * A copy is written, so later changes of the list do not race with the write.
     */
    private static void saveGoods() {
        GoodsListModel copy = new GoodsListModel();
        // Only the list is copied; the element objects are shared with the live history.
        copy.items = new ArrayList<GoodsModel>(goodsHistory.items);
        ExecutorPool.DISK.execute(new GoodsListSaver(copy));
    }

    private static void saveShops() {
        ShopListModel copy = new ShopListModel();
        copy.items = new ArrayList<ShopModel>(shopHistory.items);
        ExecutorPool.DISK.execute(new ShopListSaver(copy));
    }
}
