package unnamed;

import android.view.View;
import android.widget.TextView;

import jp.quatenex.toybox.drawablefactory.DImageView;

public final class ItemViewHolder {
    public View contentView;
    public TextView subtitleView;
    public TextView titleView;
    public DImageView iconView;
    View rootView;

    public
    ItemViewHolder(View view) {
        this.rootView = view;
        this.contentView = view.findViewById(2131690350);
        this.iconView = (DImageView) view.findViewById(2131690351);
        this.titleView = (TextView) view.findViewById(2131690158);
        this.subtitleView = (TextView) view.findViewById(2131690352);
    }
}
