/*
 * Draws a single story photo scaled to fit the display width less a margin, with a placeholder
 * background and a click listener on its layout. The size comes from the pixel dimensions parsed
 * out of the oid, not from the loaded bitmap. As a result, the layout area is fixed before the
 * image arrives.
 */
package com.linecorp.lineec.android.adapter.story;

import android.util.Pair;
import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.definition.listener.TransitionBitmapStatusListener;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.util.UIUtils;

import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.StoryEndPhotoClickListener;

public class StoryEndPhotoHolder extends StoryEndHolder {

    public View storyImageLayout;
    public DImageView storyImage;
    public View storyImageBackground;

    public StoryEndPhotoHolder(View baseView, StoryEndHolder$OnHolderItemClickListener holderItemClickListener) {
        super(baseView, holderItemClickListener);

        storyImageLayout       = baseView.findViewById(R.id.story_end_photo_image_layout);
        storyImage             = (DImageView) baseView.findViewById(R.id.story_end_photo_image);
        storyImageBackground   = baseView.findViewById(R.id.story_end_photo_image_background);
    }

    @Override
    public void draw(Object model, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        MediaModel data = (MediaModel) model;

        // The default URL uses TidType.IMAGE_W580x0; an oid that is non-blank and starts with "g"
        // is instead requested without a type.
        String url = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, data.oid, TidType.IMAGE_W580x0);
        if (StringUtils.isNotBlank(data.oid) && data.oid.startsWith("g")) {
            url = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, data.oid);
        }

        String oid = data.oid;
        // The available width is the display width less 21.33 dp converted to pixels.
        int width = DisplayUtils.getDisplayWidth() - ImageUtils.dipsToPixels(21.33f);
        int height = 0;

        Pair<Integer, Integer> imageSize = OBSObjectIdParser.getSize(oid);
        height = imageSize.second;
        // Images wider than the available width keep their aspect ratio by scaling the height,
        // e.g. available 1016 and image 1200x900 give 900 * 1016 / 1200 = 762. Narrower images are
        // not enlarged and keep their own size, e.g. 600x400.
        if (imageSize.first > width) {
            height = (height * width) / imageSize.first;
        } else {
            width = imageSize.first;
        }

        storyImage.getLayoutParams().width = width;
        storyImage.getLayoutParams().height = height;

        // The background gets the same size so the placeholder color covers exactly the area the
        // image will fill.
        storyImageBackground.getLayoutParams().width = width;
        storyImageBackground.getLayoutParams().height = height;

        int colorFromServer = UIUtils.parsePlaceholderColor(data.placeholderColor);
        imageFactory.setImage(storyImage, url, new TransitionBitmapStatusListener(storyImage, storyImageBackground, 0, colorFromServer));

        // The click listener receives this holder and the raw model object.
        storyImageLayout.setOnClickListener(new StoryEndPhotoClickListener(this, model));
    }

}
