/*
 * Lets an activity read the category a hosted fragment shows without knowing that fragment's
 * class.
 */
package com.linecorp.lineec.android.app.activity.category;

import com.linecorp.lineec.android.data.model.category.CategoryModel;

public interface CategoryAccessible {

    public CategoryModel getCategoryModel();
}
