/*
 * Wires a row of tab views, found by id inside a container, to click handling and selected-state
 * display, and forwards each selection to a Tabable. Call setup() before use; it fills the tab
 * list that every other method indexes into. A click first goes to an optional listener, and only
 * falls back to setSelected when that listener does not consume it. Badge text and a highlight
 * colour are applied per tab through fixed child view ids.
 */
package com.linecorp.lineec.android.controller.tabs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.Tabable;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TabBarController base class <br/>
 * use viewPager level ids, content is configurable for developing easy.<br/>
 * If you want use another id to customize.. custom layout element ID for customizing is only: <br/>
 * "@id/tabBottom" IMAGE_VIEW for highlightColor <br/>
 * "@id/tabBadgeText" TEXT_VIEW for badgeText
 * 
 */
public class SimpleTabBarController implements View.OnClickListener {

    /**
     * Lets the caller take over a tab click; returning true stops the controller from selecting
     * the tab itself.
     */
    public static interface OnTabSelectedListener {

        /**
         * @return processed event; no needs taffable.selectTab()
         */
        public boolean onTabSelected(int selectedIndex);
    }

    public final static int RES_ID_BOTTOM = R.id.tabBottom;

    public final static int RES_ID_BADGE_TEXT = R.id.tabBadgeText;

    public final static int RES_ID_TEXT = R.id.tabText;

    /**
     * State sets for the highlight StateListDrawable: pressed, selected, and a wildcard fallback.
     */
    private static final int[] pressedStateIds = new int[] { android.R.attr.state_pressed };

    private static final int[] selectedStateIds = new int[] { android.R.attr.state_selected };

    // any state
    private static final int[] anyStateIds = StateSet.WILD_CARD;

    private View container;

    /**
     * Tab views in the order of tabIds; a view's index here is the tab index used by the selection
     * and badge methods.
     */
    protected List<View> tabButtonList;

    private int[] tabIds;

    private Tabable tabable;

    /**
     * When false, tab clicks are ignored entirely.
     */
    protected boolean enabled = true;

    protected OnTabSelectedListener onTabSelectedListener;

    public SimpleTabBarController(Tabable tabable, View tabBarContainer, int[] tabButtonResIds) {
        this.tabable = tabable;
        this.container = tabBarContainer;
        this.tabIds = tabButtonResIds;
        this.tabButtonList = new ArrayList<View>();
    }

    /**
     * Must run before clicks, badges or highlight colours are used, since those read the tab list
     * built here.
     */
    public void setup() {
        initTabButtons();
    }

    /**
     * Stops at the first id not found in the container, so later ids are skipped even if present.
     * For ids {a, b, c} with b missing, only a is registered.
     */
    protected final void initTabButtons() {
        for (int tabId : tabIds) {
            View tabButton = container.findViewById(tabId);
            if (tabButton == null) {
                break;
            } else {
                tabButtonList.add(tabButton);
                tabButton.setOnClickListener(this);
            }
        }
    }

    /**
     * Marks the tab view selected first, then tells the Tabable to switch content.
     */
    public void setSelected(int index) {
        setTabBarUiSelected(index);
        setTabableSelected(index);
    }

    protected void setTabBarUiSelected(int index) {
        for (int i = 0; i < tabButtonList.size(); i++) {
            // Exactly one tab is selected; an index outside the list deselects all of them.
            tabButtonList.get(i).setSelected(i == index);
        }
    }

    protected void setTabableSelected(int index) {
        tabable.selectTab(index);
    }

    @Override
    public void onClick(View v) {
        if (enabled) {
            // The clicked view's position in the list is the tab index passed on.
            int index = tabButtonList.indexOf(v);
            // propagate event to after listener.
            // if not processed --> call setSelected(index)
            if (onTabSelectedListener == null || onTabSelectedListener.onTabSelected(index) == false) {
                // Reached when there is no listener or the listener returned false.
                setSelected(index);
            }
        }
    }

    /**
     * @param badgeText empty or 0 is hidden
     * @throw IllegalStateException: "@id/tabBadgeText" is NOT defined in tab-button layout
     */
    public void setBadgeText(int index, String badgeText) {
        // reference
        View badgeTextView = tabButtonList.get(index).findViewById(RES_ID_BADGE_TEXT);
        if (badgeTextView instanceof TextView) {
            TextView badgeTextText = (TextView) badgeTextView;
            // hide if BadgeText is 0
            boolean isZero = false;
            // Badge strings that parse to zero, such as "0" or "00", count as zero. A null or
            // non-numeric string makes parsing throw, and the exception is ignored so the text
            // check below decides.
            try {
                isZero = Integer.valueOf(badgeText) == 0;
            } catch (NumberFormatException nfe) {
            }
            // Null and empty strings hide the badge; "abc" or "12" are shown as given.
            if (TextUtils.isEmpty(badgeText) || isZero) {
                badgeTextText.setVisibility(View.GONE);
            } else {
                badgeTextText.setText(badgeText);
                badgeTextText.setVisibility(View.VISIBLE);
            }
        } else {
            // Thrown when the tab has no TextView with the badge id.
            throw new IllegalStateException("\"@id/tabBadgeText\" is NOT defined in tab-button layout");
        }
    }

    public void setHighlightColorResource(String colorCodeString) {
        // Accepts strings that Color.parseColor understands, such as "#FF0000"; other strings
        // throw IllegalArgumentException.
        int colorCode = Color.parseColor(colorCodeString);
        setHighlightColor(colorCode);
    }

    public void setHighlightColorResource(int colorResId) {
        int colorCode = ApplicationKeeper.getApplication().getResources().getColor(colorResId);
        setHighlightColor(colorCode);
    }

    /**
     * Builds a new StateListDrawable per tab. Pressed and selected draw the colour, anything else
     * is transparent. The wildcard state is added last because the first matching state wins;
     * added earlier, it would hide the other two.
     */
    public void setHighlightColor(int colorCode) {
        StateListDrawable drawable;
        for (View tabButton : tabButtonList) {
            View bottomImage = tabButton.findViewById(RES_ID_BOTTOM);
            if (bottomImage instanceof ImageView) {
                drawable = new StateListDrawable();
                drawable.addState(pressedStateIds, new ColorDrawable(colorCode));
                drawable.addState(selectedStateIds, new ColorDrawable(colorCode));
                drawable.addState(anyStateIds, new ColorDrawable(Color.TRANSPARENT));
                ((ImageView) bottomImage).setImageDrawable(drawable);
            } else {
                // Tabs earlier in the list have already been changed when this is thrown.
                throw new IllegalStateException("\"@id/tabBottom\" is NOT defined in tab-button layout, or NOT ImageView");
            }

            // text color
            View tabText = tabButton.findViewById(RES_ID_TEXT);
            // The text view is optional; tabs without one keep their text colour.
            if (tabText instanceof TextView) {
                UIUtils.setSelectedAndPressedColorToTextView(colorCode, (TextView) tabText);
            }
        }
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @param onTabSelectedListener called first when onTabSelected.
     */
    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }
}
