/*
 * Moves a shared header view with the scroll of the current tab's list or scroll view, keeping its
 * upward offset between minTranslation and maxTranslation, and fades the toolbar in as the header
 * rises. Fragments register per tab position through setOnFragmentTabViewCreated. Only the current
 * tab's Scrollable gets this controller as its scroll callbacks. Each header move is copied to the
 * other tabs' scrollables so they line up when shown. selectTab must update currentTabIndex before
 * callbacks are re-registered and the header is animated, and prevScrollY carries the last scroll
 * position between events.
 */
package com.linecorp.lineec.android.controller.observable;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ShopObservableCallbacks;
import com.linecorp.lineec.android.helper.LecViewHelper;

import unnamed.ListViewScrollRunnable;
import unnamed.OtherFragmentScrollAnimatorListener;
import unnamed.ScrollViewScrollRunnable;

public class LecObservableController implements ObservableScrollViewCallbacks {
    public static final int ANIMATION_TIME = 150;

    private Context context;
    private View headerView;
    private int prevScrollY;
    private int minTranslation;
    private int maxTranslation;

    private Toolbar toolbar;
    private int toolbarHeight;
    private int baseColor;
    private int titleColorResId;

    /**
     * Keyed by tab position. Positions need not be contiguous.
     */
    private SparseArray<ShopObservableCallbacks> fragmentCallbacks = new SparseArray<ShopObservableCallbacks>();
    private int currentTabIndex;

    /**
     * The toolbar starts at alpha 0, fully transparent, until scrolling raises the header.
     */
    public LecObservableController(Context context, View headerView, int minTranslation, int maxTranslation, Toolbar toolbar, int toolbarHeight, int baseColor, int titleColorResId) {
        this.context = context;
        this.headerView = headerView;
        this.minTranslation = minTranslation;
        this.maxTranslation = maxTranslation;
        this.toolbar = toolbar;
        this.toolbarHeight = toolbarHeight;
        this.baseColor = baseColor;
        this.titleColorResId = titleColorResId;

        if (this.toolbar != null) {
            applyToolbarColor(this.toolbar, 0f, this.baseColor);
        }
    }

    /**
     * With a null toolbar applyToolbarColor does nothing, so the zero title resource id is never
     * looked up.
     */
    public LecObservableController(Context context, View headerView, int minTranslation, int maxTranslation) {
        this(context, headerView, minTranslation, maxTranslation, null, 0, 0, 0);
    }

    /**
     * Re-registers right away so the new fragment's scrollable gets or drops this callback
     * according to the current tab.
     */
    public void setOnFragmentTabViewCreated(int position, Fragment fragment) {
        if (!(fragment instanceof ShopObservableCallbacks)) {
            throw new IllegalArgumentException("Fragment must be ShopObservableCallbacks!!!!");
        }

        fragmentCallbacks.put(position, (ShopObservableCallbacks) fragment);

        registerScrollViewCallbacks();
    }

    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
    }

    /**
     * Maps alpha 0..1 onto 0..255, clamps it, and puts it in the top byte over the RGB of
     * baseColor; the title gets the same alpha. For example, 0.5 gives 127, that is 0x7F000000
     * plus the base RGB.
     */
    private void applyToolbarColor(Toolbar toolbar, float alpha, int baseColor) {
        if (toolbar != null) {
            int alphaInt = (int) (alpha * 255);
            alphaInt = Math.min(255, Math.max(0, alphaInt));
            int alphaInHexFormat = alphaInt << 24;
            int color = alphaInHexFormat + (baseColor & 0x00ffffff);
            toolbar.setBackgroundColor(color);

            int titleColor = alphaInHexFormat + (context.getResources().getColor(titleColorResId) & 0x00ffffff);
            toolbar.setTitleTextColor(titleColor);
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        float tempHeaderTransY = LecViewHelper.getTranslationY(headerView);

        if (firstScroll) {
            prevScrollY = scrollY;
        } else {
            if (prevScrollY == 0) {
                prevScrollY = scrollY;
            }

            int confirmTranslation = (int) Math.abs(tempHeaderTransY);
            // Content is scrolling down. The header rises to match scrollY, capped at
            // maxTranslation. For example, offset -20, scrollY 50 gives 20 + 30 = 50. Past
            // maxTranslation only the step is added: offset -20, prev 140, scrollY 150 gives 30.
            if (prevScrollY - scrollY < 0) {
                if (Math.abs(tempHeaderTransY) < maxTranslation) {
                    confirmTranslation = Math.abs((int) tempHeaderTransY) + Math.abs(scrollY - Math.abs((int) tempHeaderTransY));

                    if (scrollY > maxTranslation) {
                        confirmTranslation = Math.abs((int) tempHeaderTransY) + Math.abs(prevScrollY - scrollY);
                    }

                    confirmTranslation = confirmTranslation <= maxTranslation ? confirmTranslation : maxTranslation;
                    LecViewHelper.animateCancel(headerView);
                    LecViewHelper.setTranslationY(headerView, -confirmTranslation);
                    updateOtherFragmentScroll(-confirmTranslation, false);
                }
            } else if (prevScrollY - scrollY > 0) {
                if (Math.abs(tempHeaderTransY) > minTranslation) {
                    confirmTranslation = Math.abs((int) tempHeaderTransY) - Math.abs(prevScrollY - scrollY);

                    confirmTranslation = confirmTranslation >= minTranslation ? confirmTranslation : minTranslation;
                    LecViewHelper.animateCancel(headerView);
                    LecViewHelper.setTranslationY(headerView, -confirmTranslation);
                    updateOtherFragmentScroll(-confirmTranslation, false);
                } else if (tempHeaderTransY != 0f && Math.abs(scrollY) <= Math.abs(tempHeaderTransY)) {
                    confirmTranslation = scrollY;
                    LecViewHelper.animateCancel(headerView);
                    LecViewHelper.setTranslationY(headerView, -scrollY);
                    updateOtherFragmentScroll(-scrollY, false);
                }
            }

            // Toolbar opacity grows with the header offset. For example, toolbarHeight 56 and
            // offset 28 give 0.5, and any offset of 56 or more gives 1. If no branch moved the
            // header, the current offset is used.
            float ratio = 1 - (float) Math.max(0, toolbarHeight - confirmTranslation) / toolbarHeight;
            applyToolbarColor(toolbar, ratio, this.baseColor);

            prevScrollY = scrollY;
        }
    }

    /**
     * Passes the header's current offset to that tab's scrollable.
     */
    public void onSameTabSelected(int position) {
        ShopObservableCallbacks showFragment = getObservableCallbacksFragment(position);
        if (showFragment != null) {
            float tempHeaderTransY = LecViewHelper.getTranslationY(headerView);
            scrollFragmentTo((int) tempHeaderTransY, showFragment.getScrollable());
        }
    }

    public void selectTab(int selectedTabIndex) {
        resetPrevScrollY(selectedTabIndex);
        registerScrollViewCallbacks();
        showSlidingMenuAfterPageChanged();
    }
    
    /**
     * The argument is stored as currentTabIndex. Zeroing prevScrollY makes the next
     * onScrollChanged set a new baseline.
     */
    public void resetPrevScrollY(int currentScrollY) {
        this.prevScrollY = 0;
        this.currentTabIndex = currentScrollY;
    }

    /**
     * Only the current tab's scrollable gets this controller as callback, so hidden tabs never
     * move the header. Every registered position is visited, even when positions have gaps.
     */
    public void registerScrollViewCallbacks() {
        int size = fragmentCallbacks.size();
        for (int i = 0; i < size; i++) {
            ShopObservableCallbacks callbacks = fragmentCallbacks.valueAt(i);
            if (callbacks != null) {
                Scrollable scrollable = callbacks.getScrollable();
                if (scrollable != null) {
                    if (currentTabIndex == fragmentCallbacks.keyAt(i)) {
                        scrollable.setScrollViewCallbacks(this);
                    } else {
                        scrollable.setScrollViewCallbacks(null);
                    }
                }
            }
        }
    }

    /**
     * With force true the current tab is moved too.
     */
    public void updateOtherFragmentScroll(int scrollY, boolean force) {
        for (int i = 0 ; i < fragmentCallbacks.size(); i++) {
            if (currentTabIndex != fragmentCallbacks.keyAt(i) || force) {
                ShopObservableCallbacks view = fragmentCallbacks.valueAt(i);
                if (view != null) {
                    Scrollable scrollable = view.getScrollable();
                    if (scrollable != null) {
                        // Only tabs scrolled no further than maxTranslation are moved, so a tab
                        // scrolled deep into its content keeps its place.
                        boolean needScrollToTop = Math.abs(scrollable.getCurrentScrollY()) <= Math.abs(maxTranslation) ? true : false;
                        if (needScrollToTop) {
                            scrollFragmentTo(scrollY, scrollable);
                        }
                    }
                }
            }
        }
    }

    /**
     * The scroll is posted to run later on the view's thread rather than inside the current
     * callback. Scrollables that are neither ListView nor ScrollView are left alone.
     */
    private void scrollFragmentTo(int scrollY, Scrollable scrollable) {
        if (scrollable != null) {
            if (scrollable instanceof ListView) {
                ((ListView) scrollable).post(new ListViewScrollRunnable(this, scrollable, scrollY));
            } else if (scrollable instanceof ScrollView) {
                ((ScrollView) scrollable).post(new ScrollViewScrollRunnable(this, scrollable, scrollY));
            }
        }
    }

    /**
     * Fits the header to the newly shown tab. The limit is minTranslation, or the header's current
     * offset if that is smaller. A tab scrolled no further than the limit sets the header to its
     * scrollY; otherwise the header goes to the limit. For example, min 100, header -40 and tab
     * scroll 200 give -40. If the header already sits at min, nothing is animated.
     */
    public void showSlidingMenuAfterPageChanged() {
        float baseY =  LecViewHelper.getTranslationY(this.headerView);

        Scrollable scrollView = fragmentCallbacks.get(currentTabIndex, null) != null ? fragmentCallbacks.get(currentTabIndex).getScrollable() : null;

        int scrollY = 0;
        if (scrollView != null) {
            scrollY = scrollView.getCurrentScrollY();
        }

        int confirmMaxTranslation = minTranslation;
        if (Math.abs(baseY) >= 0 && Math.abs(baseY) < minTranslation) {
            confirmMaxTranslation = (int) Math.abs(baseY);
        }

        boolean needScrollToTop = scrollY <= confirmMaxTranslation ? true : false;

        if (!needScrollToTop) {
            scrollY = confirmMaxTranslation;
            if (Math.abs(baseY) == minTranslation) {
                return;
            }
        }

        LecViewHelper.animateCancel(this.headerView);
        // The listener gets the same target so the other tabs can be aligned after the animation.
        LecViewHelper.startAnimation(this.headerView, -scrollY, LecObservableController.ANIMATION_TIME, new OtherFragmentScrollAnimatorListener(this, -scrollY));
    }

    /**
     * Returns null for a position that was never registered.
     */
    public ShopObservableCallbacks getObservableCallbacksFragment(int currentTabIndex) {
        return fragmentCallbacks.get(currentTabIndex, null) != null ? fragmentCallbacks.get(currentTabIndex) : null;
    }

    /**
     * Touch down and up events need no handling here.
     */
    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }
}
