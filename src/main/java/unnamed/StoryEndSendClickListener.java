/*
 * Forwards a click on the story end send button to the fragment's onClickSendButton and passes the
 * clicked view along.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryEndFragment;

public final class StoryEndSendClickListener implements View.OnClickListener
{
	final ShopStoryEndFragment fragment;

	public StoryEndSendClickListener(ShopStoryEndFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.onClickSendButton(v);
	}
}
