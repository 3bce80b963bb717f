package com.linecorp.lineec.android.framework.chat;

import android.content.Context;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory$Type;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;

import jp.quatenex.toybox.drawablefactory.util.FileBitmapWorker;
import jp.quatenex.toybox.drawablefactory.util.FileBitmapWorker$OnDecodeListener;
import jp.quatenex.toybox.imagedownloader.ImageDownloaderFactory;

import unnamed.ThumbnailDecodeListener;

/**
 * 이미지를 비동기로 다운받고 채팅 풍선 안에 출력하기 위해 비율에 맞춰 조절하기 위해 상속받는 클래스
 *
 */
public class ImageProcessingFileBitmapWorker extends FileBitmapWorker<Object> {

    /**
     * 채팅 풍선 비율을 이미지에 적용하기 위한 리스너
     */
    private final FileBitmapWorker$OnDecodeListener decodeListener = new ThumbnailDecodeListener(this);

    public ImageProcessingFileBitmapWorker(ImageDownloaderFactory<Object> factory, long diskCacheExpirePeriodMs) {
        super(factory, diskCacheExpirePeriodMs);
    }

    /**
     * 디코딩한 이미지를 채팅 풍선 모양으로 가공한 {@link Bitmap}을 반환한다.
     *
     * @throws Exception
     */
    @Override
    public Bitmap getBitmap(Context context, String uri, Object args, BitmapFactory.Options options, Bitmap reusable) throws Exception {
        try {
            Bundle extra = (Bundle) args;
            // args must be a Bundle whose "type" string is a numeric ordinal of Type. A
            // non-numeric value or an out-of-range index throws here, and the exception is
            // rethrown below.
            LecThumbImageDrawableFactory$Type type = LecThumbImageDrawableFactory$Type.values()[Integer.valueOf(extra.getString("type"))];
            // The listener is set before super.getBitmap, so it applies to this decode.
            setOnDecodeListener(decodeListener);
            // 부모의 함수를 호출하면 다운로드 및 디코딩이 수행된다
            Bitmap originalBitmap = super.getBitmap(context, uri, args, options, reusable);
            Bitmap resultBitmap = ThumbnailImageProcessor.createChatBallon(originalBitmap, type);
            // createChatBallon always draws into a new bitmap, so the decoded original is recycled
            // here and must not be used after this line.
            originalBitmap.recycle();
            return resultBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
