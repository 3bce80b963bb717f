/*
 * Focuses the story end comment input, asks the input method manager to show the soft keyboard for
 * it, and then posts the fragment's scroll runnable to run 500 ms later.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryEndFragment;

public final class StoryEndShowKeyboardRunnable implements Runnable
{
	final ShopStoryEndFragment fragment;

	public StoryEndShowKeyboardRunnable(ShopStoryEndFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		// Focus is requested first because showSoftInput acts on the view that currently has input
		// focus.
		ShopStoryEndFragment.getCommentInput(fragment).requestFocus();
		InputMethodManager imm = (InputMethodManager) fragment.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(ShopStoryEndFragment.getCommentInput(fragment),
				InputMethodManager.SHOW_IMPLICIT);

		ShopStoryEndFragment.getListView(fragment).postDelayed(
				ShopStoryEndFragment.getScrollRunnable(fragment), 500);
	}
}
