package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.news.NewsListFragment;

/**
 * Click listener that asks the news list fragment to request news of type ENTIRE, which pages in
 * the NEXT direction, whichever view was clicked.
 */
public final class NewsListClickListener implements View.OnClickListener {
    final NewsListFragment fragment;

    public NewsListClickListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        NewsListFragment.requestNewsFor(this.fragment, NewsRequestType.ENTIRE);
    }
}
