/*
 * Redraws the shop main list through its adapter after a pick request completes, so tiles show the
 * new pick state. It does this whether or not the pick succeeded, ignores the result type, and
 * does nothing when there is no adapter.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopMainFragment;
import com.linecorp.lineec.android.helper.PickRequestHelper.OnPickCompleteListener;

public final class ShopPickCompleteListener implements OnPickCompleteListener {
	final ShopMainFragment fragment;

	public ShopPickCompleteListener(ShopMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPickComplete(boolean success, int resultPlicityType) {
		if (ShopMainFragment.getAdapter(this.fragment) != null) {
			ShopMainFragment.getAdapter(this.fragment).notifyDataSetChanged();
		}
	}
}
