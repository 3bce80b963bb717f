/*
 * Receives the home-screen API response. A successful result is cast to HomeModelResponse, and its
 * HomeModel is handed to the fragment. Network and unknown errors go first to the fragment's own
 * load-error handling and fall back to the base listener only if the fragment declines.
 * handleHomeResponse is public and overridable, and HomeSuccessListener overrides it to merge into
 * the held model instead of replacing it.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.whole.HomeFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.home.HomeModel;
import com.linecorp.lineec.android.data.model.home.HomeModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public class HomeResponseListener extends SimpleOnApiResultListener{

    final HomeFragment fragment;

    @Override
    public void onSuccess(Object apiResult) {
        HomeModelResponse homeModelResponse = (HomeModelResponse) apiResult;

        handleHomeResponse(homeModelResponse);
    }

    public HomeResponseListener(HomeFragment fragment, Activity activity, LoadingVisualizer loadingVisualizer) {
        super(activity, loadingVisualizer);
        this.fragment = fragment;
    }

    public void handleHomeResponse(HomeModelResponse homeModelResponse) {
        HomeModel result = homeModelResponse.result;
        HomeFragment.applyHomeModel(fragment, result);
    }

    @Override
    protected void onNetworkError(Exception e) {
        // When handleLoadError returns true, the fragment has dealt with the error and the base
        // error handling is skipped.
        if(!HomeFragment.handleLoadError(fragment, e)) {
            super.onNetworkError(e);
        }
    }

    @Override
    protected void onUnknownError(Exception e) {
        if(!HomeFragment.handleLoadError(fragment, e)) {
            super.onUnknownError(e);
        }
    }

    @Override
    public void onFinally() {
        // The base cleanup runs first; the refresh indicator is then stopped on both success and
        // failure.
        super.onFinally();

        HomeFragment.getSwipeRefreshLayout(fragment).setRefreshing(false);
    }

}
