/*
 * Holds a plain child-category row and its name text view, found once so the expandable adapter
 * only has to set the text on reuse.
 */
package com.linecorp.lineec.android.adapter.category;

import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

public class CategoryChildViewHolder {

    public View    childView;
    public TextView childName;
    
    public CategoryChildViewHolder(View v) {
        childView = v;
        childName = (TextView) childView.findViewById(R.id.category_child_name);
    }
    
}
