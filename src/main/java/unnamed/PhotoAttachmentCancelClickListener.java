/*
 * Forwards a tap on an attachment's cancel control to the controller's cancelListener, passing the
 * tapped view through unchanged.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.attchment.PhotoAttachmentListController;

public final class PhotoAttachmentCancelClickListener
    implements View.OnClickListener
{
    final PhotoAttachmentListController controller;

    public PhotoAttachmentCancelClickListener(PhotoAttachmentListController photoattachmentlistcontroller)
    {
        controller = photoattachmentlistcontroller;
    }

    public final void onClick(View view)
    {
        controller.cancelListener.onClickAttachmentCancel(view);
    }
}
