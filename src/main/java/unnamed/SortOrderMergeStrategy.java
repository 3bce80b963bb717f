/*
 * Decides when a newly loaded goods item duplicates one already in a merged list: a match needs
 * the same id and the same value of the field the chosen sort order ranks by. Unlike the shop
 * strategy it has no mapped-id option, so orders other than HOT and RISING compare created.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.SortOrderType;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.helper.RandomListMergeStrategy;

import java.util.List;

public final class SortOrderMergeStrategy extends RandomListMergeStrategy
{
  /**
   * Set only by the constructor; this class offers no way to change it afterwards.
   */
  private SortOrderType sortOrder;
  
  // Items match when the id and the field the current sort order depends on are equal.
  @Override
  protected final boolean equals(Object current, Object added)
  {
    GoodsModel goods1 = (GoodsModel)current;
    GoodsModel goods2 = (GoodsModel)added;
    if (this.sortOrder == SortOrderType.HOT) {
      if ((goods1.id == goods2.id) && (goods1.pi == goods2.pi)) {
    	  return true;
      }
      return false;
    }
    if (this.sortOrder == SortOrderType.RISING) {
      if ((goods1.id == goods2.id) && (goods1.risingPi == goods2.risingPi)) {
    	  return true;
      }
      return false;
    }
    // For example, ids 4 and 4 with different created values give false.
    if ((goods1.id == goods2.id) && (goods1.created == goods2.created)) {
    	return true;
    }
    return false;
  }
  
  public SortOrderMergeStrategy(List<GoodsModel> list, SortOrderType sortOrder)
  {
    super(list, false);
    this.sortOrder = sortOrder;
  }
}
