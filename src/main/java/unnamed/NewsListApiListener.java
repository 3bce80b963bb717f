/*
 * API result listener tied to a news list fragment whose onSuccess does nothing, so a result gets
 * only whatever the base class does with the activity and loading visualizer passed to it.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.news.NewsListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class NewsListApiListener extends SimpleOnApiResultListener {
    final NewsListFragment fragment;

    @Override
    public final void onSuccess(Object obj) {
    }

    public NewsListApiListener(NewsListFragment newsListFragment, Activity activity, LoadingVisualizer loadingVisualizer) {
        super(activity, loadingVisualizer);
        this.fragment = newsListFragment;
    }
}
