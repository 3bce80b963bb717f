/*
 * When run, asks the story-write fragment's activity to rebuild its options menu; the fragment
 * must still be attached, because getActivity() is null otherwise.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryWriteFragment;

public final class ShopStoryWriteInvalidateMenuRunnable implements Runnable {
    final ShopStoryWriteFragment fragment;

    public ShopStoryWriteInvalidateMenuRunnable(ShopStoryWriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.getActivity().supportInvalidateOptionsMenu();
    }
}
