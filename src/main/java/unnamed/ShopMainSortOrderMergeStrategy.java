/*
 * Merge strategy for the shop's goods list in which item equality depends on the active sort
 * order. Two goods match only when their ids agree and the score that order uses also agrees.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.helper.RandomListMergeStrategy;

import java.util.List;

public final class ShopMainSortOrderMergeStrategy extends RandomListMergeStrategy {
	private CategoryFilteredHelper.SortOrderType sortOrder;
	
	@Override
	protected final boolean equals(Object a, Object b) {
		final GoodsModel left = (GoodsModel)a;
		final GoodsModel right = (GoodsModel)b;
		
		// HOT compares pi, RISING compares risingPi, and any other order, null included, compares
		// created. A goods item whose score has changed therefore counts as a different entry.
		if(sortOrder == CategoryFilteredHelper.SortOrderType.HOT)
			return left.id == right.id && left.pi == right.pi;
		else if(sortOrder == CategoryFilteredHelper.SortOrderType.RISING)
			return left.id == right.id && left.risingPi == right.risingPi;
		else
			return left.id == right.id && left.created == right.created;
	}
	
	public ShopMainSortOrderMergeStrategy(List<GoodsModel> list, CategoryFilteredHelper.SortOrderType sortOrder) {
		super(list, false);
		// This field is set after super returns. equals reads it, so it must be in place before
		// any merge runs.
		this.sortOrder = sortOrder;
		
	}
}
