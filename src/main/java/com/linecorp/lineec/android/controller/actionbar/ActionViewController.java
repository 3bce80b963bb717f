/*
 * Wraps a support ActionBar and the options Menu given to it so callers can look up items by id,
 * swap action views, show numeric badges, spin a loading indicator and change item visibility. The
 * Context and ActionBar come in through the constructor, but the Menu and MenuInflater arrive
 * later through initializeMenu, and every method that calls menu.findItem needs that call first.
 * The visibility methods return early when it hasn't happened, while the lookup, badge and
 * animation methods use menu directly. Badge, toggle and animated views are found inside each
 * item's action view, so those action layouts must contain the ids passed in, or
 * VIEW_ID_LOADING_ICON for the spinner.
 */
package com.linecorp.lineec.android.controller.actionbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActionViewController {

    /**
     * Menu item id that startAnimation() inflates on demand and endAnimation() stops and hides.
     */
    public static final int ACTION_ID_LOADING = R.id.actionbar_loading_indicator;

    public static final int VIEW_ID_LOADING_ICON = R.id.loading_icon;

    /**
     * Animation resource that startAnimation() loads and runs on the loading item's icon.
     */
    public static final int ANIM_ID_ROTATE = R.anim.action_view_controller;

    private Context context;

    private Menu menu;

    private MenuInflater menuInflater;

    private ActionBar actionBar;

    /**
     * Holds only what setActionBarBackgroundDrawable stored; setBackgroundColor changes the bar
     * without touching this field, so the getter returns the last drawable set through the setter.
     */
    private Drawable backgroundDrawable;

    /**
     * supportActionBar may be null, in which case both background setters skip the bar.
     */
    public ActionViewController(Context context, ActionBar supportActionBar) {
        this.context = context;
        this.actionBar = supportActionBar;
    }

    /**
     * Must run before the item lookup, badge and animation methods, which dereference menu without
     * a null check.
     */
    public void initializeMenu(Menu menu, MenuInflater menuInflater) {
        this.menu = menu;
        this.menuInflater = menuInflater;
    }

    /**
     * Both must be non-null; the visibility methods return early otherwise.
     */
    public boolean isMenuInitialized() {
        return (this.menu != null) && (this.menuInflater != null);
    }

    /**
     * Returns null when the menu has no item with this id or the item has no action view; the
     * badge and toggle methods rely on that null to do nothing.
     */
    public View getActionView(int actionItemId) {

        MenuItem menuItem = menu.findItem(actionItemId);

        return (menuItem == null) ? null : MenuItemCompat.getActionView(menuItem);

    }

    public MenuItem getMenuItem(int actionItemId) {

        MenuItem menuItem = menu.findItem(actionItemId);

        return (menuItem == null) ? null : menuItem;
    }

    public void setActionBarBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(this.backgroundDrawable);
        }
    }

    public Drawable getActionBarBackgroundDrawable() {
        return this.backgroundDrawable;
    }

    /**
     * Each call makes the upper inner view VISIBLE and the lower one GONE rather than flipping
     * them, so repeated calls leave the same state; nothing happens if the action view or either
     * inner view is missing.
     */
    public void toggleInnerActionView(int actionItemId, int upperActionViewId, int lowerActionViewId) {

        View outerActionView = getActionView(actionItemId);

        if (outerActionView != null) {

            View innerUpperActionView = outerActionView.findViewById(upperActionViewId);

            View innerLowerActionView = outerActionView.findViewById(lowerActionViewId);

            if ((innerUpperActionView == null) || (innerLowerActionView == null)) {
                return;
            }

            // Toggle show
            innerUpperActionView.setVisibility(View.VISIBLE);

            // Toggle hide
            innerLowerActionView.setVisibility(View.GONE);
        }
    }

    /**
     * actionLayout is a layout resource id that becomes the item's action view; an unknown menuId
     * is ignored.
     */
    public void setActionView(int menuId, int actionLayout) {
        MenuItem menuItem = menu.findItem(menuId);

        if (menuItem != null) {
            MenuItemCompat.setActionView(menuItem, actionLayout);
        }

    }

    /**
     * Zero and negative counts both hide the badge; any positive count shows it, e.g. 5 shows the
     * label built for 5.
     */
    public void setBadgeCount(int actionItemId, int badgeTextId, long badgeCount) {
        if (badgeCount > 0) {
            showBadge(actionItemId, badgeTextId, badgeCount);
        }
        else {
            hideBadge(actionItemId, badgeTextId);
        }
    }

    public void hideBadge(int actionItemId, int badgeTextId) {
        TextView badgeTextView = getBadgeView(actionItemId, badgeTextId);
        if (badgeTextView != null) {
            badgeTextView.setVisibility(View.GONE);
        }
    }

    public void showBadge(int actionItemId, int badgeTextId, long badgeCount) {
        TextView badgeTextView = getBadgeView(actionItemId, badgeTextId);
        if (badgeTextView != null) {
            // Counts are formatted by UIUtils.getBadgeCountWithLimit with 999 as the limit, so
            // values above 999 get whatever capped label that helper produces.
            String badgeLabel = UIUtils.getBadgeCountWithLimit(badgeCount, 999L);
            badgeTextView.setText(badgeLabel);
            badgeTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The cast assumes badgeTextId names a TextView inside the action view; null comes back when
     * the item, its action view or the badge view is absent.
     */
    private TextView getBadgeView(int actionItemId, int badgeTextId) {
        View actionView = getActionView(actionItemId);
        if (actionView == null) {
            return null;
        }
        else {
            TextView badgeTextView = (TextView) actionView.findViewById(badgeTextId);
            return badgeTextView;
        }
    }

    /**
     * Inflates the loading item only when it is absent and picks its layout then; later calls
     * reuse the existing item and only restart the rotation.
     */
    public void startAnimation() {

        // Add the loading item to the menu when it is not there yet
        if ((menu.findItem(ACTION_ID_LOADING) == null)) {
            menuInflater.inflate(R.menu.action_view_controller_start_animation_3, menu);
            MenuItem loadingMenu = menu.findItem(ACTION_ID_LOADING);
            // Visible items are counted after inflating, so the new loading item counts too if its
            // menu resource leaves it visible; exactly one visible item selects the _2 layout, any
            // other count the default one.
            List<MenuItem> visibleItems = new ArrayList<MenuItem>();

            if (isMenuInitialized()) {
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem menuItem = menu.getItem(i);
                    if (menuItem.isVisible()) {
                        visibleItems.add(menuItem);
                    }
                }
            }

            if (visibleItems.size() == 1) {
                MenuItemCompat.setActionView(loadingMenu, R.layout.action_view_controller_start_animation_2);
            } else {
                MenuItemCompat.setActionView(loadingMenu, R.layout.action_view_controller_start_animation);
            }
        }

        startAnimation(ACTION_ID_LOADING, ANIM_ID_ROTATE);

    }

    public void endAnimation() {
        endAnimation(ACTION_ID_LOADING, true);
    }

    /**
     * actionAnimatedViewId is an animation resource id, not a view id; it animates the
     * VIEW_ID_LOADING_ICON child, or the whole action view when that child is missing, and makes
     * it visible.
     */
    public void startAnimation(int actionItemId, int actionAnimatedViewId) {

        Animation animation = AnimationUtils.loadAnimation(context, actionAnimatedViewId);

        MenuItem menuItem = menu.findItem(actionItemId);

        if (menuItem != null) {

            View loadingView = MenuItemCompat.getActionView(menuItem);

            if (loadingView != null) {
                View animatedView = loadingView.findViewById(VIEW_ID_LOADING_ICON);
                animatedView = (animatedView != null) ? animatedView : loadingView;
                animatedView.startAnimation(animation);
                animatedView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same as endAnimation(actionItemId, true).
     */
    public void endAnimation(int actionItemId) {

        MenuItem menuItem = menu.findItem(actionItemId);

        stopAnimation(menuItem, true);
    }

    public void endAnimation(int actionItemId, boolean isHide) {

        MenuItem menuItem = menu.findItem(actionItemId);

        stopAnimation(menuItem, isHide);
    }

    /**
     * Picks the same target as startAnimation (icon child, else the whole action view), clears its
     * animation and sets it GONE only when isHide is true, so false freezes it in place while
     * visible.
     */
    private static void stopAnimation(MenuItem menuItem, boolean isHide) {

        if (menuItem != null) {
            View loadingView = MenuItemCompat.getActionView(menuItem);
            if (loadingView != null) {
                View animatedView = loadingView.findViewById(VIEW_ID_LOADING_ICON);
                animatedView = (animatedView != null) ? animatedView : loadingView;
                animatedView.clearAnimation();
                if (isHide) {
                    animatedView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Uses a new ColorDrawable each call and does not store it in backgroundDrawable.
     */
    public void setBackgroundColor(int color) {
        final ColorDrawable bg = new ColorDrawable(color);
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(bg);
        }
    }

    public void showAll() {
        setAllItemsVisible(true);
    }

    public void hideAll() {
        setAllItemsVisible(false);
    }

    public void hideMenuItem(int menuId) {
        setMenuItemVisible(menuId, false);
    }

    public void hideMenuItems(List<Integer> menuIds) {
        setMenuItemsVisible(menuIds, false);
    }

    public void hideMenuItems(Integer... menuIds) {
        setMenuItemsVisible(Arrays.asList(menuIds), false);
    }

    public void showMenuItem(int menuId) {
        setMenuItemVisible(menuId, true);
    }

    public void showMenuItems(List<Integer> menuIds) {
        setMenuItemsVisible(menuIds, true);
    }

    public void showMenuItems(Integer... menuIds) {
        setMenuItemsVisible(Arrays.asList(menuIds), true);
    }

    /**
     * Every item whose id appears in items is shown and every other item hidden, so calling with
     * no ids hides them all.
     */
    public void setVisibleItems(int... items) {

        if (!isMenuInitialized()) {
            return;
        }

        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            final int id = item.getItemId();

            boolean isVisible = false;
            for (int visibleId : items) {
                if (id == visibleId) {
                    isVisible = true;
                    break;
                }
            }
            item.setVisible(isVisible);
        }
    }

    /**
     * Menu.getItem walks top-level items only, so items inside submenus keep their visibility.
     */
    private void setAllItemsVisible(boolean toVisible) {

        if (!isMenuInitialized()) {
            return;
        }

        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(toVisible);
        }

    }

    /**
     * Each id goes through setMenuItemVisible, which ignores ids not in the menu and does nothing
     * before initializeMenu.
     */
    public void setMenuItemsVisible(List<Integer> menuIds, boolean toVisible) {
        for (int menuId : menuIds) {
            setMenuItemVisible(menuId, toVisible);
        }
    }

    public void setMenuItemVisible(int menuId, boolean toVisible) {

        if (!isMenuInitialized()) {
            return;
        }

        MenuItem menuItem = menu.findItem(menuId);

        if (menuItem != null) {
            menuItem.setVisible(toVisible);
        }
    }

}
