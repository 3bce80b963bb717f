/*
 * Callback taking the clicked view and the promotion bound to that seller tile.
 */
package com.linecorp.lineec.android.adapter.promotion;

import android.view.View;

import com.linecorp.lineec.android.data.model.promotion.PromotionSimpleModel;

public interface PromotionListAdapter$OnTileItemClickListener {
	void onTileItemClick(View v, PromotionSimpleModel promotion);
}
