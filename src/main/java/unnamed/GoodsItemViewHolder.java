/*
 * Holds the thumbnail, thumbnail frame, title and subtitle views of one goods item layout, each
 * looked up once by id when the holder is built.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

import jp.quatenex.toybox.drawablefactory.DImageView;

public final class GoodsItemViewHolder {
  public DImageView thumbnail;
  public View thumbnailFrame;
  public TextView titleView;
  public TextView subtitleView;
  View rootView;

  public GoodsItemViewHolder(View view) {
    this.rootView = view;

    // findViewById returns null for an id the layout lacks, and the casts below expect a
    // DImageView and two TextViews.
    thumbnailFrame = view.findViewById(R.id.custom_buyer_item_image_frame);
    thumbnail = (DImageView) view.findViewById(R.id.custom_buyer_item_image);
    titleView = (TextView) view.findViewById(R.id.custom_buyer_item_title);
    subtitleView = (TextView) view.findViewById(R.id.custom_buyer_item_subtitle);
  }
}
