/*
 * Holds one clustered search row's views: a left and a right image, each with a title, plus lists
 * of goods containers and their view holders. The caller assigns all of them.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.adapter.GoodsWithShopViewHolder;

import java.util.List;

import jp.quatenex.toybox.drawablefactory.DImageView;

public final class SearchUnifiedClusteredViewHolder {
    public List<LinearLayout> goodsContainers;
    public List<GoodsWithShopViewHolder> goodsViewHolders;
    public DImageView leftImage;
    public TextView leftTitle;
    public DImageView rightImage;
    public TextView rightTitle;
}
