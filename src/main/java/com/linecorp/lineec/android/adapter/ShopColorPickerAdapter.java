/*
 * Lays out color strings as a grid of five square swatches per list row. The constructor sizes the
 * cells from the display width minus the gaps between columns and picks the initial selection.
 * getView reuses the array of per-cell holders stored as the row tag and binds the items at
 * position times columns plus each column index. Cells past the end are made invisible. Each
 * visible cell gets a ShopColorPickClickListener built with this adapter, and the static accessors
 * expose the selection and listener outside the instance.
 */
package com.linecorp.lineec.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.List;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.ShopColorPickClickListener;

public class ShopColorPickerAdapter extends BaseTileAdapter<String> {
    private Context context;
    private String selectedColor;
    private LayoutInflater inflater;
    private int itemSpacing = 0;
    private int columnWidth = 0;
    private ShopColorPickerAdapter$ShopColorPickerListener listener;

    public static String getSelectedColor(ShopColorPickerAdapter adapter) {
        return adapter.selectedColor;
    }

    /**
     * Returns the value just stored, so a caller can assign and use it in one expression.
     */
    public static String setSelectedColor(ShopColorPickerAdapter adapter, String selectedColor) {
        adapter.selectedColor = selectedColor;
        return selectedColor;
    }

    public static ShopColorPickerAdapter$ShopColorPickerListener getListener(ShopColorPickerAdapter adapter) {
        return adapter.listener;
    }

    public ShopColorPickerAdapter(List<String> items, String selected, ShopColorPickerAdapter$ShopColorPickerListener listener) {
        this.context = ApplicationKeeper.getApplication();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;

        setItems(items);
        
        int numColumns = 5;
        // Example: with a 10px margin on a 1080px display, the four gaps leave 1040px, so each
        // column is 208px.
        int margin = ImageUtils.dipsToPixels( 3.33f );
        int displayWidth = DisplayUtils.getDisplayWidth( ApplicationKeeper.getApplication() );
        // spacing only between columns
        displayWidth -= (numColumns - 1) * margin;
        
        itemSpacing = ImageUtils.dipsToPixels( 3.33f );
        columnWidth = (int) ( displayWidth / 5f );
        
        setNumColumns(numColumns);
        
        // A null or empty selection falls back to the first color, so items must be non-empty in
        // that case.
        if(StringUtils.isEmpty(selected)) { 
            this.selectedColor = items.get(0);
        } else {
            this.selectedColor = selected;
        }
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ShopColorViewHolder[] holders;
        if (view == null || view.getTag() == null) {
            view = inflater.inflate(R.layout.shop_edit_options_cell, null);
            holders = createViewHolder(view);
            view.setTag(holders);
        } else {
            holders = (ShopColorViewHolder[])view.getTag();
        }

        for (int i = 0; i < getNumColumns(); i++) {
            // position is a row index; with 5 columns, row 2 binds items 10 through 14.
            int itemPosition = position * getNumColumns() + i;
            ShopColorViewHolder holder = holders[i];
            
            bindColumn(getItem(itemPosition), itemPosition, holder);
        }
        return view;
    }
    
    protected boolean bindColumn(String item, int position, ShopColorViewHolder holder) {
        // Cells past the item count, or with a null item, are hidden but keep their space so the
        // row stays aligned. They also lose their click listener, and the method returns true for
        // such an empty cell.
        if (position >= getItemCount() || item == null) {
            holder.clickArea.setVisibility(View.INVISIBLE);
            holder.clickArea.setOnClickListener(null);
            return true;
        }
        holder.clickArea.setVisibility( View.VISIBLE);
        // The check mark carries the cell's color string as its tag.
        holder.checkMark.setTag(item);
        holder.colorSwatch.setBackgroundColor( UIUtils.parsePlaceholderColor(item) );

        holder.clickArea.setOnClickListener(new ShopColorPickClickListener(this));

        // The match ignores case, so a selection of "#FFAA00" marks the cell for "#ffaa00".
        if(!StringUtils.isEmpty(selectedColor) && selectedColor.toLowerCase().equals(item.toLowerCase()) ) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.INVISIBLE);
        }

        return false;
    }

    protected ShopColorViewHolder[] createViewHolder(View view) {
        ShopColorViewHolder[] holders = new ShopColorViewHolder[getNumColumns()];
        // The cast requires the root of shop_edit_options_cell to be a LinearLayout, and one color
        // cell is added to it per column.
        LinearLayout layout = (LinearLayout)view;
        for (int i = 0; i < holders.length; i++) {
            FrameLayout item = (FrameLayout) View.inflate(context, R.layout.shop_edit_option_color_item, null);
            holders[i] = ShopColorViewHolder.fromView(item);
            ViewGroup.MarginLayoutParams lp = new FrameLayout.LayoutParams(
                    columnWidth,
                    columnWidth
            );
            // Only columns after the first get a left margin, so spacing falls between columns.
            // Every cell gets a bottom margin to separate rows.
            lp.setMargins( i > 0 ? itemSpacing : 0, 0,0, itemSpacing);
            holders[i].checkMark.setLayoutParams(lp);
            holders[i].colorSwatch.setLayoutParams(lp);
            
            layout.addView(item);
        }
        return holders;
    }

    public String getSelectedColor(){
        return this.selectedColor;
    }
}
