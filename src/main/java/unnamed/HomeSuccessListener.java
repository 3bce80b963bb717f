/*
 * Variant of HomeResponseListener whose success path copies the response's rows, id, memo and
 * updated fields into the fragment's existing HomeModel and then reapplies that same object.
 * Before copying, a missing or empty current model starts a full home reload.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.whole.HomeFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.home.HomeModelResponse;

public final class HomeSuccessListener extends HomeResponseListener{

    final HomeFragment homeFragment;

    @Override
    public void onSuccess(Object apiResult) {
        HomeModelResponse homeModelResponse = (HomeModelResponse) apiResult;

        handleHomeResponse(homeModelResponse);
    }

    public HomeSuccessListener(HomeFragment fragment, Activity activity, LoadingVisualizer loadingVisualizer) {
        super(fragment, activity, loadingVisualizer);

        this.homeFragment = fragment;
    }

    @Override
    public void handleHomeResponse(HomeModelResponse homeModelResponse) {
        // A null or empty current model triggers reloadHome before the fields below are copied.
        if (HomeFragment.getHomeModel(homeFragment) == null || HomeFragment.getHomeModel(homeFragment).isEmpty()) {
            HomeFragment.reloadHome(homeFragment);
        }

        // Only these four fields are overwritten; any other state on the held model keeps its
        // earlier value.
        HomeFragment.getHomeModel(homeFragment).homeRows = homeModelResponse.result.homeRows;
        HomeFragment.getHomeModel(homeFragment).id = homeModelResponse.result.id;
        HomeFragment.getHomeModel(homeFragment).memo = homeModelResponse.result.memo;
        HomeFragment.getHomeModel(homeFragment).updated = homeModelResponse.result.updated;

        HomeFragment.applyHomeModel(homeFragment, HomeFragment.getHomeModel(homeFragment));
    }
}
