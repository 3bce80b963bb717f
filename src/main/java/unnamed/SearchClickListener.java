/*
 * On any click, resets the search view through LecSearchView.resetView, ignoring which view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.view.LecSearchView;

public final class SearchClickListener
    implements android.view.View.OnClickListener
{

    public SearchClickListener(LecSearchView lecsearchview)
    {
        searchView = lecsearchview;
    }

    public final void onClick(View view)
    {
        LecSearchView.resetView(searchView);
    }

    final LecSearchView searchView;
}
