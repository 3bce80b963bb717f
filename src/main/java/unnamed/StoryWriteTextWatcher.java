/*
 * Watches the story write text field: each change updates the register menu state, and text over
 * 10000 characters is cut down.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryWriteFragment;

public final class StoryWriteTextWatcher implements TextWatcher
{
	final ShopStoryWriteFragment fragment;

	public StoryWriteTextWatcher(ShopStoryWriteFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		ShopStoryWriteFragment.updateRegisterMenuState(fragment);
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Cut the text down to at most 10000 characters
		if (s.length() > 10000)
		{
			// setText fires this watcher again, but the length is then exactly 10000, so no
			// further cut follows; for example, 10003 characters become the first 10000.
			ShopStoryWriteFragment.getStoryEditText(fragment).setText(
					s.toString().substring(0, 10000));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{

	}
}
