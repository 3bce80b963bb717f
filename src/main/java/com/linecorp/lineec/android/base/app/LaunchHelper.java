/*
 * Builds intents for the app's screens. Each createIntent method either targets the screen
 * directly or targets the splash screen, carrying a "launchCommand" bundle made by
 * LaunchCommand.createBundleOf. processLaunchIntent later reads that bundle back:
 * LaunchCommand.typeOf resolves its "launchCommandName" entry and rebuilds the target intent.
 * Seller or buyer mode is chosen from whether the shop is the user's own.
 */
package com.linecorp.lineec.android.base.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.linecorp.lineec.android.app.activity.CustomWebviewActivity;
import com.linecorp.lineec.android.app.activity.DummyForPopupActivity;
import com.linecorp.lineec.android.app.activity.NotificationFragmentActivity;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.activity.category.CategoryFilteredFragmentActivity;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity;
import com.linecorp.lineec.android.app.activity.news.NoteEndActivity;
import com.linecorp.lineec.android.app.activity.promotion.PromotionEndFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopFollowerListFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopStoryEndFragmentActivity;
import com.linecorp.lineec.android.app.activity.web.LuckyPriceActivity;
import com.linecorp.lineec.android.app.activity.web.RichWebViewActivity;
import com.linecorp.lineec.android.data.model.promotion.PromotionModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.util.LecSchemeUtils;

import java.util.Map;

public class LaunchHelper {
    
    /**
     * Returns true only when the intent carries a launch command and starting its target succeeds;
     * any exception is printed and false is returned.
     */
    static public boolean processLaunchIntent(Activity activity, Intent launchIntent) {
        if (hasLaunchCommand(launchIntent)) {
            try {
                activity.startActivity(createIntentOf(activity, launchIntent.getBundleExtra("launchCommand")));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
  
    static public Bundle getLaunchCommand(Intent intent) {
        return intent.getBundleExtra("launchCommand");
    }
    
    static public boolean hasLaunchCommand(Intent intent) {
        return intent.hasExtra("launchCommand");
    }
    
    static public Intent createIntentOf(Context context, Bundle bundle) {
        return LaunchCommand.typeOf(bundle.getString("launchCommandName")).createIntent(context, bundle);
    }

    /**
     * The mode is SELLER for the user's own shop and BUYER otherwise, and it is also passed to the
     * splash intent. Without the splash, the intent is chosen in this order: showLike first, then
     * commentId > 0, then the plain screen. For example, showLike false with commentId 0 gives the
     * plain goods screen.
     */
    static public Intent createIntentGoodsEnd(Context context, boolean goThroughSplash, long shopId, long goodsId, long commentId, boolean showLike) {
        
        StaticInfoHolder$Mode modeForGoodsEnd = StaticInfoHolder.isMyShop(shopId)? StaticInfoHolder$Mode.SELLER: StaticInfoHolder$Mode.BUYER; 
        
        return goThroughSplash?
            SplashActivity.createIntent(context, modeForGoodsEnd).putExtra(
                "launchCommand", LaunchCommand.createBundleOf(LaunchCommand.GOODS_END, shopId, goodsId, commentId, showLike)):
            showLike?
            GoodsEndFragmentActivity.createIntentShowingLike(context, shopId, goodsId):
            commentId > 0?
            GoodsEndFragmentActivity.createIntentShowingComment(context, shopId, goodsId, commentId):
            GoodsEndFragmentActivity.createIntent(context, shopId, goodsId);
    }

    /**
     * The command bundle is attached only for another user's shop when goThroughSplash is set.
     * Otherwise, including the own-shop case, a splash intent that checks the seller is returned.
     */
    static public Intent createIntentShopEnd(Context context, boolean goThroughSplash, long shopId) {
        return goThroughSplash && !StaticInfoHolder.isMyShop(shopId)?
            SplashActivity.createIntent(context).putExtra(
                "launchCommand", LaunchCommand.createBundleOf(LaunchCommand.SHOP_END, shopId)):
            SplashActivity.createIntentShopWithCheckSeller(context, ShopModel.newInstance(shopId));
    }
    
    static public Intent createIntentCategory(Context context, boolean goThroughSplash, long categoryId, String categoryName, String categorySubject) {
        return goThroughSplash?
            SplashActivity.createIntent(context).putExtra(
                "launchCommand", LaunchCommand.createBundleOf(LaunchCommand.CATEGORY, categoryId, categoryName, categorySubject)):
            CategoryFilteredFragmentActivity.createIntent(context, categoryId, categoryName, categorySubject);
    }
    
    /**
     * showLike is carried only in the splash bundle; on the direct path it is ignored. A
     * timelineId above 0 opens the comment view, and any other value opens the shop's story
     * screen.
     */
    static public Intent createIntentTimelineEnd(Context context, boolean goThroughSplash, long shopId, long timelineId, boolean showLike) {
        return goThroughSplash?
            SplashActivity.createIntent(context).putExtra(
                "launchCommand", LaunchCommand.createBundleOf(LaunchCommand.TIMELINE_END, shopId, timelineId, showLike)):
            timelineId > 0?
            ShopStoryEndFragmentActivity.createIntentShowingComment(context, shopId, timelineId):
            ShopStoryEndFragmentActivity.createIntent(context, shopId);
    }
    
    /**
     * A user who is not logged in always gets an ACTION_VIEW intent for the URL returned by
     * LecSchemeUtils, whatever goThroughSplash says.
     */
    static public Intent createIntentPromotionListIfNotLogined(Context context, boolean goThroughSplash, String schemeUrl, PromotionModel promotionListModel) {
        
        if (!LoginFacade.isLogined()) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(LecSchemeUtils.getSchemeUrlIfNotLecScheme(schemeUrl)));
        } 
        
        return goThroughSplash?
            SplashActivity.createIntent(context).putExtra(
                "launchCommand", LaunchCommand.createBundleOf(LaunchCommand.LEC_PROMOTION_BUYER_END, promotionListModel)):
            PromotionEndFragmentActivity.createIntentForPromotionEndActivity(context, promotionListModel);
    }
    
    static public Intent createIntentPromotionBuyerList(Context context, boolean goThroughSplash) {
        return goThroughSplash?
            SplashActivity.createIntent(context).putExtra(
                    "launchCommand", LaunchCommand.createBundleOf(LaunchCommand.PROMOTION_BUYER_LIST)):
            NotificationFragmentActivity.createIntentForPromotionTab(context);
    }
    
    /**
     * The mode computed once here is used for both the splash intent and the command bundle, or
     * for the chat screen directly.
     */
    static public Intent createIntentChat(Context context, boolean goThroughSplash, long shopId, long userId) {
        StaticInfoHolder$Mode modeForChat = StaticInfoHolder.isMyShop(shopId) ? StaticInfoHolder$Mode.SELLER : StaticInfoHolder$Mode.BUYER; 
        return goThroughSplash?
            SplashActivity.createIntent(context, modeForChat).putExtra(
                "launchCommand", LaunchCommand.createBundleOf(LaunchCommand.CHAT, shopId, userId, modeForChat)):
            ChatHistoryActivity.createIntent(context, shopId, userId, modeForChat);
    }
    
    /**
     * The splash path always starts in SELLER mode; the direct path needs no mode.
     */
    static public Intent createIntentShopFollowerList(Context context, boolean goThroughSplash, long shopId) {
        return goThroughSplash?
            SplashActivity.createIntent(context, StaticInfoHolder$Mode.SELLER).putExtra(
                "launchCommand", LaunchCommand.createBundleOf(LaunchCommand.SHOP_FOLLOW, shopId)):
            ShopFollowerListFragmentActivity.createIntent(context, ShopModel.newInstance(shopId));
    }
    
    /**
     * The direct web view gets an empty title along with the URL and extra headers.
     */
    static public Intent createIntentOpenWebView(Context context, boolean goThroughSplash, String url, Map<String, String> headerMap) {
        return goThroughSplash?
            SplashActivity.createIntent(context).putExtra(
                "launchCommand", LaunchCommand.createBundleOf(LaunchCommand.OPEN_APP_WEBVIEW, url, headerMap)):
            CustomWebviewActivity.createIntent(context, "", url, headerMap);
    }
    
    /**
     * Always goes through the splash screen; there is no direct path.
     */
    static public Intent createIntentOpenBrowser(Context context, String url) {
        return SplashActivity.createIntent(context).putExtra(
            "launchCommand", LaunchCommand.createBundleOf(LaunchCommand.OPEN_BROWSER, url));
    }
    
    static public Intent createIntentLuckyPrice(Context context, boolean goThroughSplash, String webUrl) {
        return goThroughSplash?
            SplashActivity.createIntent(context).putExtra(
                "launchCommand", LaunchCommand.createBundleOf(LaunchCommand.LUCKY_PRICE, webUrl)):
            LuckyPriceActivity.createIntent(context, webUrl);
    }
    
    static public Intent createIntentRichWeb(Context context, boolean goThroughSplash, String webUrl) {
        return goThroughSplash?
            SplashActivity.createIntent(context).putExtra(
                "launchCommand", LaunchCommand.createBundleOf(LaunchCommand.RICH_WEB, webUrl)):
            RichWebViewActivity.createIntent(context, webUrl);
    }
    
    /**
     * The caller chooses the mode here, instead of deriving it from a shop.
     */
    static public Intent createIntentNoteEnd(Context context, boolean goThroughSplash, long noteNo, StaticInfoHolder$Mode modeForNoteEnd) {
        return goThroughSplash?
            SplashActivity.createIntent(context).putExtra(
                    "launchCommand", LaunchCommand.createBundleOf(LaunchCommand.NOTE_END, noteNo, modeForNoteEnd)):
            NoteEndActivity.createIntent(context, modeForNoteEnd, noteNo);
    }

    /**
     * With no known target, the splash carries an UNDEFINED command; otherwise the popup activity
     * is opened.
     */
    static public Intent createIntentUndefined(Context context, boolean goThroughSplash) {
        return goThroughSplash?
            SplashActivity.createIntent(context).putExtra(
                "launchCommand", LaunchCommand.createBundleOf(LaunchCommand.UNDEFINED)):
            DummyForPopupActivity.createIntent(context);
    }
}
