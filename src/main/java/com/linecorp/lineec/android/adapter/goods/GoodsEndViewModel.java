/*
 * Pairs an untyped goods-end data object with the GoodsEndViewType used to pick its item layout.
 */
package com.linecorp.lineec.android.adapter.goods;

/**
 * 굿즈 엔드  뷰모델.
 */
public class GoodsEndViewModel {
	
    public Object model;
    public GoodsEndViewType viewType;

    public GoodsEndViewModel(Object model, GoodsEndViewType viewType) {
        this.model = model;
        this.viewType = viewType;
    }
    
}
