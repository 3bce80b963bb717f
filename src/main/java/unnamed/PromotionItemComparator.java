package unnamed;

import com.linecorp.lineec.android.data.model.promotion.PromotionListModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionSimpleModel;

import java.util.Comparator;

/**
 * Orders a promotion list by ascending id (PromotionSimpleModel's own order), so the first item
 * holds the lowest id and the last the highest.
 */
public final class PromotionItemComparator implements Comparator<PromotionSimpleModel> {
    final PromotionListModel model;

    public PromotionItemComparator(PromotionListModel model) {
        this.model = model;
    }

    @Override
    public final int compare(PromotionSimpleModel lhs, PromotionSimpleModel rhs) {
        return lhs.compareTo(rhs);
    }
}
