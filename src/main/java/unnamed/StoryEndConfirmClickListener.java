/*
 * Deletes the story shown on the story end screen when the confirm dialog's button is pressed;
 * neither the dialog nor which button was pressed is read.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryEndFragment;

public final class StoryEndConfirmClickListener implements
		DialogInterface.OnClickListener
{
	final ShopStoryEndFragment fragment;

	public StoryEndConfirmClickListener(ShopStoryEndFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		ShopStoryEndFragment.deleteStory(fragment);
	}
}
