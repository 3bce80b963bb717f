/*
 * Static helpers for the support action bar of an AppCompatActivity and for its option menus. The
 * title, colour, indicator and elevation setters each fetch the bar through getActionBar and do
 * nothing when it is null. Once a menu is inflated, bindActionViews walks its top-level items, and
 * bindActionView gives each item that has an action view a click listener. An item with a sub menu
 * gets an ActionBarPopupClickListener that carries its own PopupWindowAdapter; any other item gets
 * an ActionViewClickListener that passes the item to the handler. showPopup fills an adapter with
 * the visible sub-menu items and shows them in a ListPopupWindow, whose clicks go through
 * PopupItemClickListener.
 */
package com.linecorp.lineec.android.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.linecorp.lineec.android.view.LecSearchView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityMenuItemHandler;
import unnamed.FragmentMenuItemHandler;
import unnamed.MenuItemSelectionHandler;
import unnamed.ActionBarPopupClickListener;
import unnamed.PopupMenuItemClickListener;

/**
 * The support action bar of the app's activities: title, colours, and the option menus. Items
 * that carry their own action view get no onOptionsItemSelected call from the framework, so the
 * menus registered here hand a click on such a view to the activity or fragment; an item with a
 * sub menu opens it as a popup under its view.
 */
public class ActionBarHelper {

    public static ActionBar getActionBar(Activity activity) {
        // The activity must be an AppCompatActivity, or the cast throws ClassCastException. The
        // bar itself may be null, so every setter here checks it before use.
        return ((AppCompatActivity) activity).getSupportActionBar();
    }

    public static void setTitle(Activity activity, CharSequence title) {
        ActionBar actionBar = getActionBar(activity);
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public static void setTitle(Activity activity, int titleResId) {
        // The resource must be a string; it is resolved here and then goes through the
        // CharSequence overload.
        setTitle(activity, activity.getString(titleResId));
    }

    public static void setBackgroundColor(Activity activity, int color) {
        ActionBar actionBar = getActionBar(activity);
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    public static void setBackgroundColorResource(Activity activity, int colorResId) {
        // Resolves the colour resource to an ARGB int before delegating, so both overloads end in
        // the same null check.
        setBackgroundColor(activity, activity.getResources().getColor(colorResId));
    }

    /** The status bar takes a darker shade of the colour (Lollipop and later). */
    public static void setTintColor(Activity activity, int color) {
        // setStatusBarColor exists only from API 21, so on older devices the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // Only the value channel is scaled, and hue and saturation stay. For example, a colour
            // whose brightest channel is 0xCC has value 0.8, which becomes 0.64.
            hsv[2] *= 0.8f;
            // The HSV array holds no alpha, so the input's alpha is passed back in explicitly.
            activity.getWindow().setStatusBarColor(Color.HSVToColor(Color.alpha(color), hsv));
        }
    }

    public static void setHomeAsUpIndicator(Activity activity, int drawableResId) {
        ActionBar actionBar = getActionBar(activity);
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(drawableResId);
        }
    }

    public static void setActionbarShadowOffOverLollipop(Activity activity) {
        ActionBar actionBar = getActionBar(activity);
        if (actionBar != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation 0 removes the bar's shadow; below Lollipop the bar is left unchanged.
            actionBar.setElevation(0);
        }
    }

    public static void registerActivityMenu(Activity activity, int menuResId, Menu menu) {
        activity.getMenuInflater().inflate(menuResId, menu);
        // The menu is inflated first so that its items exist before their action views are bound;
        // the activity must also be a FragmentActivity.
        bindActionViews((FragmentActivity) activity, menu, new ActivityMenuItemHandler((FragmentActivity) activity));
    }

    public static void registerFragmentMenu(Fragment fragment, int menuResId, Menu menu, MenuInflater inflater) {
        inflater.inflate(menuResId, menu);
        // The fragment's host activity is the context for any popup, while clicks go to the
        // fragment's handler.
        bindActionViews(fragment.getActivity(), menu, new FragmentMenuItemHandler(fragment));
    }

    /** The item's view opens its sub menu as a popup; a pick goes to the handler. */
    public static void registerOverflow(Activity activity, int itemId, Menu menu, MenuItemSelectionHandler handler) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            // Binds only this one item, so an id missing from the menu is ignored.
            bindActionView((FragmentActivity) activity, item, handler);
        }
    }

    public static void registerSearchView(int itemId, Menu menu, LecSearchView.OnSearchViewEventListener listener) {
        MenuItem item = menu.findItem(itemId);
        if (item != null && item.getActionView() instanceof LecSearchView) {
            ((LecSearchView) item.getActionView()).setOnSearchViewEventListener(listener);
        }
    }

    private static void bindActionViews(FragmentActivity activity, Menu menu, MenuItemSelectionHandler handler) {
        // Only top-level items are visited; items inside sub menus are not bound here.
        for (int i = 0; i < menu.size(); i++) {
            bindActionView(activity, menu.getItem(i), handler);
        }
    }

    private static void bindActionView(FragmentActivity activity, MenuItem item, MenuItemSelectionHandler handler) {
        View actionView = item.getActionView();
        // Items without an action view keep the framework's normal onOptionsItemSelected path.
        if (actionView == null) {
            return;
        }
        if (item.hasSubMenu()) {
            // Each item with a sub menu gets its own adapter, so popups of different items don't
            // share rows.
            actionView.setOnClickListener(new ActionBarPopupClickListener(handler, item, activity, item.getSubMenu(),
                    new PopupWindowAdapter(activity)));
        } else {
            actionView.setOnClickListener(new ActionViewClickListener(handler, item));
        }
    }

    public static void showPopup(FragmentActivity activity, SubMenu subMenu, View anchor,
            MenuItemSelectionHandler handler, PopupWindowAdapter adapter) {
        List<MenuItem> items = new ArrayList<MenuItem>();
        for (int i = 0; i < subMenu.size(); i++) {
            // Hidden items are skipped, so adapter positions count only visible ones. In a sub
            // menu of three items with the middle one hidden, positions 0 and 1 are items 0 and 2.
            if (subMenu.getItem(i).isVisible()) {
                items.add(subMenu.getItem(i));
            }
        }
        adapter.setItems(items);
        final ListPopupWindow popup = new ListPopupWindow(activity);
        popup.setAdapter(adapter);
        popup.setAnchorView(anchor);
        popup.setModal(true);
        // The popup is half the screen width; on a 1080-pixel-wide display that is 540 pixels.
        popup.setContentWidth(anchor.getResources().getDisplayMetrics().widthPixels / 2);
        // The wrapper dismisses the popup after the pick has been handed on.
        popup.setOnItemClickListener(new PopupItemClickListener(new PopupMenuItemClickListener(handler, adapter), popup));
        popup.show();
    }

    /** The menu items of a popup, one text row each. */
    public static class PopupWindowAdapter extends BaseAdapter {
        private final Context context;
        /**
         * Starts empty, so getCount returns 0 until setItems is called.
         */
        private List<MenuItem> items = new ArrayList<MenuItem>();

        public PopupWindowAdapter(Context context) {
            this.context = context;
        }

        void setItems(List<MenuItem> items) {
            // Keeps the caller's list itself rather than a copy, then redraws the rows.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the menu item's id, so the id passed to an item click matches the
            // item.
            return items.get(position).getItemId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row view is inflated only when there is none to reuse.
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(items.get(position).getTitle());
            return convertView;
        }
    }

    static class ActionViewClickListener implements View.OnClickListener {
        private final MenuItemSelectionHandler handler;
        private final MenuItem item;

        ActionViewClickListener(MenuItemSelectionHandler handler, MenuItem item) {
            this.handler = handler;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // A click on the action view reaches the handler with the item, since the framework
            // does not call onOptionsItemSelected for it.
            handler.onItemSelected(item);
        }
    }

    /** Hands the pick on, then closes the popup. */
    static class PopupItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final android.widget.AdapterView.OnItemClickListener listener;
        private final ListPopupWindow popup;

        PopupItemClickListener(android.widget.AdapterView.OnItemClickListener listener, ListPopupWindow popup) {
            this.listener = listener;
            this.popup = popup;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            listener.onItemClick(parent, view, position, id);
            // Dismissal comes after the listener, so the listener runs while the popup is still
            // shown.
            popup.dismiss();
        }
    }
}
