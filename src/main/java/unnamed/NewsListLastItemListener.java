/*
 * Loads more news when the list's last item comes into view, by showing the footer and requesting
 * FOOTER-type news.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.news.NewsListFragment;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

public final class NewsListLastItemListener implements LecObservableListViewEx.OnLastItemVisibleListener {
    final NewsListFragment fragment;

    public NewsListLastItemListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLastItemVisible() {
        // Paging happens only when getListView returns non-null and the list reports more data.
        // Once isMoreDataExist is false, reaching the end again sends no request.
        if (NewsListFragment.getListView(this.fragment) != null && NewsListFragment.getListView(this.fragment).isMoreDataExist()) {
            NewsListFragment.getListView(this.fragment).showFooterView();
            NewsListFragment.requestNewsFor(this.fragment, NewsRequestType.FOOTER);
        }
    }
}
