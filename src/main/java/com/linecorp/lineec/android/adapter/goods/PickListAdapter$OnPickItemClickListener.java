/*
 * Callback invoked with the PickModel of a tapped row in the pick list.
 */
package com.linecorp.lineec.android.adapter.goods;

import com.linecorp.lineec.android.data.model.goods.PickModel;

public interface PickListAdapter$OnPickItemClickListener {
    void onClickPickItem(PickModel model);
}
