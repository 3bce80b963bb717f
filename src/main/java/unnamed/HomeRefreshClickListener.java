/*
 * Click handler that reloads the fragment's whole home screen each time the attached view is
 * tapped.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.whole.HomeFragment;

public final class HomeRefreshClickListener implements View.OnClickListener{

    final HomeFragment fragment;

    public HomeRefreshClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.reloadHome(fragment);
    }
}
