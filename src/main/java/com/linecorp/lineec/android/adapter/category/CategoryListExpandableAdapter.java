/*
 * Feeds a list of category groups, each holding its child categories, to an expandable list. A
 * group row shows its icon, its name and either an arrow or an expand indicator. A child row is
 * either a plain name row or a banner row for display categories; getChildType picks the kind for
 * each child, and each kind has its own layout. Banner rows use a width fixed at construction and
 * a height scaled from the banner's stored pixel size. Clicks are wrapped in listener objects that
 * hold this adapter and the tapped model, and group expand and collapse are logged.
 */
package com.linecorp.lineec.android.adapter.category;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.data.model.category.CategoryGroupModel;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.definition.listener.TransitionBitmapStatusListener;
import com.linecorp.lineec.android.helper.CategoryHelper;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.util.List;

import unnamed.CategoryChildClickListener;
import unnamed.CategoryChildTapListener;
import unnamed.CategoryGroupClickListener;
import unnamed.CategoryViewType;

public class CategoryListExpandableAdapter extends BaseExpandableListAdapter {
    
    FragmentActivity activity;
    LayoutInflater   inflater;
    private LecThumbImageDrawableFactory thumbImageFactory;
    private LecImageDrawableFactory imageFactory;
    
    private List<CategoryGroupModel>       groupList;
    /**
     * While this is null, no tap handlers are attached to child rows. Group rows get a click
     * handler either way.
     */
    public  CategoryListExpandableAdapter$OnChildItemClickListener childItemClickListener;
    /**
     * Width in pixels that each banner row is drawn at. It is computed once, so it does not follow
     * later display changes.
     */
    private int itemWidth;
    
    public CategoryListExpandableAdapter(FragmentActivity activity, List<CategoryGroupModel> groupList, 
            LecThumbImageDrawableFactory factory, LecImageDrawableFactory imageFactory) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.thumbImageFactory = factory;
        this.imageFactory = imageFactory;
        this.activity = activity;
        this.groupList = groupList;
        
        Resources res = this.activity.getResources();
        int defaultMarginEdge = res.getDimensionPixelSize(R.dimen.category_list_item_margin);
        int bannerPadding = res.getDimensionPixelSize(R.dimen.category_list_child_item_margin_left);
        int itemPadding = res.getDimensionPixelSize(R.dimen.category_list_child_item_margin_right);
        // Both sides lose the outer margin, and the banner's left and right child margins are
        // taken off as well. For example, a width of 1080 with a margin of 24, a left margin of 32
        // and a right margin of 24 gives 1080 - 48 - 32 - 24 = 976.
        itemWidth = DisplayUtils.getDisplayWidth() - defaultMarginEdge*2 - bannerPadding - itemPadding;
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).items.get(childPosition);
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).items.get(childPosition).id;
    }
    
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The expandable list wants child types from 0 to getChildTypeCount() - 1, so the
        // constants are shifted down by one. getChildView reads getTypes() at that index to get
        // the constant back, which only works if each constant sits at its own value minus one.
        return CategoryHelper.isDisplayCategory((CategoryModel) getChild(groupPosition, childPosition)) ? 
                    CategoryViewType.displayType - 1 : CategoryViewType.childType - 1;
    }
    
    @Override
    public int getChildTypeCount() {
        // Must cover both indexes returned above, or the list cannot keep a separate recycling
        // pool for each row kind.
        return CategoryViewType.getTypes().length;
    }
    
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View v,
            ViewGroup parent) {
        CategoryModel model = groupList.get(groupPosition).items.get(childPosition);
        // Turns the shifted index back into a CategoryViewType constant, so the comparison below
        // can use the constants directly.
        int type = CategoryViewType.getTypes()[getChildType(groupPosition, childPosition)];
        
        if (CategoryViewType.displayType == type) {
            // Display Type Child ViewHolder 처리
            boolean hasPreviousItemView = childPosition == 0 || !CategoryHelper.isDisplayCategory(
                    groupList.get(groupPosition).items.get(childPosition-1));
            // The first spacer shows at the start of the group or where a banner follows a plain
            // row. The last spacer shows only on the group's final child, even when that child is
            // not directly after a banner.
            boolean hasNextItemView = childPosition == groupList.get(groupPosition).items.size() - 1;
            // Recycled views arrive grouped by child type, so a tagged view here is taken to hold
            // a DisplayCategoryViewHolder.
            if (v == null || v.getTag() == null) {
                v = inflater.inflate(R.layout.category_list_expandable_adapter_get_child_view, null);
                v.setTag(new DisplayCategoryViewHolder(v));
            }
            
            // Display Category Banner Initialize
            DisplayCategoryViewHolder vh = (DisplayCategoryViewHolder) v.getTag();
            Pair<Integer, Integer> size = OBSObjectIdParser.getSize(model.banner.oid);
            float bw = size.first;
            float bh = size.second;
            // A missing width or height would make the scale below divide by zero or give a zero
            // height, so both dimensions fall back to fixed defaults together.
            if(bw == 0 || bh == 0) {
                //ビットマップ幅、高さがサーバーから渡されなかった場合、デフォルトで設定しておく
                bw = 234.67f;
                bh = 41.33f;
            }
            
            // サーバーからビットマップの幅に対応する高さをリサイズする
            int displayHeight = (int)(bh * itemWidth / bw + 0.5f);
            // The height keeps the banner's aspect ratio at itemWidth and is rounded to the
            // nearest pixel by adding 0.5 before truncating. With the defaults and itemWidth 976:
            // 41.33 * 976 / 234.67 ≈ 171.89, plus 0.5 gives 172.39, so the height is 172.
            Pair<Integer, Integer> displaySize = new Pair<Integer, Integer>(itemWidth, displayHeight);
            
            int width = displaySize.first;
            int height = displaySize.second;
            //default item margin.
            vh.extraFirstItemView.setVisibility(hasPreviousItemView ? View.VISIBLE : View.GONE);
            // The spacers are set on every bind, because a recycled view may have had either
            // visibility before.
            vh.extraLastItemView.setVisibility(hasNextItemView ? View.VISIBLE : View.GONE);
            //set banner width
            vh.banner.getLayoutParams().width = width;
            // The banner and its background get the same size, so the background fills exactly the
            // space the image will cover.
            vh.banner.getLayoutParams().height = height;
            //set banner background width
            vh.bannerBackground.getLayoutParams().width = width;
            vh.bannerBackground.getLayoutParams().height = height;
            //set banner image.
            String resource = OBSUrlBuilder.buildDisplayCategoryBannerUrl(model.banner.oid);
            // Banners are loaded through the full-size image factory, while group icons use the
            // thumbnail factory.
            this.imageFactory.setImage(vh.banner, resource, new TransitionBitmapStatusListener(vh.banner, vh.bannerBackground, 0, 
                    UIUtils.parsePlaceholderColor(model.banner.placeholderColor)));
            // When a listener is set, a new tap handler holding this row's model replaces the one
            // the recycled view had.
            if(childItemClickListener != null) {
                vh.baseView.setOnClickListener(new CategoryChildTapListener(this, model));
            }
        } else {
            // Category Type Child ViewHolder 처리
            if(v == null || !(v.getTag() instanceof CategoryChildViewHolder)) {
                // The tag must be a CategoryChildViewHolder before the cast below, so any other or
                // missing tag leads to inflating a fresh row.
                v = inflater.inflate(R.layout.category_list_expandable_adapter_get_child_view_2, null);
                v.setTag(new CategoryChildViewHolder(v));
            }
            
            // set child list content
            CategoryChildViewHolder vh = (CategoryChildViewHolder) v.getTag();
            vh.childName.setText(model.name);
            if(childItemClickListener != null) {
                vh.childView.setOnClickListener(new CategoryChildClickListener(this, model));
            }
        }
        return v;
    }
    
    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).items.size();
    }
    
    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }
    
    @Override
    public int getGroupCount() {
        return groupList.size();
    }
    
    @Override
    public long getGroupId(int groupPosition) {
        // Group ids come from the category while child ids come from the child model. hasStableIds
        // still reports false, so the list does not rely on either.
        return groupList.get(groupPosition).category.id;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup parent) {
        // Views with a missing or foreign tag are inflated again rather than cast.
        if (v == null || !(v.getTag() instanceof CategoryGroupViewHolder)) {
            v = inflater.inflate(R.layout.category_list_expandable_adapter_get_group_view, null);
            v.setTag(new CategoryGroupViewHolder(v));
        }
        
        CategoryGroupViewHolder vh = (CategoryGroupViewHolder) v.getTag();
        CategoryGroupModel group = groupList.get(groupPosition);
        // Set on every bind, so the handler always holds the group now shown, whether or not a
        // child listener is registered.
        vh.groupItemClickView.setOnClickListener(new CategoryGroupClickListener(this, group));
        vh.groupName.setText(group.category.name);
        // Root categories show an arrow and no expand indicator. Other groups show the indicator,
        // whose selected state follows isExpanded.
        if(CategoryHelper.isRootCategory(group.category)) {
            vh.groupIndicatorLayout.setVisibility(View.GONE);
            vh.groupArrowView.setVisibility(View.VISIBLE);
        } else {
            vh.groupIndicatorLayout.setVisibility(View.VISIBLE);
            vh.groupIndicator.setSelected(isExpanded);
            vh.groupArrowView.setVisibility(View.GONE);
        }
        // Icons are requested as a 120x120 image under the HOME service id and loaded through the
        // thumbnail factory.
        String thumbImageUrl = OBSUrlBuilder.buildDownloadUrl(SidType.HOME, group.category.icon.oid, TidType.IMAGE_F120x120);
        this.thumbImageFactory.setImage(vh.groupImage, thumbImageUrl, new TransitionBitmapStatusListener(vh.groupImage, vh.groupImageBackground, 0, 
                UIUtils.parsePlaceholderColor(group.category.icon.placeholderColor)));
        return v;
    }
    
    @Override
    public boolean hasStableIds() {
        // Ids are not stable, so the list keeps state such as expansion by position rather than by
        // id.
        return false;
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    public void setCategoryGroupList(List<CategoryGroupModel> groupList) {
        this.groupList = groupList;
    }
    
    public void setOnChildItemClickListener(CategoryListExpandableAdapter$OnChildItemClickListener listener) {
        this.childItemClickListener = listener;
    }
    
    @Override
    public void onGroupCollapsed(int groupPosition) {
        // Logs the collapsed group's category id before the base class handles it.
        ClickLogger.click("categorytab", "close", String.valueOf(groupList.get(groupPosition).category.id));
        super.onGroupCollapsed(groupPosition);
    }
    
    @Override
    public void onGroupExpanded(int groupPosition) {
        CategoryGroupModel group = groupList.get(groupPosition);
        // A group whose category id is 0 is neither logged nor passed to the base class when
        // expanded.
        if(group.category.id != 0) {
            ClickLogger.click("categorytab", "open", String.valueOf(group.category.id));
            super.onGroupExpanded(groupPosition);
        }
    }

}
