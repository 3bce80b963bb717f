package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.whole.HomeFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.home.HomeModelResponse;

/**
 * Home listener that writes the response into the fragment's held home model instead of replacing
 * it.
 */
public final class HomeSuccessListener extends HomeResponseListener{

    final HomeFragment fragment2;

    @Override
    public void onSuccess(Object apiResult) {
        HomeModelResponse homeModelResponse = (HomeModelResponse) apiResult;

        handleHomeResponse(homeModelResponse);
    }

    public HomeSuccessListener(HomeFragment fragment, Activity activity, LoadingVisualizer loadingVisualizer) {
        super(fragment, activity, loadingVisualizer);

        this.fragment2 = fragment;
    }

    @Override
    public void handleHomeResponse(HomeModelResponse homeModelResponse) {
        // With no model, or an empty one, the home is reloaded before the fields are copied.
        if (HomeFragment.getHomeModel(fragment2) == null || HomeFragment.getHomeModel(fragment2).isEmpty()) {
            HomeFragment.reloadHome(fragment2);
        }

        // Only these four fields are copied. Any other field of the held model keeps its value.
        HomeFragment.getHomeModel(fragment2).homeRows = homeModelResponse.result.homeRows;
        HomeFragment.getHomeModel(fragment2).id = homeModelResponse.result.id;
        HomeFragment.getHomeModel(fragment2).memo = homeModelResponse.result.memo;
        HomeFragment.getHomeModel(fragment2).updated = homeModelResponse.result.updated;

        // Re-applies the updated model so the views show it.
        HomeFragment.applyHomeModel(fragment2, HomeFragment.getHomeModel(fragment2));
    }
}
