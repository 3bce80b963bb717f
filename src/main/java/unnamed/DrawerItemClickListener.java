/*
 * Base class for drawer item clicks. Subclasses act in handleClick, and onClick then closes the
 * drawer at once unless handleClick returned true.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.drawer.DrawerController;

public abstract class DrawerItemClickListener implements View.OnClickListener {
	final DrawerController drawerController;

	DrawerItemClickListener(DrawerController drawerController) {
		this.drawerController = drawerController;
	}

	@Override
	public final void onClick(final View view) {
		// Close the drawer unless the item handled the click itself
		if (!this.handleClick(view)) {
			this.drawerController.drawerContainer.closeDrawerImmediately(this.drawerController.drawerContentView);
		}
	}

	/**
	 * Returning false lets onClick close the drawer, and true leaves it open.
	 */
	protected abstract boolean handleClick(final View view);
}
