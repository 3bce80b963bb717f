package com.linecorp.lineec.android.framework.chat;

import android.graphics.Bitmap;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory$Type;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.util.LecLog;

/**
 * 채팅 내 이미지 디코드 완료시 채팅 풍선 비율에 맞춰서 리사이징 하기 위한 프로세서 클래스
 *
 */
public class ThumbnailImageProcessor {

    /**
     * 로거
     */
    private final static LecLog.Loggable logger = LecLog.newChatLogger(ThumbnailImageProcessor.class.getSimpleName());

    /**
     * 원본 이미지와 채팅 이미지 풍선을 합칠 때 사용하기 위한 페인트
     */
    private static Paint maskPaint = new Paint();

    /**
     * 원본 이미지 아래의 빈 공간을 채우기 위한 페인트
     */
    private static Paint fillPaint = new Paint();

    static {
        // SRC_IN keeps source pixels only where the destination already has alpha. The image
        // therefore takes the balloon's shape, which is why the balloon is drawn first.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        fillPaint.setColor(Color.BLACK);
    }

    /**
     * @param originalBitmap 디코딩된 원본 비트맵
     * @param type           채팅 말풍선 타입
     * @return 원본 이미지와 말풍선을 교집합한 비트맵 (view에 뿌려질 때 쓰인다)
     */
    public static Bitmap createChatBallon(Bitmap originalBitmap, LecThumbImageDrawableFactory$Type type) {
        // 채팅 풍선 타입에 따라 디폴트 이미지 및 풍선 이미지 크기 지정
        Drawable ballonDrawable;
        int backgroundImageCanvasWidth;
        int backgroundImageCanvasHeight;

        if (type == LecThumbImageDrawableFactory$Type.CHAT_SEND_HALF_BALLON
                || type == LecThumbImageDrawableFactory$Type.CHAT_RECEIVE_HALF_BALLON) {
            // Half balloons use a fixed canvas of 117.33 x 116 dp, whatever the image size.
            backgroundImageCanvasWidth = ImageUtils.dipsToPixels(117.33f);
            backgroundImageCanvasHeight = ImageUtils.dipsToPixels(116);
        } else {
            // Other balloons use the image's own size, raised to at least 58.665 x 58 dp. The
            // image is therefore stretched only when it is below that minimum.
            backgroundImageCanvasWidth = Math.max(originalBitmap.getWidth(), ImageUtils.dipsToPixels(58.665f));
            backgroundImageCanvasHeight = Math.max(originalBitmap.getHeight(), ImageUtils.dipsToPixels(58f));
        }

        logger.i("createChatBallon(): org.w,h={0},{1} min.w,h={2},{3} w,h={4},{5}",
                originalBitmap.getWidth(), originalBitmap.getHeight(),
                ImageUtils.dipsToPixels(58.665f), ImageUtils.dipsToPixels(58f),
                backgroundImageCanvasWidth, backgroundImageCanvasHeight);

        if (type == LecThumbImageDrawableFactory$Type.CHAT_SEND_BALLON
                || type == LecThumbImageDrawableFactory$Type.CHAT_SEND_HALF_BALLON) {
            ballonDrawable = ApplicationKeeper.getApplication().getResources()
                    .getDrawable(R.drawable.ballon_send);
        } else {
            ballonDrawable = ApplicationKeeper.getApplication().getResources()
                    .getDrawable(R.drawable.ballon_receive);
        }


        // 풍선 이미지와 디코딩된 이미지를 조합하기 위한 캔버스 생성
        // 말풍선의 넓이와 높이에 맞춘 캔버스가 생성됨
        Bitmap resultBitmap = Bitmap.createBitmap(backgroundImageCanvasWidth, backgroundImageCanvasHeight, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(resultBitmap);


        // 반쪽 풍선인 경우 하단 영역을 채운다.
        if (type == LecThumbImageDrawableFactory$Type.CHAT_SEND_HALF_BALLON) {
            // A black strip 20 dp tall along the bottom. For send it stops 5.33 dp short of the
            // right edge. It is drawn before the balloon so the balloon's alpha covers it.
            Rect fillRect = new Rect(0,
                    backgroundImageCanvasHeight - ImageUtils.dipsToPixels(20),
                    backgroundImageCanvasWidth - ImageUtils.dipsToPixels(5.33f),
                    backgroundImageCanvasHeight);
            resultCanvas.drawRect(fillRect, fillPaint);
        } else if (type == LecThumbImageDrawableFactory$Type.CHAT_RECEIVE_HALF_BALLON) {
            // For receive the strip starts 5.67 dp from the left and ends 1 dp from the right.
            Rect fillRect = new Rect(ImageUtils.dipsToPixels(5.67f),
                    backgroundImageCanvasHeight - ImageUtils.dipsToPixels(20),
                    backgroundImageCanvasWidth - ImageUtils.dipsToPixels(1),
                    backgroundImageCanvasHeight);
            resultCanvas.drawRect(fillRect, fillPaint);
        }

        // The balloon must be drawn before the image, because SRC_IN below masks the image by
        // whatever alpha is already on the canvas.
        ballonDrawable.setBounds(0, 0, backgroundImageCanvasWidth, backgroundImageCanvasHeight);
        ballonDrawable.draw(resultCanvas);


        // 그 위에 디코딩된 이미지가 비율에 맞게 들어간다.
        Rect originImageBound;
        if (type == LecThumbImageDrawableFactory$Type.CHAT_SEND_HALF_BALLON
                || type == LecThumbImageDrawableFactory$Type.CHAT_RECEIVE_HALF_BALLON) {

            Rect tempBitmapBound;
            float originalWidth = originalBitmap.getWidth();
            float originalHeight = originalBitmap.getHeight();
            float boundWidth = backgroundImageCanvasWidth;
            float boundHeight = backgroundImageCanvasHeight;
            boolean isHorizontal;
            // The crop axis is chosen by comparing the aspect ratios of the image and the bound.
            // Equal ratios fall through to a horizontal crop.
            if (originalWidth * boundHeight < originalHeight * boundWidth) {
                isHorizontal = false;
            } else {
                isHorizontal = true;
            }

            if (isHorizontal) {
                // 더 넓은 이미지: 좌우를 잘라낸다
                float scaleValue = boundHeight / originalHeight;
                // With a 1000x600 image and a 352x348 bound, the scale is 0.58, the scaled width
                // is 580, and the gap is (580-352)/2/0.58, about 196.6. The source rect is
                // 196..803 by 0..600, which scales to about 352 wide.
                float gapWidth = ((originalWidth * scaleValue - boundWidth) / 2) / scaleValue;

                tempBitmapBound = new Rect(
                        (int)gapWidth,
                        0,
                        (int)(originalWidth - gapWidth),
                        (int)originalHeight
                );
            } else {
                // 더 높은 이미지: 위아래를 잘라낸다
                float scaleValue = boundWidth / originalWidth;
                // Same as above on the other axis: the gap is measured in source pixels and
                // trimmed equally from the top and bottom.
                float gapHeight = ((originalHeight * scaleValue - boundHeight) / 2) / scaleValue;

                tempBitmapBound = new Rect(
                        0,
                        (int)gapHeight,
                        (int)originalWidth,
                        (int)(originalHeight - gapHeight)
                );
            }
            originImageBound = new Rect(0, 0, backgroundImageCanvasWidth, backgroundImageCanvasHeight);
            resultCanvas.drawBitmap(originalBitmap, tempBitmapBound, originImageBound, maskPaint);
        } else {
            // The whole image is drawn into the whole canvas. Because the canvas is at least the
            // image size, it only scales up, and only on an axis below the minimum.
            originImageBound = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
            resultCanvas.drawBitmap(originalBitmap, originImageBound,
                    new Rect(0, 0, backgroundImageCanvasWidth, backgroundImageCanvasHeight), maskPaint);
        }

        return resultBitmap;
    }
}
