package com.linecorp.lineec.android.helper;

import android.content.Intent;
import android.os.Handler;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.model.push.PushBadgeModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;

import unnamed.BadgeUpdateRunnable;
import unnamed.NewMessageCountTask;

/**
 * Keeps the badge counts in StaticInfoHolder: news and promotion counts come from the server
 * (user info, push), talk counts from the chat DB. Every change is announced with the
 * "com.linecorp.lineec.android.push" local broadcast that the top screens listen to.
 */
public class BadgeHelper {

    private BadgeHelper() {
    }

    private static PushBadgeModel getOrCreateBadge() {
        PushBadgeModel badge = StaticInfoHolder.getBadgeCountInfo();
        return badge != null ? badge : new PushBadgeModel();
    }

    /**
     * Takes the server's counts; the talk counts stay as the chat DB gave them.
     */
    public static void updateBadgeWithModel(PushBadgeModel model) {
        if (model == null) {
            return;
        }
        PushBadgeModel badge = getOrCreateBadge();
        model.copyWithoutTalkTo(badge);
        StaticInfoHolder.setBadgeCountInfo(badge);
        refreshBadge();
    }

    /**
     * Counts the new chat messages again; the handler that takes the counts runs on the main thread.
     */
    public static void queryChatDBThenUpdateBadge() {
        ApplicationKeeper.getHandler().post(new BadgeUpdateRunnable());
    }

    /**
     * The counts arrive at the handler as arg1 (buyer) and arg2 (seller).
     */
    public static void updateBadgeAsync(Handler handler) {
        ExecutorPool.BADGE.execute(new NewMessageCountTask(handler));
    }

    public static void updateTalkCounts(int talksBuyer, int talksSeller) {
        PushBadgeModel badge = getOrCreateBadge();
        badge.talksBuyer = talksBuyer;
        badge.talksSeller = talksSeller;
        StaticInfoHolder.setBadgeCountInfo(badge);
    }

    public static void refreshBadge() {
        LecBroadcastManager.sendBroadcast(new Intent(LecBroadcastManager.ACTION_BADGE_UPDATE));
    }
}
