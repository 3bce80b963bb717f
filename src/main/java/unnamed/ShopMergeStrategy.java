/*
 * Decides when a newly loaded shop duplicates one already in a merged list. A match needs the same
 * shop id plus the same value of the field that places it under the current sort order, so the
 * same shop with a changed ranking value counts as a new entry.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.SortOrderType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.helper.RandomListMergeStrategy;

import java.util.List;

public final class ShopMergeStrategy extends RandomListMergeStrategy
{
  /**
   * Public and read on every comparison, so changing it alters matching for all later merges.
   */
  public SortOrderType sortOrder;
  private boolean useMappedId;
  
  public ShopMergeStrategy(List<ShopModel> list, SortOrderType sortOrder, boolean useMappedId)
  {
    super(list, false);
    this.sortOrder = sortOrder;
    this.useMappedId = useMappedId;
  }
  
  // Items match when the id and the field the current sort order depends on are equal.
  @Override
  protected final boolean equals(Object current, Object added)
  {
    ShopModel shop1 = (ShopModel)current;
    ShopModel shop2 = (ShopModel)added;
    // For example, under HOT, shops with id 7 and pi values 40 and 55 do not match.
    if (this.sortOrder == SortOrderType.HOT) {
      if ((shop1.id == shop2.id) && (shop1.pi == shop2.pi)) {
    	  return true;
      }
      return false;
    }
    if (this.sortOrder == SortOrderType.RISING) {
      if ((shop1.id == shop2.id) && (shop1.risingPi == shop2.risingPi)) {
    	  return true;
      }
      return false;
    }
    // Sort orders other than HOT and RISING fall through to here.
    if (this.useMappedId)
    {
      if ((shop1.id == shop2.id) && (shop1.mappedId == shop2.mappedId)) {
    	  return true;
      }
      return false;
    }
    if ((shop1.id == shop2.id) && (shop1.created == shop2.created)) {
    	return true;
    }
    return false;
  }
}
