/*
 * Inflates a register page layout once at construction (goods_register_page by default, or a given
 * layout id) and exposes it through getBaseView. It also keeps the most recent GoodsModelRequest
 * passed to updateModelInfo.
 */
package com.linecorp.lineec.android.controller.goods;

import android.content.Context;
import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.Releasable;
import com.linecorp.lineec.android.data.model.goods.GoodsModelRequest;

public class GoodsRegisterController implements Releasable {

    private GoodsModelRequest modelRequest;
    private Context context;
    private View baseView;

    public GoodsRegisterController(Context context) {
        this(context, R.layout.goods_register_page);
    }

    public GoodsRegisterController(Context context, int layoutResource) {
        this.context = context;
        // The layout is inflated with no parent, so the root's layout_ parameters are not applied
        // until the caller adds baseView to a container.
        this.baseView = View.inflate(context, layoutResource, null);
    }

    public View getBaseView() {
        return baseView;
    }

    public void updateModelInfo(GoodsModelRequest model) {
        this.modelRequest = model;
    }

    @Override
    public void restore() {
    }

    @Override
    public void release() {
    }
}
