package com.linecorp.lineec.android.app.activity;

import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.DrawerLayoutRe;
import com.linecorp.lineec.android.controller.drawer.DrawerController;
import com.linecorp.lineec.android.data.model.push.PushBadgeModel;
import com.linecorp.lineec.android.helper.ActionBarHelper;

/**
 * What the buyer and seller main screens share: the drawer (opened by the home button, closed
 * first by back, refreshed on resume and with the badge) and the notification menu's badge count.
 * Subclasses make their drawer's controller and say which badge total they show.
 */
public abstract class BaseDrawerTopFragmentActivity extends BaseTopFragmentActivity {

    protected DrawerLayoutRe drawerContainer;
    protected DrawerController drawerController;
    protected LecThumbImageDrawableFactory thumbDrawableFactory;

    protected abstract DrawerController createDrawerController(ViewGroup drawerPanel);

    /** The count the notification menu shows, of a model that is not null. */
    protected abstract long getBadgeCount(PushBadgeModel badgeModel);

    /** Whether the drawer must be built again on resume rather than updated. */
    protected boolean isDrawerOutdated() {
        return false;
    }

    /** Finds the drawer in the content view and builds it; call after setContentView. */
    protected void setUpDrawer() {
        drawerContainer = (DrawerLayoutRe) findViewById(R.id.main_drawer_container);
        thumbDrawableFactory = new LecThumbImageDrawableFactory(this);
        manageDrawableFactory(thumbDrawableFactory);
        initDrawer();
    }

    protected void initDrawer() {
        drawerController = createDrawerController((ViewGroup) findViewById(R.id.main_drawer_panel));
        drawerController.init();
        showDrawerButton();
    }

    private void showDrawerButton() {
        ActionBar actionBar = ActionBarHelper.getActionBar(this);
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public void notifyToolbarInitialized() {
        super.notifyToolbarInitialized();
        showDrawerButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isDrawerOutdated()) {
            initDrawer();
        } else {
            drawerController.update();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            toggleDrawer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void toggleDrawer() {
        if (drawerContainer.isDrawerOpen(GravityCompat.START)) {
            drawerContainer.closeDrawer(GravityCompat.START);
        } else {
            drawerContainer.openDrawer(GravityCompat.START);
        }
    }

    @Override
    protected boolean checkDrawerClosed() {
        if (drawerContainer.isDrawerOpen(GravityCompat.START)) {
            drawerContainer.closeDrawer(GravityCompat.START);
            return false;
        }
        return true;
    }

    @Override
    protected void onPostBackPressed() {
    }

    @Override
    public void updateBadgeCount(PushBadgeModel badgeModel) {
        long count = badgeModel == null ? 0 : getBadgeCount(badgeModel);
        Menu menu = getMenu();
        if (menu != null && menu.findItem(R.id.main_menu_notification) != null) {
            menu.findItem(R.id.main_menu_notification).setTitle(NotificationFragmentActivity.getMenuTitle(this, count));
        }
        if (drawerController != null) {
            drawerController.update();
        }
    }
}
