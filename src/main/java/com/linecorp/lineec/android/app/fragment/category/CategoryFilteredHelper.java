/*
 * Groups display rules for the category screens: a banner size scaled to the screen width, and
 * enums that map categories, API codes and tabs to typed values. Each typeOf lookup falls back to
 * a fixed constant instead of returning null, so callers always get a usable value. SortOrderType
 * keys its string resource ids by ObjectType, which is how a sort title is chosen for goods or for
 * shops.
 */
package com.linecorp.lineec.android.app.fragment.category;

import android.content.res.Resources;
import android.util.Pair;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.common.NodeType;
import com.linecorp.lineec.android.helper.CategoryHelper;

import java.util.HashMap;
import java.util.Map;

public class CategoryFilteredHelper {

    /**
     * 画面幅に合わせたバナーのサイズ（幅, 高さ）を算出する
     */
    public static Pair<Integer, Integer> measureBannerSize(Resources resources, Pair<Integer, Integer> imageSize) {

        // The banner spans the display width less this margin on both sides.
        int marginHorizontal = resources.getDimensionPixelSize(R.dimen.category_banner_margin_horizontal_primary);
        int width = DisplayUtils.getDisplayWidth() - (marginHorizontal * 2);

        float imageWidth = imageSize.first;
        float imageHeight = imageSize.second;

        // A zero width would divide by zero and a zero height would give a zero-height banner, so
        // a fixed fallback ratio is used instead.
        if (imageWidth == 0 || imageHeight == 0) {
            imageWidth = 234.67f;
            imageHeight = 41.33f;
        }

        // Keeps the image's aspect ratio and rounds to the nearest pixel. For a 1000 px width and
        // a 200×50 image: 50 × 1000 / 200 + 0.5 = 250.5, truncated to 250.
        int height = (int) (imageHeight * width / imageWidth + 0.5f);

        return new Pair<Integer, Integer>(width, height);
    }

    /**
     *
     * カテゴリの表示種別
     *
     */
    public enum ExplorerType {
        ROOT,
        NORMAL_D2,
        NORMAL_D3,
        DISPLAY_D3,
        DISPLAY_D4;

        /**
         * DISPLAY nodes are split only by depth: depth 3 gives DISPLAY_D3 and any other depth
         * gives DISPLAY_D4. Other nodes are ROOT if CategoryHelper says so, NORMAL_D2 at depth 2,
         * and NORMAL_D3 at any other depth.
         */
        public static ExplorerType typeOf(CategoryModel target) {
            if (NodeType.typeOf(target.nodeType) == NodeType.DISPLAY) {
                if (target.depth == 3) {
                    return DISPLAY_D3;
                } else {
                    return DISPLAY_D4;
                }
            }

            // normal category
            if (CategoryHelper.isRootCategory(target)) {
                return ROOT;
            } else if (target.depth == 2) {
                return NORMAL_D2;
            } else {
                return NORMAL_D3;
            }
        }
    }

    public enum ObjectType {
        GOODS("goods"),
        SHOP("shop");

        public String code;
        private ObjectType(String code) {
            this.code = code;
        }

        /**
         * An unknown or null code matches no constant, because equals is called on the constant's
         * own code, so it falls back to GOODS.
         */
        public static ObjectType typeOf(String code) {
            for (ObjectType each : ObjectType.values()) {
                if (each.code.equals(code)) {
                    return each;
                }
            }
            return GOODS;
        }
    }

    /**
     *
     * カテゴリ配下リストのソート順
     *
     */
    public enum SortOrderType {
        HOT("hot", "mappedHot", R.string.category_sort_title_hot_goods, R.string.category_sort_title_hot_shop),
        RISING("rising", "mappedRising", R.string.category_sort_title_rising_goods, R.string.category_sort_title_rising_shop),
        NEW("new", "mappedNew", R.string.category_sort_title_new_goods, R.string.category_sort_title_new_shop);

        /** APIでのソート順指定 */
        public String code;
        /** APIでのソート順指定（表示カテゴリ用） */
        public String mappedCode;

        /**
         * Each constant holds its own map with exactly two entries, GOODS and SHOP, filled by the
         * constructor.
         */
        Map<ObjectType, Integer> textIds = new HashMap<ObjectType, Integer>();
        private SortOrderType(String code, String mappedCode, int goodsTextId, int shopTextId) {
            this.code = code;
            this.mappedCode = mappedCode;
            this.textIds.put(ObjectType.GOODS, goodsTextId);
            this.textIds.put(ObjectType.SHOP, shopTextId);
        }

        /**
         *指定したObjectTypeのテキストID取得
         **/
        public final int getTextId(ObjectType obj) {
            // The stored Integer is unboxed, so obj must be GOODS or SHOP; a null key finds no
            // entry and would fail here.
            return textIds.get(obj);
        }

        /**
         *文字列からSortOrderTypeの種別判定
         **/
        public static SortOrderType typeOf(String code) {
            // Matches only the plain code, not mappedCode; an unknown or null string gives RISING.
            for (SortOrderType each : SortOrderType.values()) {
                if (each.code.equals(code)) {
                    return each;
                }
            }
            return RISING;
        }
    }

    /**
     * Pairs a list fragment's tag with the ObjectType it belongs to.
     */
    public enum TabType {
        GOODS(CategoryFilteredGoodsListFragment.TAG, ObjectType.GOODS),
        SHOP(CategoryFilteredShopListFragment.TAG, ObjectType.SHOP);

        public String tag;
        public ObjectType obj;

        private TabType(String tag, ObjectType obj) {
            this.tag = tag;
            this.obj = obj;
        }

        /**
         * Compared by identity, which is exact for enum constants; a null obj gives GOODS.
         */
        public static TabType typeOf(ObjectType obj) {
            for (TabType each : TabType.values()) {
                if (each.obj == obj) {
                    return each;
                }
            }
            return GOODS;
        }
    }
}
