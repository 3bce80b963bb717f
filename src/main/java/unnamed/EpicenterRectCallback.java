/*
 * Transition epicenter callback that returns the same Rect for every transition. The Rect is held
 * by reference, so later changes made to it by its owner show up in later calls.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public final class EpicenterRectCallback extends Transition.EpicenterCallback
{
	final Rect epicenter;
	
	public EpicenterRectCallback(Rect epicenter)
	{
        this.epicenter = epicenter;
	}

	@Override
	public final Rect onGetEpicenter(Transition transition)
	{
        return epicenter;
	}
}
