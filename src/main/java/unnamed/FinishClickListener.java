/*
 * Click handler on the shop-deletion screen that simply finishes the fragment's host activity,
 * closing that screen with no logging or confirmation.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.settings.ShopDeleteFragment;

public final class FinishClickListener implements View.OnClickListener
{
    public FinishClickListener(final ShopDeleteFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view)
    {
        this.fragment.getActivity().finish();
    }

    final ShopDeleteFragment fragment;
}
