/*
 * Field holder for the header, image, overlay, footer, caption and description views of one story
 * item; it does no lookups of its own.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import jp.quatenex.toybox.drawablefactory.DImageView;

public final class StoryItemViews {
  public View headerView;
  public DImageView imageView;
  public View overlayView;
  public View footerView;
  public TextView captionView;
  public TextView descriptionView;
}
