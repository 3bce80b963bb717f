/*
 * Draws a promotion photo in a square as wide as the display, with a placeholder background and a
 * click listener on its layout. The image's own dimensions are ignored. The URL is chosen the same
 * way as for ordinary story photos: a typed download URL by default, and an untyped one for
 * non-blank oids starting with "g".
 */
package com.linecorp.lineec.android.adapter.story;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.definition.listener.TransitionBitmapStatusListener;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.UIUtils;

import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.StoryEndPromotionPhotoClickListener;

public class StoryEndPromotionPhotoHolder extends StoryEndHolder {

    public View storyImageLayout;
    public DImageView storyImage;
    public View storyImageBackground;

    public StoryEndPromotionPhotoHolder(View baseView, StoryEndHolder$OnHolderItemClickListener holderItemClickListener) {
        super(baseView, holderItemClickListener);

        storyImageLayout       = baseView.findViewById(R.id.story_end_photo_image_layout);
        storyImage             = (DImageView) baseView.findViewById(R.id.story_end_photo_image);
        storyImageBackground   = baseView.findViewById(R.id.story_end_photo_image_background);
    }

    @Override
    public void draw(Object model, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        MediaModel data = (MediaModel) model;

        String url = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, data.oid, TidType.IMAGE_W580x0);
        if (StringUtils.isNotBlank(data.oid) && data.oid.startsWith("g")) {
            url = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, data.oid);
        }

        String oid = data.oid;
        int width = DisplayUtils.getDisplayWidth();
        // The height equals the width, e.g. a 1080 px display gives a 1080 x 1080 area, and images
        // of any other aspect ratio are drawn into that square.
        int height = width;

        storyImage.getLayoutParams().width = width;
        storyImage.getLayoutParams().height = height;

        // The background matches the image size so the placeholder color fills the whole square
        // until the image loads.
        storyImageBackground.getLayoutParams().width = width;
        storyImageBackground.getLayoutParams().height = height;

        int colorFromServer = UIUtils.parsePlaceholderColor(data.placeholderColor);
        imageFactory.setImage(storyImage, url, new TransitionBitmapStatusListener(storyImage, storyImageBackground, 0, colorFromServer));

        // The click listener receives this holder and the raw model object.
        storyImageLayout.setOnClickListener(new StoryEndPromotionPhotoClickListener(this, model));
    }

}
