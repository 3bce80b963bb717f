/*
 * Takes an incoming push payload as a Bundle, checks that it belongs to this device's current
 * registration, and then acts on it according to its "t" type. handleMessage first compares the
 * "dTk" value with PushUtils' stored device token hash and drops or unregisters pushes that don't
 * match. It then logs the bundle and dispatches on the type: it syncs chat, posts a notification,
 * updates the badge, or shows a debug toast. createNotificationIntent picks the screen a tapped
 * notification opens, getContentText supplies the notification text, and dumpBundle renders the
 * payload for logs and toasts.
 */
package com.linecorp.lineec.android.framework.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.base.app.LaunchHelper;
import com.linecorp.lineec.android.base.util.ApplicationForegroundEventMonitor;
import com.linecorp.lineec.android.base.widget.ToastEx;
import com.linecorp.lineec.android.data.model.promotion.PromotionModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionType;
import com.linecorp.lineec.android.data.model.push.PushBadgeModel;
import com.linecorp.lineec.android.data.model.push.PushMessageType;
import com.linecorp.lineec.android.data.model.push.PushNewsModel;
import com.linecorp.lineec.android.data.model.push.PushTalkModel;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.framework.chat.ChatManager;
import com.linecorp.lineec.android.framework.chat.ForegroundChatInfoHolder;
import com.linecorp.lineec.android.framework.chat.WsClient;
import com.linecorp.lineec.android.helper.BadgeHelper;
import com.linecorp.lineec.android.util.LecLog;

import java.util.Set;

public class GcmMessageHandler {
    public static final String TAG = GcmMessageHandler.class.getSimpleName();

    public static void handleMessage(Bundle pushBundle) {
        Application application = ApplicationKeeper.getApplication();
        String devTkn = pushBundle.getString("dTk");
        String devTknOnLocal = PushUtils.getDeviceTokenHash();
        boolean gcmReg = PushUtils.isGcmRegistered();
        boolean pushReg = PushUtils.isPushRegistered();

        boolean shouldProcessPushMessage = true;
        // This check runs before the pushReg check, so a token mismatch or a missing registration
        // always leads to unregisterPush for the token carried in the push, even when push is also
        // switched off. A matching token with push switched off is dropped without unregistering
        // anything.
        if (gcmReg == false || devTknOnLocal.equals(devTkn) == false) {
            // The push was not addressed to this registration, so unregister it.
            PushManager.getInstance().unregisterPush(devTkn, null);
            shouldProcessPushMessage = false;
        } else if (pushReg == false) {
            shouldProcessPushMessage = false;
        }
        if (shouldProcessPushMessage == false) {
            return;
        }

        // The payload is logged only after it passes the registration checks, so rejected pushes
        // never reach the log.
        LecLog.d(dumpBundle(pushBundle));
        // Without "t" there is no type to dispatch on, so such a push has no effect beyond the
        // debug toast when DEBUG_TOAST is on.
        if (pushBundle.containsKey("t") == false) {
            if (Environments.DEBUG_TOAST) {
                showDebugToast(pushBundle);
            }
            return;
        }

        PushMessageType pushType = PushMessageType.fromValue(pushBundle.getString("t"));

        switch (pushType) {

        case TALK: {
            PushTalkModel talkModel = PushTalkModel.fromBundle(pushBundle);
            LecLog.i("handleChatMessage(): {0}", talkModel);

            try {
                // A fetch is started only when the local chat history lacks this shop, buyer and
                // talk combination. A SQLite failure is only logged, and the reconnect and
                // notification steps below still run.
                boolean hasChatId = ChatHistoryDao.getInstance().hasChatId(talkModel.shopId, talkModel.buyerId, talkModel.talkId);
                if (!hasChatId) {
                    ChatManager.getInstance().fetchMessagesV2();
                }
            } catch (SQLiteCheckedException e) {
                LecLog.w(e);
            }

            // The WebSocket reconnect happens only while the app is in the foreground. A
            // backgrounded app relies on the notification alone.
            if (ApplicationForegroundEventMonitor.getInstance().isForeground()) {
                WsClient.getInstance().reconnect();
            }

            // The notification is skipped when the chat screen for the same shop and buyer pair is
            // already in front, so the user is not alerted about a conversation they are viewing.
            if (!ForegroundChatInfoHolder.isForeground(talkModel.shopId, talkModel.buyerId)) {
                NotificationHelper.triggerNotificationBar(application, createNotificationIntent(application, pushType, pushBundle), getContentText(pushBundle));
            }
            break;
        }
        case NEWS: {
            // News pushes always produce both a notification and a badge update parsed from the
            // same bundle.
            NotificationHelper.triggerNotificationBar(application, createNotificationIntent(application, pushType, pushBundle), getContentText(pushBundle));
            BadgeHelper.updateBadgeWithModel(PushBadgeModel.fromBundle(pushBundle));
            break;
        }
        case PROMOTION:
        case LEC_PROMOTION: {
            // Both promotion types use the big-picture path, which only queues a background task.
            // The notification appears later, while the badge update below runs synchronously in
            // this call.
            NotificationHelper.triggerNotificationBarWithBigPicture(application, createNotificationIntent(application, pushType, pushBundle), getContentText(pushBundle), pushBundle);
            BadgeHelper.updateBadgeWithModel(PushBadgeModel.fromBundle(pushBundle));
            break;
        }
        case BADGE: {
            // Badge pushes change only the badge and post no notification.
            BadgeHelper.updateBadgeWithModel(PushBadgeModel.fromBundle(pushBundle));
            break;
        }
        case UNKNOWN:
            if (Environments.DEBUG_TOAST) {
                showDebugToast(pushBundle);
            }
            break;
        }
    }

    // Create Intent from push data.
    private static Intent createNotificationIntent(final Context context, PushMessageType pushType, Bundle data) {
        // handleMessage calls this only for TALK, NEWS, PROMOTION and LEC_PROMOTION, so the final
        // else branch is reached by NEWS in that flow.
        LecLog.d("PushMessageType : " + pushType.toString());
        Intent intent = null;

        if (PushMessageType.TALK == pushType) {
            PushTalkModel modelToGetPushInfo = PushTalkModel.fromBundle(data);
            intent = LaunchHelper.createIntentChat(context, true, modelToGetPushInfo.shopId, modelToGetPushInfo.buyerId);
        }
        else if (PushMessageType.PROMOTION == pushType) {
            intent = LaunchHelper.createIntentPromotionBuyerList(context, true);
        }
        else if (PushMessageType.LEC_PROMOTION == pushType) {
            // The LEC_PROMOTION target is built from "lU" as the channel and "pId" as the
            // promotion id, with the type fixed to PromotionType.LINESHOP.
            String channelId = data.getString("lU");
            PromotionModel promotionModel = new PromotionModel();
            promotionModel.id = PushUtils.getLongFromBundle("pId", data);
            promotionModel.type = PromotionType.LINESHOP.getValue();

            intent = LaunchHelper.createIntentPromotionListIfNotLogined(context, true, channelId, promotionModel);
        }
        else {
            PushNewsModel modelToGetPushInfo = PushNewsModel.fromBundle(data);

            switch (modelToGetPushInfo.newsType) {
            case ALERT:
            case MESSAGE:
                intent = LaunchHelper.createIntentNoteEnd(context, true, modelToGetPushInfo.noteId, modelToGetPushInfo.mode);
                break;
            case ITEM_COMMENT_FOR_SELLER:
            case ITEM_COMMENT_FOR_BUYER:
                intent = LaunchHelper.createIntentGoodsEnd(context, true, modelToGetPushInfo.shopId, modelToGetPushInfo.goodsId, modelToGetPushInfo.commentId, false);
                break;
            case ITEM_PICKED:
                // Picked items reuse the goods screen with comment id 0L and the final flag true,
                // where the comment branch above passes the real commentId and false.
                intent = LaunchHelper.createIntentGoodsEnd(context, true, modelToGetPushInfo.shopId, modelToGetPushInfo.goodsId, 0L, true);
                break;
            case SHOP_FOLLOW:
                intent = LaunchHelper.createIntentShopFollowerList(context, true, modelToGetPushInfo.shopId);
                break;
            case SHOP_REVIEW:
                intent = SplashActivity.createIntentSellerReviewWithAnimation(context);
                break;
            case SHOP_STORY_COMMENT_FOR_BUYER:
            case SHOP_STORY_COMMENT_FOR_SELLER:
                intent = LaunchHelper.createIntentTimelineEnd(context, true, modelToGetPushInfo.storyId, modelToGetPushInfo.commentId, false);
                break;
            case SHOP_STORY_LIKE:
                // Story likes follow the same pattern as item picks: comment id 0L and flag true.
                intent = LaunchHelper.createIntentTimelineEnd(context, true, modelToGetPushInfo.storyId, 0L, true);
                break;
            default:
                // Any news type not listed above falls back to the plain splash intent, so every
                // path assigns an intent.
                intent = SplashActivity.createIntent(context);
            }
        }

        return intent;
    }

    // Debug only : toasts push data.
    private static void showDebugToast(Bundle bundle) {
        String pushInfoString = dumpBundle(bundle);
        LecLog.d(pushInfoString);
        // The same dump string goes to the log and to the toast.
        ToastEx.show(pushInfoString);
    }

    private static String getContentText(Bundle pushBundle) {
        StringBuilder builder = new StringBuilder();
        // A missing "content" key yields an empty string, not null. If the key exists but holds
        // null, StringBuilder.append writes the text "null".
        if (pushBundle.containsKey("content")) {
            builder.append(pushBundle.getString("content"));
        }
        return builder.toString();
    }

    private static String dumpBundle(Bundle bundle) {
        StringBuilder builder = new StringBuilder();
        builder.append("==== Push Start ====\n");
        Set<String> keys = bundle.keySet();
        // Keys come in the Bundle's keySet order, and each value is appended through
        // String.valueOf. For example, a bundle holding t=x gives a Start line, then "t = x", then
        // an End line.
        for (String key : keys) {
            builder.append(key).append(" = ").append(bundle.get(key)).append("\n");
        }
        builder.append("==== Push End ====");

        return builder.toString();
    }
}
