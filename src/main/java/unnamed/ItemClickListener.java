/*
 * Click listener for adapter item views: it reads the item position stored in the view's tag and
 * passes the view, position and item to the adapter's click callback.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import android.view.View;

import com.linecorp.lineec.android.base.widget.SimpleAdapterEvent;

public final class ItemClickListener implements View.OnClickListener {

    final SimpleAdapterEvent mSimpleAdapterEvent;

    public ItemClickListener(final SimpleAdapterEvent simpleAdapterEvent) {
        this.mSimpleAdapterEvent = simpleAdapterEvent;
    }

    @Override
    public final void onClick(View view) {
        // Returns early on a null view or when no click callback is set.
        if (view == null || SimpleAdapterEvent.getOnClickEvent(this.mSimpleAdapterEvent) == null) {
            return;
        }

        Object tag = view.getTag(R.id.adapter_item_position);
        // Views without an Integer tag under adapter_item_position are ignored, and a null item at
        // that position also skips the callback.
        if (tag instanceof Integer) {
            final int position = (Integer) tag;
            final Object data = this.mSimpleAdapterEvent.getItem(position);
            if (data != null) {
                SimpleAdapterEvent.getOnClickEvent(this.mSimpleAdapterEvent).onClick(view, position, data);
            }
        }
    }
}
