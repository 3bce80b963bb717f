/*
 * Forwards item clicks from an AdapterView to the fragment's onListItemClick, casting the view to
 * ListView, so it must be attached to a ListView or the cast fails.
 */
package unnamed;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public final class ListFragmentItemClickListener implements AdapterView.OnItemClickListener {

    final ListFragment fragment;

    public ListFragmentItemClickListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.onListItemClick((ListView) adapterView, view, position, id);
    }

}
