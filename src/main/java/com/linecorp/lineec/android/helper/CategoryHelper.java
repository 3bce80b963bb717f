/*
 * Groups and queries the category tree that HandshakeInfoHolder provides as flat CategoryModel
 * lists linked by parentId; every lookup is a linear scan over those lists. createCategoryGroups
 * sorts categories by depth: depth 2 become group headers, depth 3 their items, and depth 4
 * display nodes are placed right after the item they belong to. When "all" menus are requested,
 * each group gets a leading item cloned from its header by createCategoryAll, and a first group
 * built from the root category lists every header. The localized "all" label is cached statically
 * and reloaded after updateLocale marks it stale.
 */
package com.linecorp.lineec.android.helper;

import android.support.annotation.Nullable;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.data.model.category.CategoryGroupModel;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.common.NodeType;
import com.linecorp.lineec.android.framework.account.HandshakeInfoHolder;
import com.nhncorp.nelo2.android.NeloLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 카테고리 헬퍼
 */
public class CategoryHelper {
    /**
     * 최상위 카테고리의 아이디 0
     */
    public static final long ROOT_CATEGORY_ID = 0;
    /**
     * Set by updateLocale and cleared by createCategoryAll once it reloads the label, so only the
     * first "all" item built after a locale change pays for the string lookup.
     */
    public static boolean isLocaleUpdated = false;
    /**
     * Cached localized "all" label; null until the first createCategoryAll call.
     */
    private static String allCategoryName;

    public static List<CategoryGroupModel> getCategoryGroupListWithAll() {
        return HandshakeInfoHolder.getCategoryGroupModelListWithAll();
    }

    public static List<CategoryGroupModel> getCategoryGroupList() {
        return HandshakeInfoHolder.getCategoryGroupModelList();
    }

    public static void updateLocale() {
        isLocaleUpdated = true;
        // The flag is raised before the rebuild, so any createCategoryAll call made from then on
        // reads the string for the new locale.
        HandshakeInfoHolder.createCategoryGroupSet();
    }

    /**
     * 전체 카테고리 item 만들기
     */
    public static CategoryModel createCategoryAll(CategoryGroupModel requestedCurrentCategoryGroup) {
        // The item starts as a clone of the group header; parentId then points at the header and
        // depth is one deeper, so a header at depth 2 yields an "all" item at depth 3, the same
        // level as the real items beside it.
        CategoryModel requestedCurrentCategoryAll = requestedCurrentCategoryGroup.category.clone();

        requestedCurrentCategoryAll.parentId = requestedCurrentCategoryGroup.category.id;
        // After a reload the flag is cleared, so the following items in the same build reuse the
        // cached string.
        if(allCategoryName == null || isLocaleUpdated) {
            allCategoryName = ApplicationKeeper.getApplication().getString(R.string.category_all);
            isLocaleUpdated = false;
        }
        requestedCurrentCategoryAll.name = allCategoryName;
        requestedCurrentCategoryAll.depth = requestedCurrentCategoryGroup.category.depth + 1;

        return requestedCurrentCategoryAll;
    }

    /**
     * Returns parent category group
     */
    public static CategoryGroupModel getParentGroup(CategoryModel category) {
        return findParentGroupIn(category, HandshakeInfoHolder.getCategoryGroupModelList());
    }

    public static CategoryGroupModel getParentGroupWithAll(CategoryModel category) {
        return findParentGroupIn(category, HandshakeInfoHolder.getCategoryGroupModelListWithAll());
    }

    /**
     * Returns the first group whose header id equals category.parentId, or null when no header
     * matches.
     */
    private static CategoryGroupModel findParentGroupIn(CategoryModel category, List<CategoryGroupModel> list) {
        CategoryGroupModel parentGroup = null;
        // parent 있는지 GroupList에서 loop 한개씩 돌면서 있는지 없는지 검새
        for (CategoryGroupModel group : list) {
            if (group.category.id == category.parentId) {
                parentGroup = group;
                break;
            }
        }

        return parentGroup;
    }

    /**
     * Returns parent category
     */
    public static CategoryModel getParent(CategoryModel category) {
        // Starts from the category itself, so a root category, or one whose parent id is not in
        // the list, is returned unchanged rather than null.
        CategoryModel parent = category;
        // root 카테고리를 가져오려고 하면 루트 카테고리가 반환된다.
        if (NodeType.typeOf(category.nodeType) != NodeType.ROOT) {
            CategoryModel parentCategory = findCategoryById(category.parentId);

            if (parentCategory != null) {
                parent = parentCategory;
            }
        }
        return parent;
    }

    /**
     * Returns child categories
     *
     * @return Categories matching parentId, empty categories if leaf category
     */
    public static List<CategoryModel> getChildren(CategoryModel category) {

        List<CategoryModel> children;

        // A LEAF node skips the scan and gets a new empty list.
        if (NodeType.typeOf(category.nodeType) == NodeType.LEAF) {
            children = new ArrayList<CategoryModel>();
        } else {
            children = findChildCategories(category.id);
        }
        return children;
    }

    /**
     * Returns sibling categories
     *
     */
    public static List<CategoryModel> getSiblings(CategoryModel category) {
        // The result includes the category itself, since it shares its own parentId.
        return findChildCategories(category.parentId);
    }

    /**
     * Keeps every category whose parentId equals categoryId, in list order; returns a new list,
     * empty when nothing matches.
     */
    private static List<CategoryModel> findChildCategories(long categoryId) {
        List<CategoryModel> allCategories = HandshakeInfoHolder.getCategories();
        List<CategoryModel> children = new ArrayList<CategoryModel>();

        for (CategoryModel category : allCategories) {
            if (category.parentId == categoryId) {
                children.add(category);
            }
        }
        return children;
    }

    /**
     * Returns the first category with this id, or null when none has it.
     */
    public static CategoryModel findCategoryById(long categoryId) {
        CategoryModel result = null;
        List<CategoryModel> allCategories = HandshakeInfoHolder.getCategories();

        for (CategoryModel category : allCategories) {
            if (category.id == categoryId) {
                result = category;
                break;
            }
        }
        return result;
    }

    /**
     * Each group's header is checked before its items, and the search stops at the first group
     * holding the id, so earlier groups win over later ones.
     */
    public static CategoryModel findCategoryInAllById(long categoryId) {
        List<CategoryGroupModel> allGroupCategoryWithAll = getCategoryGroupListWithAll();
        CategoryModel result = null;

        for (CategoryGroupModel group : allGroupCategoryWithAll) {
            if (group.category.id == categoryId) {
                result = group.category;
            } else {
                for (CategoryModel category : group.items) {
                    if (category.id == categoryId) {
                        result = category;
                        break;
                    }
                }
            }

            if (result != null) {
                break;
            }
        }
        return result;
    }

    @Nullable
    public static CategoryGroupModel findCategoryGroupInList(long categoryId, List<CategoryGroupModel> list) {
        CategoryGroupModel categoryGroup = null;
        for (CategoryGroupModel category : list) {
            if (category.category.id == categoryId) {
                categoryGroup = category;
                break;
            }
        }
        if (categoryGroup == null) {
            String location = CategoryHelper.class.getSimpleName() + ".findCategoryGroupInList()";
            NeloLog.warn("UnexpectedNull", "category group is null. category id=" + categoryId, location);
        }
        return categoryGroup;
    }

    public static List<CategoryGroupModel> createCategoryGroupList(List<CategoryModel> categories) {
        // Plain groups: no "all" items and no display nodes.
        return createCategoryGroups(categories, false, false);
    }

    /**
     * 전체 아이템이 추가된 그룹카테고리 리스트
     */
    public static List<CategoryGroupModel> createCategoryGroupListWithAll(List<CategoryModel> categories) {
        return createCategoryGroups(categories, true, false);
    }

    public static List<CategoryGroupModel> createCategoryGroupListWithDisplayNodes(List<CategoryModel> categories) {
        // Groups with "all" items and every display node kept.
        return createCategoryGroups(categories, true, true);
    }

    /**
     * Builds the full groups, then, per group, keeps non-display items in order and appends a
     * random choice of at most maxDisplayNodesCount display items; e.g. 5 display items with a max
     * of 3 keep 3 of them. A negative max makes subList throw.
     */
    public static List<CategoryGroupModel> createCategoryGroupListWithDisplayNodes(List<CategoryModel> categories, int maxDisplayNodesCount) {
        List<CategoryGroupModel> categoryGroups = createCategoryGroups(categories, true, true);

        for (CategoryGroupModel category : categoryGroups) {
            List<CategoryModel> items = category.items;
            List<CategoryModel> originItems = new ArrayList<CategoryModel>();
            List<CategoryModel> displayNodes = new ArrayList<CategoryModel>();
            for (CategoryModel itemCategory : items) {
                if (isDisplayCategory(itemCategory)) {
                    displayNodes.add(itemCategory);
                } else {
                    originItems.add(itemCategory);
                }
            }
            // Groups without display items keep their list as built.
            if (!displayNodes.isEmpty()) {
                Collections.shuffle(displayNodes);
                // The group's own items list is cleared and refilled in place, so the "all" item
                // and other non-display items stay ahead of the shuffled display nodes.
                items.clear();
                items.addAll(originItems);
                items.addAll(displayNodes.subList(0, displayNodes.size() < maxDisplayNodesCount ? displayNodes.size() : maxDisplayNodesCount));
            }
        }
        return categoryGroups;
    }

    /**
     * @param categories         넘어오는 카테고리 모델들.
     * @param addAllMenu         전체 아이템 추가 여부
     * @param isIncludeDisplayNode display 노드 포함 여부
     */
    private static List<CategoryGroupModel> createCategoryGroups(List<CategoryModel> categories, boolean addAllMenu, boolean isIncludeDisplayNode) {
        List<CategoryGroupModel> categoryGroups;

        // Precondition: categories is non-null. An empty input gives an empty list, even when
        // "all" menus are requested.
        if (categories.isEmpty()) {
            categoryGroups = new ArrayList<CategoryGroupModel>();
        } else {
            categoryGroups = new ArrayList<CategoryGroupModel>();
            List<CategoryModel> groups = new ArrayList<CategoryModel>();
            List<CategoryModel> items = new ArrayList<CategoryModel>();
            List<CategoryModel> displayNodes = new ArrayList<CategoryModel>();

            // depth 별로 분류
            for (CategoryModel category : categories) {
                // Categories at any other depth are skipped here; the root is looked up separately
                // by insertAllGroup.
                switch (category.depth) {
                    case 2:
                        groups.add(category);
                        break;
                    case 3:
                        items.add(category);
                        break;
                    case 4:
                        // Depth-4 nodes that are not display nodes, or all of them when display
                        // nodes are not wanted, are dropped.
                        if (isIncludeDisplayNode && isDisplayCategory(category)) {
                            displayNodes.add(category);
                        }
                        break;
                }
            }

            //중분류와 소분류로 실제 카테고리 구성
            for (CategoryModel group : groups) {
                CategoryGroupModel groupCategory = new CategoryGroupModel();
                groupCategory.category = group;

                if (addAllMenu) {
                    // Added before the real items so the "all" item heads each group.
                    groupCategory.items.add(createCategoryAll(groupCategory));
                }

                for (CategoryModel item : items) {
                    //그룹 카테고리의 아이디와  카테고리의 parent id 가 같다면 , groupCategory에 소분류 추가
                    if (group.id == item.parentId) {
                        // Depth-3 items of DISPLAY type are dropped unless display nodes are
                        // wanted.
                        if (isIncludeDisplayNode || !NodeType.typeOf(item.nodeType).equals(NodeType.DISPLAY)) {
                            groupCategory.items.add(item);
                        }
                    } else {
                        continue;
                    }

                    // Reached only for items under this group, so their depth-4 display nodes land
                    // right after them.
                    moveChildrenToGroup(displayNodes, groupCategory, item);
                }
                categoryGroups.add(groupCategory);
            }

            if (addAllMenu) {
                // Runs after every group is built so the root group can list each header; it ends
                // up at index 0.
                insertAllGroup(categories, categoryGroups);
            }
        }
        return categoryGroups;
    }

    private static void moveChildrenToGroup(List<CategoryModel> itemCategories, CategoryGroupModel groupCategory, CategoryModel item) {
        //디스플레이 노드가 있는 경우 아이템 카테고리에 넣기.
        if (!itemCategories.isEmpty()) {
            // Walks backwards so remove(i) never shifts an entry not yet visited; claimed nodes
            // leave the shared list, so each display node joins one group at most and later scans
            // get shorter. Matches are appended in reverse of their input order.
            for (int i = itemCategories.size() - 1; i >= 0; i--) {
                CategoryModel itemCategory = itemCategories.get(i);
                if (itemCategory.parentId == item.id) {
                    groupCategory.items.add(itemCategory);
                    itemCategories.remove(i);
                }
            }
        }
    }

    public static boolean isAllCategory(CategoryModel category) {
        boolean result = false;
        if (category != null) {
            // An "all" item is recognized by an id equal to its parentId; null gives false.
            if (category.id == category.parentId) {
                result = true;
            }
        }
        return result;
    }

    /**
     * root 카테고리
     *
     * @param category
     * @return true if category is rootNode, false otherwise
     */
    public static boolean isRootCategory(CategoryModel category) {
        boolean result = false;
        if (category != null) {
            if (category.id == ROOT_CATEGORY_ID) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isDisplayCategory(CategoryModel category) {
        boolean result = false;
        if ((category != null) && (NodeType.typeOf(category.nodeType) == NodeType.DISPLAY)) {
            result = true;
        }
        return result;
    }

    private static void insertAllGroup(List<CategoryModel> categories, List<CategoryGroupModel> groupCategories) {
        CategoryModel rootCategory = null;
        for (CategoryModel category : categories) {
            // The root is the first category whose id is ROOT_CATEGORY_ID.
            if (isRootCategory(category)) {
                rootCategory = category;
                break;
            }
        }

        CategoryGroupModel groupCategory = new CategoryGroupModel();
        groupCategory.category = rootCategory;
        // The root group's items are its own "all" item followed by each group header, in group
        // order.
        groupCategory.items.add(createCategoryAll(groupCategory));

        for (CategoryGroupModel group : groupCategories) {
            groupCategory.items.add(group.category);
        }
        groupCategories.add(0, groupCategory);
    }

    public static CategoryGroupModel findGroupContains(CategoryModel selectedCategory, List<CategoryGroupModel> categoryGroups) {
        CategoryGroupModel containGroup = null;
        for (CategoryGroupModel group : categoryGroups) {
            // Uses List.contains, so matching follows CategoryModel.equals; returns null when no
            // group holds the category.
            if (group.items.contains(selectedCategory)) {
                containGroup = group;
                break;
            }
        }
        return containGroup;
    }
}
