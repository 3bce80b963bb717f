package android.support.v4.interfaces;

/**
 * A page of a swipe photo viewer (StoppableViewPager): it tells the pager whether a swipe may
 * leave it, e.g. not while a zoomed photo can still scroll that way.
 */
public interface IFragmentSwipable {
    int getPosition();

    void onHidden();

    boolean canSwipeLeft();

    boolean canSwipeRight();
}
