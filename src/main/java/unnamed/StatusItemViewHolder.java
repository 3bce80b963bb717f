package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.linecorp.lineec.android.data.model.order.OrderStatusModel;

/**
 * Views of one row of the order status popup, kept as the row's tag.
 */
public final class StatusItemViewHolder {

	public View itemLayout;

	public View colorView;

	public TextView defaultText;

	public TextView descriptionText;

	public EditText editText;

	public ImageView checkIcon;

	public OrderStatusModel statusModel;
}
