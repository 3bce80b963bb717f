/*
 * Runnable that adds one attachment to the shop-making fragment and then shows the attachment
 * scroll view, so the strip is visible once it holds the new item. The attachment is captured at
 * construction, so the task can be posted and run later.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopMakeFragment;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;

public final class ShopMakeAttachUpdateTask implements Runnable{
	final ShopMakeFragment fragment;
	final MediaAttachmentModel attachment;
	
	public ShopMakeAttachUpdateTask(ShopMakeFragment fragment, MediaAttachmentModel attachment) {
		this.fragment = fragment;
		this.attachment = attachment;
	}
	
	@Override
	public final void run() {
		ShopMakeFragment.addAttachment(this.fragment, this.attachment);
		ShopMakeFragment.showAttachmentScrollView(this.fragment);
	}
}
