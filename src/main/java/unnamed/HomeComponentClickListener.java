/*
 * Reports a click on one home-screen component to the home adapter's click listener, identifying
 * it by its column model and by its section, row and component indices.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.HomeAdapter;
import com.linecorp.lineec.android.data.model.home.HomeColumnModel;

public final class HomeComponentClickListener implements View.OnClickListener {
  final HomeAdapter adapter;
  final HomeColumnModel model;
  /**
   * The three indices are fixed when the listener is built, so a listener that outlives a change
   * in layout still reports its original position.
   */
  final int sectionIndex;
  final int rowIndex;
  final int componentIndex;

  public HomeComponentClickListener(HomeAdapter adapter, HomeColumnModel model, int sectionIndex, int rowIndex, int componentIndex) {
    this.adapter = adapter;
    this.model = model;
    this.sectionIndex = sectionIndex;
    this.rowIndex = rowIndex;
    this.componentIndex = componentIndex;
  }

  @Override
  public final void onClick(View v) {
    if (HomeAdapter.getClickListener(adapter) != null) { HomeAdapter.getClickListener(adapter).onClickHomeComponent(model, sectionIndex, rowIndex, componentIndex); }
  }
}
