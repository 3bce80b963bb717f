/*
 * Registers one Listener on a view's ViewTreeObserver for the callbacks chosen by a bit mask, and
 * removes it again. begin always calls end first, so calling begin again does not add the listener
 * twice to the same observer, and end removes exactly the callbacks the flags select. The observer
 * is fetched lazily and fetched again once it is no longer alive, because a view can hand out a
 * new ViewTreeObserver over its life. Flags of 0 or a null listener make both calls do nothing.
 * Listener implements all five callback interfaces with empty defaults, so a subclass overrides
 * only the callbacks it selected.
 */
package com.linecorp.lineec.android.base.helper;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;

import com.linecorp.lineec.android.base.util.PlatformUtils;

/**
 * ViewTreeObserver 관련 API를 도와주는 class
 */
public class ViewTreeObserverHelper {

    /**
     * ViewTreeObserver의 기능을 select할 경우 설정할 값
     * addOnGlobalLayoutListener / removeOnGlobalLayoutListener API
     */
    public static final int FLAG_ONGLOBALLAYOUT = 1;
    /**
     * ViewTreeObserver의 기능을 select할 경우 설정할 값
     * addOnPreDrawListener / removeOnPreDrawListener API
     */
    public static final int FLAG_ONPREDRAW = 2;
    /**
     * ViewTreeObserver의 기능을 select할 경우 설정할 값
     * addOnGlobalFocusChangeListener / removeOnGlobalFocusChangeListener API
     */
    public static final int FLAG_ONGLOBALFOCUSCHANGE = 4;
    /**
     * ViewTreeObserver의 기능을 select할 경우 설정할 값
     * addOnScrollChangedListener / removeOnScrollChangedListener API
     */
    public static final int FLAG_ONSCROLLCHANGED = 8;
    /**
     * ViewTreeObserver의 기능을 select할 경우 설정할 값
     * addOnTouchModeChangeListener / removeOnTouchModeChangeListener API
     */
    public static final int FLAG_ONTOUCHMODECHANGE = 16;

    /**
     * 설정개체
     */
    private final View view;
    /**
     * 설정개체
     */
    private final int flags;
    /**
     * 설정개체
     */
    private final Listener listener;

    /**
     * ViewTreeObserver 재설정시 기존 것이 아닌 새로운 ViewTreeObserver가
     * 설정되는 경우 이 값을 지우고 다시 가져와야한다.
     */
    private ViewTreeObserver observer;

    /**
     * @param flags FLAG_ONGLOBALLAYOUT/FLAG_ONPREDRAWFLAG_ONGLOBALFOCUSCHANGE/FLAG_ONSCROLLCHANGED/FLAG_ONTOUCHMODECHANGE를 OR 연산시킨 값
     */
    public ViewTreeObserverHelper(View view, int flags, Listener listener) {
        // The view may be null; every observer lookup then yields null, and begin and end do
        // nothing.
        this.view = view;
        this.flags = flags;
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    private ViewTreeObserver getObserver() {
        // A dead observer throws IllegalStateException when listeners are added or removed. It is
        // therefore swapped for the view's current observer, and a null view leaves the field
        // null.
        if (observer == null || !observer.isAlive()) {
            observer = view != null ? view.getViewTreeObserver() : null;
        }
        return observer;
    }

    public void begin() {
        end();
        if (flags != 0 && listener != null) {
            // Example: FLAG_ONGLOBALLAYOUT | FLAG_ONPREDRAW is 3, so only the first two tests
            // pass, and the listener gets layout and pre-draw callbacks only.
            ViewTreeObserver observer = getObserver();
            if (observer != null) {
                if ((flags & FLAG_ONGLOBALLAYOUT) != 0) {
                    observer.addOnGlobalLayoutListener(listener);
                }
                if ((flags & FLAG_ONPREDRAW) != 0) {
                    observer.addOnPreDrawListener(listener);
                }
                if ((flags & FLAG_ONGLOBALFOCUSCHANGE) != 0) {
                    observer.addOnGlobalFocusChangeListener(listener);
                }
                if ((flags & FLAG_ONSCROLLCHANGED) != 0) {
                    observer.addOnScrollChangedListener(listener);
                }
                if ((flags & FLAG_ONTOUCHMODECHANGE) != 0) {
                    observer.addOnTouchModeChangeListener(listener);
                }
            }
        }
    }

    @SuppressLint("NewApi")
    public void end() {
        // Removing a listener that was never added has no effect, which lets begin call this
        // before every registration.
        if (flags != 0 && listener != null) {
            ViewTreeObserver observer = getObserver();
            if (observer != null) {
                if ((flags & FLAG_ONGLOBALLAYOUT) != 0) {
                    // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean); older
                    // versions offer the same removal under the name removeGlobalOnLayoutListener.
                    if (PlatformUtils.isJellyBeanOrHigher()) {
                        observer.removeOnGlobalLayoutListener(listener);
                    } else {
                        observer.removeGlobalOnLayoutListener(listener);
                    }
                }
                if ((flags & FLAG_ONPREDRAW) != 0) {
                    observer.removeOnPreDrawListener(listener);
                }
                if ((flags & FLAG_ONGLOBALFOCUSCHANGE) != 0) {
                    observer.removeOnGlobalFocusChangeListener(listener);
                }
                if ((flags & FLAG_ONSCROLLCHANGED) != 0) {
                    observer.removeOnScrollChangedListener(listener);
                }
                if ((flags & FLAG_ONTOUCHMODECHANGE) != 0) {
                    observer.removeOnTouchModeChangeListener(listener);
                }
            }
        }
    }

    /**
     * Listener
     */
    public static abstract class Listener implements ViewTreeObserver.OnGlobalFocusChangeListener,
            ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnPreDrawListener,
            ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnTouchModeChangeListener {

        @Override
        public void onGlobalLayout() {
            // do nothing....
        }

        @Override
        public boolean onPreDraw() {
            // Returning true lets the pending draw go ahead; a subclass returning false cancels
            // that frame.
            return true;
        }

        @Override
        public void onTouchModeChanged(boolean isInTouchMode) {
            // do nothing....
        }

        @Override
        public void onScrollChanged() {
            // do nothing....
        }

        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            // do nothing....
        }

    }

}
