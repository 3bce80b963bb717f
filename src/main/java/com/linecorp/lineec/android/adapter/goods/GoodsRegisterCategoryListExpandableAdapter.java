/*
 * Supplies an expandable list with category groups and their child categories for goods
 * registration. Each group row shows the group category's name, its expand state and a 120x120
 * icon loaded through the thumbnail factory. Each child row shows a category name and a radio icon
 * that is marked when selection is enabled and its id matches the selected category. Rows are
 * recycled through holders stored in the view tags. Child taps go to a click listener object built
 * from this adapter, the radio view and the category. setCategoryGroupList and setSelectedCategory
 * only replace state, and nothing here asks the list to redraw.
 */
package com.linecorp.lineec.android.adapter.goods;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.category.CategoryGroupModel;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.definition.listener.TransitionBitmapStatusListener;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.ArrayList;

import unnamed.GoodsRegisterCategoryClickListener;

public class GoodsRegisterCategoryListExpandableAdapter extends BaseExpandableListAdapter {

    final LayoutInflater inflater;

    private ArrayList<CategoryGroupModel> categoryGroups;
    /**
     * Read on each child bind. If it is null or reports isEmpty, no row is marked.
     */
    CategoryModel selectedCategory;
    /**
     * When this is false, no child is marked selected, whatever selectedCategory holds.
     */
    boolean selectionEnabled;
    private LecThumbImageDrawableFactory thumbImageFactory;
    /**
     * If this is left null, child rows get no click handler when they are bound.
     */
    public GoodsRegisterCategoryListExpandableAdapter$OnChildItemClickListener childItemClickListener;

    FragmentActivity activity;

    public GoodsRegisterCategoryListExpandableAdapter(FragmentActivity activity,
                                              ArrayList<CategoryGroupModel> categoryGroups,
                                              CategoryModel selectedCategory,
                                              LecThumbImageDrawableFactory thumbImageFactory,
                                              boolean selectionEnabled)
    {
        // The inflater is fetched once from the activity and reused for every group and child row.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.thumbImageFactory = thumbImageFactory;
        this.activity = activity;
        this.categoryGroups = categoryGroups;
        this.selectedCategory = selectedCategory;
        this.selectionEnabled = selectionEnabled;
    }

    /**
     * Sets the listener for category item clicks.
     */
    public void setOnChildItemClickListener(GoodsRegisterCategoryListExpandableAdapter$OnChildItemClickListener childItemClickListener) {
        this.childItemClickListener = childItemClickListener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The group and child positions are not checked here. getGroupCount and getChildrenCount
        // give the bounds.
        return this.categoryGroups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return this.categoryGroups.get(groupPosition).items.get(childPosition).id;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is reported as selectable.
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        GoodsRegisterCategoryListExpandableAdapter$CategoryChildViewHolder childHolder;
        // A recycled view without a tag is handled the same as no view and inflated fresh. The
        // cast in the else branch therefore only meets views that this method has tagged.
        if (convertView == null || convertView.getTag() == null) {
            // Because it is inflated with a null parent, the root's layout params from the XML are
            // not applied.
            convertView = this.inflater.inflate(R.layout.goods_register_item_category_child, null);
            childHolder = new GoodsRegisterCategoryListExpandableAdapter$CategoryChildViewHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (GoodsRegisterCategoryListExpandableAdapter$CategoryChildViewHolder) convertView.getTag();
        }
        CategoryModel category = this.categoryGroups.get(groupPosition).items.get(childPosition);
        View childItemView = childHolder.childView;
        View radioButton = childHolder.selectRadioButton;

        // Example: with selectionEnabled true and a selected id of 12, the child with id 12 gets
        // selected true, tag true and the release tag false. A child with id 7 gets selected false
        // and tag false. Categories are matched by id only.
        if (this.selectionEnabled && this.selectedCategory != null && !this.selectedCategory.isEmpty() &&
        		category.id == this.selectedCategory.id) {
            radioButton.setSelected(true);
            // The radio view's plain tag carries the same Boolean as its selected state.
            radioButton.setTag(true);
            radioButton.setTag(R.id.goods_registr_category_tag_releace, false);
        } else {
            radioButton.setSelected(false);
            radioButton.setTag(false);
        }

        // The spacer shows above the first child of each group only, so the other children sit
        // flush.
        childHolder.topMarginView.setVisibility(childPosition == 0 ? View.VISIBLE : View.GONE);
        childHolder.childName.setText(category.name);

        // If no callback is registered, no click handler is attached on this bind.
        if (this.childItemClickListener != null){
            childItemView.setOnClickListener(new GoodsRegisterCategoryClickListener(this, radioButton, category));
        }
        
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.categoryGroups.get(groupPosition).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.categoryGroups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Only this method handles a null list. The others index into it directly, so they depend
        // on the widget asking only for positions below this count.
        return this.categoryGroups == null ? 0 : this.categoryGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // A group's id is the id of its category. Child ids likewise come from their categories.
        return this.categoryGroups.get(groupPosition).category.id;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GoodsRegisterCategoryListExpandableAdapter$CategoryGroupViewHolder groupHolder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = this.inflater.inflate(R.layout.goods_register_item_category_group, null);
            groupHolder = new GoodsRegisterCategoryListExpandableAdapter$CategoryGroupViewHolder(this, convertView);
            convertView.setTag(groupHolder);
        }
        else {
            groupHolder = (GoodsRegisterCategoryListExpandableAdapter$CategoryGroupViewHolder) convertView.getTag();
        }

        CategoryGroupModel categoryGroup = this.categoryGroups.get(groupPosition);
        groupHolder.groupName.setText(categoryGroup.category.name);
        // The selected state lets the indicator drawable show whether the group is expanded or
        // collapsed.
        groupHolder.groupIndicator.setSelected(isExpanded);

        // The icon URL is built from the group category's icon object id at 120x120. The listener
        // gets the image, its background view and a placeholder color parsed from the icon model.
        this.thumbImageFactory.setImage(groupHolder.groupImage,
        		OBSUrlBuilder.buildDownloadUrl(SidType.HOME, categoryGroup.category.icon.oid, TidType.IMAGE_F120x120),
                new TransitionBitmapStatusListener(groupHolder.groupImage,
                		groupHolder.groupImageBackground,
                        0,
                        UIUtils.parsePlaceholderColor(categoryGroup.category.icon.placeholderColor)));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are not declared stable, even though they come from category ids.
        return false;
    }

    /**
     * Only the reference is replaced. Rows show the new groups only after the list is told to
     * refresh.
     */
    public void setCategoryGroupList(ArrayList<CategoryGroupModel> categoryGroups) {
        this.categoryGroups = categoryGroups;
        
    }

	/**
	 * The new selection is used on the next child bind. Rows already on screen keep their radio
	 * state until they are redrawn.
	 */
	public void setSelectedCategory(CategoryModel categoryModel) {
		this.selectedCategory = categoryModel;
		
	}

}
