/*
 * Builds and refreshes a category banner header. createHeaderView inflates the layout, keeps
 * references to the banner container and image, and then calls update. update sizes both views
 * from the banner's object id and starts loading the banner image. update relies on those
 * references, so createHeaderView must run first, and each later call to it replaces them.
 */
package com.linecorp.lineec.android.controller.category;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.category.CategoryAttrs;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.definition.listener.TransitionBitmapStatusListener;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.util.UIUtils;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class CategoryBannerController {

    private Context context;

    private DImageView bannerImage;

    private View bannerContainer;

    private LecImageDrawableFactory imageFactory;

    private View headerView;

    public CategoryBannerController(Context context, LecImageDrawableFactory imageFactory) {
        this.context = context;
        this.imageFactory = imageFactory;
    }

    public View createHeaderView(CategoryAttrs attrs) {
        headerView = View.inflate(context, R.layout.partial_category_banner, null);
        bannerContainer = headerView.findViewById(R.id.category_banner_container);
        bannerImage = (DImageView) headerView.findViewById(R.id.category_banner_image);

        update(attrs);

        return headerView;
    }

    public void update(CategoryAttrs attrs) {

        int defaultColor = UIUtils.parsePlaceholderColor(attrs.displayCategory.banner.placeholderColor);
        // The object id carries the image size, and measureBannerSize turns it into a pair with
        // width first and height second. The same pair is given to the image and to its container
        // so the two match.
        Pair<Integer, Integer> size = CategoryFilteredHelper.measureBannerSize(context.getResources(), OBSObjectIdParser.getSize(attrs.displayCategory.banner.oid));
        bannerImage.getLayoutParams().width = size.first;
        bannerImage.getLayoutParams().height = size.second;
        bannerContainer.getLayoutParams().width = size.first;
        bannerContainer.getLayoutParams().height = size.second;

        String url = OBSUrlBuilder.buildDisplayCategoryBannerUrl(attrs.displayCategory.banner.oid);
        // The listener receives the image, its container and the parsed placeholder color as its
        // default color.
        TransitionBitmapStatusListener bannerStatusListener = new TransitionBitmapStatusListener(
                bannerImage, bannerContainer, 0, defaultColor);
        imageFactory.setImage(bannerImage, url, bannerStatusListener);
    }
}
