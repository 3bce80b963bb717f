/*
 * Draws one product photo, sized from the dimensions held in its oid. The view is scaled down to
 * the display width when the image is wider than the screen. The image and its placeholder
 * background get the same size before the photo is loaded with a placeholder color. A tap on the
 * photo area is bound to a listener built with the media model.
 */
package com.linecorp.lineec.android.adapter.goods;

import android.util.Pair;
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
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.util.UIUtils;

import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.GoodsEndPhotoClickListener;

public class GoodsEndPhotoHolder extends GoodsEndHolder {

    public View goodsImageLayout;

    public DImageView goodsImage;

    public View goodsImageBackground;

    public GoodsEndPhotoHolder(View baseView, OnHolderItemClickListener onHolderItemClickListener) {
        super(baseView, onHolderItemClickListener);

        goodsImageLayout = baseView.findViewById(R.id.goods_end_photo_layout);
        goodsImage = (DImageView) baseView.findViewById(R.id.goods_end_photo_image);
        goodsImageBackground = baseView.findViewById(R.id.goods_end_photo_image_background);
    }

    @Override
    public void draw(Object object, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        MediaModel mediaModel = (MediaModel) object;

        String thumbUrl = OBSUrlBuilder.buildDownloadUrl(SidType.ITEM, mediaModel.oid, TidType.IMAGE_W580x0);
        // When the oid is non-blank and starts with "g", the download URL without a size type is
        // used; otherwise the 580-wide thumbnail URL is used.
        String url = StringUtils.isNotBlank(mediaModel.oid) && mediaModel.oid.startsWith("g") ? OBSUrlBuilder.buildDownloadUrl(SidType.ITEM, mediaModel.oid) : thumbUrl;

        int displayWidth = DisplayUtils.getDisplayWidth();
        // Width and height are parsed from the oid itself, not from the loaded bitmap.
        Pair<Integer, Integer> pair = OBSObjectIdParser.getSize(mediaModel.oid);
        int resizeWidth = pair.first;
        int resizeHeight = pair.second;
        // Only images wider than the screen are scaled, keeping their aspect ratio; for example
        // 1200x900 on a 1080-wide display becomes 1080x810, since 900*1080/1200 is 810.
        // Multiplying before dividing keeps integer precision, and narrower images keep their
        // natural size.
        if (resizeWidth > displayWidth) {
            resizeHeight = resizeHeight * displayWidth / pair.first.intValue();
            resizeWidth = displayWidth;
        }

        // The background gets the same size as the image so the placeholder fills exactly the area
        // the photo will take.
        goodsImage.getLayoutParams().width = resizeWidth;
        goodsImage.getLayoutParams().height = resizeHeight;
        goodsImageBackground.getLayoutParams().width = resizeWidth;
        goodsImageBackground.getLayoutParams().height = resizeHeight;
        imageFactory.setImage(goodsImage, url, new TransitionBitmapStatusListener(goodsImage, goodsImageBackground, 0, UIUtils.parsePlaceholderColor(mediaModel.placeholderColor)));

        // The listener is set on the surrounding layout, not on the image, and is rebuilt on each
        // draw with this row's media.
        goodsImageLayout.setOnClickListener(new GoodsEndPhotoClickListener(this, object));
    }
}
