/*
 * Deferred scroll of the goods end list: run selects the row at position and places its top edge
 * offset pixels below the top of the list, as ListView.setSelectionFromTop defines.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.goods.GoodsEndFragment;

public final class GoodsEndScrollRunnable implements Runnable {
    final GoodsEndFragment fragment;
    final int position;
    final int offset;

    public GoodsEndScrollRunnable(GoodsEndFragment goodsEndFragment, int position, int offset) {
        this.fragment = goodsEndFragment;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public final void run() {
        GoodsEndFragment.getListView(this.fragment).setSelectionFromTop(this.position, this.offset);
    }
}
