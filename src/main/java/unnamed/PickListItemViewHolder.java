/*
 * Looks up a pick row's overlay, thumbnail, title and subtitle views once from the root view, so
 * binding code can reuse them without searching again.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import android.view.View;
import android.widget.TextView;

import jp.quatenex.toybox.drawablefactory.DImageView;

public final class PickListItemViewHolder {
    public View overlayView;
    View rootView;
    public DImageView thumbnailImage;
    public TextView titleText;
    public TextView subtitleText;

    public PickListItemViewHolder(View rootView) {
        this.rootView = rootView;
        // Each lookup searches only this root. An id absent from the layout leaves its field null,
        // and a view of the wrong type makes the cast throw.
        this.overlayView = this.rootView.findViewById(R.id.community_item_comment_reported_layout);
        this.thumbnailImage = (DImageView) this.rootView.findViewById(R.id.community_item_comment_reported_photo);
        this.titleText = (TextView) this.rootView.findViewById(R.id.community_item_comment_reported_title);
        this.subtitleText = (TextView) this.rootView.findViewById(R.id.community_item_comment_reported_desc);
    }
}
