/*
 * Looks up the views with ids pickItemLayout, userThumb, userName and pickedTime once from a row's
 * root view and keeps them for reuse. A view of another type under those ids makes the casts throw
 * ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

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
        this.contentView = view.findViewById(R.id.pickItemLayout);
        this.iconView = (DImageView) view.findViewById(R.id.userThumb);
        this.titleView = (TextView) view.findViewById(R.id.userName);
        this.subtitleView = (TextView) view.findViewById(R.id.pickedTime);
    }
}
