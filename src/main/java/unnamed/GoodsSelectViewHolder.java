/*
 * Holds the views of one goods selection cell and the GoodsModel it shows. goods starts as a new
 * empty model rather than null.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.data.model.goods.GoodsModel;

import jp.quatenex.toybox.drawablefactory.DImageView;

/**
 * 상품 선택 ViewHolder
 */
public final class GoodsSelectViewHolder {

    // Views
    public View itemView;

    public DImageView imageView;

    public View selectedView;

    public View soldOutView;

    // Properties
    public GoodsModel goods = new GoodsModel();

}
