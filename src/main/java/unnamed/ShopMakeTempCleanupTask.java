/*
 * Runnable that recursively deletes the shop-making fragment's temporary directory. Any exception
 * is printed and swallowed, so a cleanup failure never propagates to whoever runs it.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopMakeFragment;
import com.linecorp.lineec.android.util.FileUtils;

public final class ShopMakeTempCleanupTask implements Runnable {
	final ShopMakeFragment fragment;
	
	public ShopMakeTempCleanupTask(ShopMakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		try { FileUtils.deleteRecursive(ShopMakeFragment.getTempDirFile(this.fragment)); } catch (Exception e) { e.printStackTrace(); }
	}
}
