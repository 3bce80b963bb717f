/*
 * Callback holders use to report a tap, with the row's view type and its data.
 */
package com.linecorp.lineec.android.adapter.follow;

import android.view.View;

public interface FollowShopHolder$OnHolderItemClickListener {
    void onClickHolderItem(View view, FollowShopViewType viewType, Object data);
}
