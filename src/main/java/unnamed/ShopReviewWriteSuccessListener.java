/*
 * Closes the screen once a shop review write request succeeds: the API result arrives through
 * onSuccess, and a non-null response finishes the activity that hosts the fragment.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.shop.ShopReviewWriteFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.ShopReviewModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class ShopReviewWriteSuccessListener extends SimpleOnApiResultListener
{
	final ShopReviewWriteFragment fragment;

	public ShopReviewWriteSuccessListener(ShopReviewWriteFragment fragment,
			Activity activity, LoadingVisualizer visualizer)
	{
		super(activity, visualizer);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object data)
	{
		ShopReviewModelResponse response = (ShopReviewModelResponse) data;
		// A null response leaves the screen open, because the cast above lets null through without
		// error.
		if (response != null)
		{
			fragment.getActivity().finish();
		}
	}
}
