/*
 * On a tap in the shop color picker, shows the tapped cell's check mark, stores the color held in
 * that mark's tag as the adapter's selection, reports it to the adapter's listener and rebinds the
 * list.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.ShopColorPickerAdapter;

public final class ShopColorPickClickListener implements View.OnClickListener {
  final ShopColorPickerAdapter adapter;

  public ShopColorPickClickListener(ShopColorPickerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View v) {
    ImageView check = (ImageView) v.findViewById(R.id.check_mark);
    check.setVisibility(View.VISIBLE);
    // The color string comes from the check mark's tag, so each cell's check mark needs its color
    // tag set before it can be tapped.
    ShopColorPickerAdapter.setSelectedColor(adapter, (String) check.getTag());
    ShopColorPickerAdapter.getListener(adapter).onShopColorPicked(ShopColorPickerAdapter.getSelectedColor(adapter));
    adapter.notifyDataSetChanged();
  }
}
