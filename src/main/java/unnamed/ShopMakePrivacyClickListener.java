/*
 * Click handler that opens the privacy policy notice through the notice helper, using the
 * fragment's current activity as context.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopMakeFragment;
import com.linecorp.lineec.android.helper.LineNoticeHelper;

public final class ShopMakePrivacyClickListener implements View.OnClickListener {
	final ShopMakeFragment fragment;
	
	public ShopMakePrivacyClickListener(ShopMakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		LineNoticeHelper.showPrivacyPolicy(this.fragment.getActivity());
	}
}
