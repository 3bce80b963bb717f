/*
 * Handles a click in the shop grade exit dialog. If attachments can still be updated and no
 * registration is in progress, it starts the background upload and clears the upload provider's
 * pending and stored state. In every case it then finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.fragment.shop.ShopGradeFragment;

public final class ShopGradeExitDialogListener implements DialogInterface.OnClickListener
{
    final ShopGradeFragment fragment;
    
    public ShopGradeExitDialogListener(final ShopGradeFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        if (ShopGradeFragment.canUpdateAttachments(this.fragment) && !ShopGradeFragment.isRegistering(this.fragment))
        {
            ShopGradeFragment.runBackgroundUpload(this.fragment);
            ShopGradeFragment.getUploadLocalProvider(this.fragment).removeAllPendingState();
            ShopGradeFragment.getUploadLocalProvider(this.fragment).removeAllState();
        }
        
        // The activity is finished even when the upload branch is skipped, and the button argument
        // is never checked.
        this.fragment.getActivity().finish();
    }
}
