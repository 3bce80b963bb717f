package android.support.v4.interfaces;

/**
 * The activity that hosts IFragmentSwipable pages: it hands each page its content, keeps the
 * pages by position and toggles its bars on a tap.
 */
public interface IFragmentSwipableContainer {
    Object getContent(int position);

    void registerFragment(int position, IFragmentSwipable fragment);

    IFragmentSwipable getCurrentFragment();

    void toggleMode();
}
