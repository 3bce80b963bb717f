/*
 * Callbacks a holder uses to report a tap or long tap, passing its row type and payload.
 */
package com.linecorp.lineec.android.adapter.story;

import android.view.View;

public interface StoryEndHolder$OnHolderItemClickListener {
    void onClickHolderItem(View v, StoryEndViewType itemType, Object object);
    void onLongClickHolderItem(View v, StoryEndViewType itemType, Object object);
}
