/*
 * Holds the handshake data in static fields, and every public method locks on the class.
 * setHandshake replaces the model, rebuilds the group lists and queues a disk write. Readers load
 * the stored JSON when nothing is in memory yet. createCategoryGroupSet builds the three group
 * lists together, either at once on setHandshake or on the first read. The shuffled list is built
 * on demand and cached until reshuffle is asked for or a rebuild clears it. Getters return the
 * cached lists themselves, not copies.
 */
package com.linecorp.lineec.android.framework.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.data.model.BaseModel;
import com.linecorp.lineec.android.data.model.category.CategoryGroupModel;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.common.HandshakeModel;
import com.linecorp.lineec.android.helper.CategoryHelper;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.sharedpref.SharedPrefKey;
import jp.quatenex.line.android.sharedpref.SharedPrefUtils;

import unnamed.HandshakeInfoModelCreator;
import unnamed.HandshakeInfoSaver;

/**
 * Process-wide copy of the last handshake (categories and shop theme colours), kept in memory
 * with the category groups made from it, and stored as JSON under "handshakeInfo" in the
 * HANDSHAKE preferences so that the next start has categories before the server answers.
 */
public class HandshakeInfoHolder {

    /**
     * Display categories shown per group after the shuffle.
     */
    public static final int MAX_DISPLAY_CATEGORY_COUNT = 3;

    /**
     * Null until setHandshake runs or getOrLoad first loads from preferences.
     */
    private static HandshakeInfoModel handshakeInfo;
    /**
     * A null value here means no groups are built yet. The three lists below are always assigned
     * alongside it, so ensureGroups checks only this one.
     */
    private static ArrayList<CategoryGroupModel> categoryGroups;
    private static ArrayList<CategoryGroupModel> categoryGroupsWithAll;
    private static ArrayList<CategoryGroupModel> categoryGroupsWithDisplayCategories;
    /**
     * Null means the next shuffled request must build a fresh shuffle.
     */
    private static ArrayList<CategoryGroupModel> categoryGroupsWithShuffledDisplayCategories;

    private HandshakeInfoHolder() {
    }

    public static synchronized void setHandshake(HandshakeModel handshake) {
        HandshakeInfoModel model = new HandshakeInfoModel();
        // A null handshake stores, and later saves, a model with empty lists. A non-null handshake
        // must return non-null lists, since addAll throws on null.
        if (handshake != null) {
            model.categories.addAll(handshake.getCategories());
            model.shopThemeColors.addAll(handshake.getShopThemeColors());
        }
        // Assigned before createCategoryGroupSet, so the groups come from the new categories
        // rather than from stored JSON.
        handshakeInfo = model;
        createCategoryGroupSet();
        // The write runs later on the disk executor, outside the lock. It receives the same model
        // instance that is kept in memory.
        ExecutorPool.DISK.execute(new HandshakeInfoSaver(model));
    }

    public static synchronized List<CategoryModel> getCategories() {
        return getOrLoad().categories;
    }

    public static synchronized List<String> getShopThemeColors() {
        return getOrLoad().shopThemeColors;
    }

    /**
     * Rebuilds every group list from the categories; also after a locale change, which renames the
     * "all" items.
     */
    public static synchronized void createCategoryGroupSet() {
        // On first use this may read and parse the preference on the calling thread.
        List<CategoryModel> categories = getOrLoad().categories;
        categoryGroups = new ArrayList<CategoryGroupModel>(CategoryHelper.createCategoryGroupList(categories));
        categoryGroupsWithAll = new ArrayList<CategoryGroupModel>(CategoryHelper.createCategoryGroupListWithAll(categories));
        categoryGroupsWithDisplayCategories = new ArrayList<CategoryGroupModel>(
                CategoryHelper.createCategoryGroupListWithDisplayNodes(categories));
        // Dropped so the next shuffled request shuffles the new categories.
        categoryGroupsWithShuffledDisplayCategories = null;
    }

    public static synchronized List<CategoryGroupModel> getCategoryGroupModelList() {
        ensureGroups();
        return categoryGroups;
    }

    public static synchronized List<CategoryGroupModel> getCategoryGroupModelListWithAll() {
        ensureGroups();
        return categoryGroupsWithAll;
    }

    public static synchronized List<CategoryGroupModel> getCategoryGroupListWithDisplayCategories() {
        ensureGroups();
        return categoryGroupsWithDisplayCategories;
    }

    /**
     * Groups whose display categories are shuffled and cut to MAX_DISPLAY_CATEGORY_COUNT. The same
     * shuffle is returned until reshuffle is asked for or the handshake changes.
     */
    public static synchronized List<CategoryGroupModel> getCategoryGroupListWithShuffledDisplayCategories(boolean reshuffle) {
        ensureGroups();
        // First call with false: builds and caches a shuffle. A second call with false returns the
        // same list. A call with true builds a new one.
        if (reshuffle || categoryGroupsWithShuffledDisplayCategories == null) {
            categoryGroupsWithShuffledDisplayCategories = new ArrayList<CategoryGroupModel>(
                    CategoryHelper.createCategoryGroupListWithDisplayNodes(getOrLoad().categories, MAX_DISPLAY_CATEGORY_COUNT));
        }
        return categoryGroupsWithShuffledDisplayCategories;
    }

    /**
     * Only called from synchronized methods, so the check and the build happen under the class
     * lock.
     */
    private static void ensureGroups() {
        if (categoryGroups == null) {
            createCategoryGroupSet();
        }
    }

    /**
     * Lazily loads once; later calls return the cached model until setHandshake replaces it.
     */
    private static HandshakeInfoModel getOrLoad() {
        if (handshakeInfo == null) {
            handshakeInfo = load();
        }
        return handshakeInfo;
    }

    /**
     * An empty or unreadable preference gives an empty model.
     */
    private static HandshakeInfoModel load() {
        HandshakeInfoModel model = null;
        try {
            // A missing key gives "", which skips parsing and leads to an empty model.
            String json = SharedPrefUtils.open(SharedPrefKey.HANDSHAKE).getString("handshakeInfo", "");
            if (!TextUtils.isEmpty(json)) {
                model = GoogleHttpClient.fromJsonString(json, HandshakeInfoModel.class);
            }
        } catch (Exception e) {
            // Any failure, such as malformed JSON, is logged and treated as no stored data.
            e.printStackTrace();
        }
        if (model == null) {
            model = new HandshakeInfoModel();
        }
        // Stored JSON can leave a list null. Replacing it keeps getCategories and
        // getShopThemeColors from returning null for a loaded model.
        if (model.categories == null) {
            model.categories = new ArrayList<CategoryModel>();
        }
        if (model.shopThemeColors == null) {
            model.shopThemeColors = new ArrayList<String>();
        }
        return model;
    }

    public static class HandshakeInfoModel extends BaseModel implements Parcelable {

        @SuppressWarnings("unchecked")
        public static final Parcelable.Creator<HandshakeInfoModel> CREATOR = new HandshakeInfoModelCreator();

        @Key
        public List<CategoryModel> categories = new ArrayList<CategoryModel>();

        @Key
        public List<String> shopThemeColors = new ArrayList<String>();

        public HandshakeInfoModel() {
        }

        /**
         * Reads into the lists made by the field initializers: categories first, then colours,
         * matching writeToParcel.
         */
        public HandshakeInfoModel(Parcel in) {
            in.readTypedList(categories, CategoryModel.CREATOR);
            in.readStringList(shopThemeColors);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Each CategoryModel is written by its own writeToParcel, and read back through
            // CategoryModel.CREATOR.
            out.writeTypedList(categories);
            out.writeStringList(shopThemeColors);
        }
    }
}
