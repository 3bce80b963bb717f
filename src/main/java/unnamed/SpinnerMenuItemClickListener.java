/*
 * Turns a click on a row of the spinner popup into a menu callback. The adapter's item at the
 * clicked position is cast to a raw Pair and passed to onClickMenuItem, so the adapter must hold
 * Pair items.
 */
package unnamed;

import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.linecorp.lineec.android.helper.SimpleSpinnerHelper;

public final class SpinnerMenuItemClickListener implements AdapterView.OnItemClickListener {
    final SimpleSpinnerHelper.OnMenuItemClickListener listener;
    final SimpleSpinnerHelper.PopupWindowAdapter adapter;

    public SpinnerMenuItemClickListener(SimpleSpinnerHelper.OnMenuItemClickListener listener, SimpleSpinnerHelper.PopupWindowAdapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.listener.onClickMenuItem((Pair) adapter.getItem(position));
    }
}
