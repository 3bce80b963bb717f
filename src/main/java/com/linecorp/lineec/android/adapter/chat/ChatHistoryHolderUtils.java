/*
 * Static helpers shared by chat row holders. They provide one logger for this package, image
 * sizing for image messages, and wiring of click and long-click listeners onto a holder's root
 * view or its order text. The sizing helper writes the same clamped width and height into both an
 * image container and its image view.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.order.ChatOrderTrackingModel;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Status;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import java.util.List;

import unnamed.AddToOrderClickListener;
import unnamed.CopyTextLongClickListener;
import unnamed.GoodsEndClickListener;
import unnamed.TrackingLinkClickListener;

public class ChatHistoryHolderUtils {
    private static final LecLog.Loggable logger =
            LecLog.newChatLogger(ChatHistoryHolderUtils.class.getSimpleName());

    public static LecLog.Loggable getLogger() {
        return logger;
    }

    /** Sizes both views to the image's dimensions, clamped to the chat image bounds. */
    static void resizeImageViews(ChatHistorySchema$Status status, String content, String oid, View imageContainer, View imageView) {
        // Rows still preparing their upload keep their current size.
        if (status == ChatHistorySchema$Status.PREPARING_UPLOAD) {
            return;
        }

        int[] originalImageSize;
        // Local file content is measured from the file and swapped for a 90 or 270 degree
        // rotation, e.g. 400x300 becomes 300x400; other content takes its size from the oid.
        if (content.startsWith("file://")) {
            originalImageSize = ImageUtils.getSuitableImageSize(content, 256);
            int rotation = ImageUtils.getRotationDegrees(ImageUtils.getFilePathFromUri(Uri.parse(content)));
            if (rotation == 90 || rotation == 270) {
                int temp = originalImageSize[0];
                originalImageSize[0] = originalImageSize[1];
                originalImageSize[1] = temp;
            }
        } else {
            Pair<Integer, Integer> size = OBSObjectIdParser.getSize(oid);
            originalImageSize = ImageUtils.getSuitableImageSize(size.first,
                                                                size.second,
                                                                256);
        }

        // Each side is clamped between two dip bounds converted to pixels: for example, if the
        // width bounds come to 88 and 176 px, a width of 300 becomes 176 and a width of 40 becomes
        // 88.
        int width = Math.max(originalImageSize[0], ImageUtils.dipsToPixels(58.665F));
        width = Math.min(width, ImageUtils.dipsToPixels(117.33F));
        int height = Math.max(originalImageSize[1], ImageUtils.dipsToPixels(58.0F));
        height = Math.min(height, ImageUtils.dipsToPixels(116.0F));

        // Both views must already carry layout params; they are edited in place and set back so
        // the new size is applied.
        ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageContainer.setLayoutParams(layoutParams);

        layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);

        logger.d("setLayoutParam(): {0}x{1}", layoutParams.width, layoutParams.height);
    }

    static void bindLongClick(AbsViewHolder holder, TextView messageView) throws NullActivityException {
        // setOnLongClickListener replaces any long-click listener already on the root view.
        holder.getRootView().setOnLongClickListener(new CopyTextLongClickListener(holder, messageView));
    }

    static void bindTrackingClick(AbsViewHolder holder, ChatOrderTrackingModel trackingModel) {
        holder.getRootView().setOnClickListener(new TrackingLinkClickListener(trackingModel, holder));
    }

    static void bindOrderClick(AbsViewHolder holder,
                               long shopId,
                               long buyerId,
                               List<GoodsModel> goodsModelsInOrder) {
        // The order text gets its own listener, so taps on it are handled there rather than by the
        // root; the root listener set below replaces any click listener set earlier, including one
        // from bindTrackingClick.
        ViewGroup orderText = (ViewGroup) holder.getRootView().findViewById(R.id.order_text);
        orderText.setOnClickListener(new GoodsEndClickListener(holder, shopId, goodsModelsInOrder));

        holder.getRootView().setOnClickListener(new AddToOrderClickListener(holder, shopId, buyerId, goodsModelsInOrder));
    }

}
