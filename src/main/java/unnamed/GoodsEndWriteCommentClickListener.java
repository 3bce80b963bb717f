/*
 * Forwards a click on the write-comment control to the holder's item click listener, tagged
 * WRITE_COMMENT and carrying the bound item.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.goods.GoodsEndViewType;
import com.linecorp.lineec.android.adapter.goods.GoodsEndWriteCommentHolder;

public final class GoodsEndWriteCommentClickListener implements View.OnClickListener {
    final GoodsEndWriteCommentHolder holder;
    final Object item;

    public GoodsEndWriteCommentClickListener(GoodsEndWriteCommentHolder holder, Object item) {
        this.holder = holder;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The listener is read from the holder at click time, so one assigned after binding still
        // receives the click. When it is null, the click is dropped.
        if (this.holder.onHolderItemClickListener != null) {
            this.holder.onHolderItemClickListener.onClickHolderItem(v, GoodsEndViewType.WRITE_COMMENT, this.item);
        }
    }
}
