/*
 * Serves as a developer menu. onCreate turns two words of a label into spans and registers this
 * activity as the click listener for each test button. onClick then dispatches on the view id to
 * launch a screen, start push registration, query the API, or show a diagnostic dialog or toast.
 * Most cases open a target activity with fixed ids. Others hand work to a listener or runnable
 * built around this activity, and static methods expose the click counter, the handler and a
 * device-info dialog to code that holds only an activity reference. The barcode button is the only
 * one started for a result, and onActivityResult turns that result into a toast.
 */
package com.linecorp.lineec.android.app.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.MainFragmentActivity;
import com.linecorp.lineec.android.app.activity.SellerMainFragmentActivity;
import com.linecorp.lineec.android.app.activity.account.LoginActivity;
import com.linecorp.lineec.android.app.activity.account.NewRegisterActivity;
import com.linecorp.lineec.android.app.activity.category.CategoryListFragmentActivity;
import com.linecorp.lineec.android.app.activity.chat.ChatTestActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;
import com.linecorp.lineec.android.app.activity.order.OrderActivity;
import com.linecorp.lineec.android.app.activity.order.OrderListActivity;
import com.linecorp.lineec.android.app.activity.promotion.PromotionMainActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopMainFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopStoryWriteFragmentActivity;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.app.LaunchHelper;
import com.linecorp.lineec.android.base.widget.ToastEx;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.push.PushManager;
import com.linecorp.lineec.android.framework.push.PushUtils;
import com.linecorp.lineec.android.helper.LineNoticeHelper;
import com.linecorp.lineec.android.util.LecTextLinkify;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.HashMap;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.gallery.android.enums.GalleryType;

import unnamed.MainTestPrivacySpan;
import unnamed.MainTestTermsSpan;
import unnamed.RegisterPushResultListener;
import unnamed.SimpleResultListener;
import unnamed.DeviceInfoRunnable;
import unnamed.AutoReplyDeleteListener;
import unnamed.LoginErrorDialogRunnable;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;

public class MainTestActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Starts at 0 for each instance and is not written to the saved state, so recreating the
     * activity resets it. Only incrementClickCount changes it.
     */
    private int clickCount = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so runnables posted to it run on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Static accessor that reads the private counter through an explicit activity reference.
     */
    public static int getClickCount(MainTestActivity activity) {
        return activity.clickCount;
    }

    /**
     * Pre-increment, so the returned value is the new count: starting from 0, the first call
     * returns 1.
     */
    public static int incrementClickCount(MainTestActivity activity) {
        return ++activity.clickCount;
    }

    /**
     * Returns the main-thread handler so callers outside the instance can post work to the UI
     * thread.
     */
    public static Handler getHandler(MainTestActivity activity) {
        return activity.handler;
    }

    /**
     * Left empty: this screen reads no intent extras.
     */
    @Override
    protected void restoreParam(Intent intent) {
    }

    /**
     * Nothing is restored, which matches saveInstanceState writing nothing.
     */
    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below; a missing id makes findViewById return
        // null and the chained setOnClickListener call throw.
        setContentView(R.layout.main_test_activity_on_create);

        TextView tv = (TextView) findViewById(R.id.spanTextView);

        // The plain text is set first so the span offsets below are counted against this exact
        // string.
        tv.setText("Terms and Policy");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(tv.getText());

        // Offsets 0 to 5 cover "Terms": T is at index 0, s is at index 4, and the end index is
        // exclusive. INCLUSIVE_EXCLUSIVE lets text typed at the start join the span, but not text
        // typed at the end.
        spannableString.setSpan(new MainTestTermsSpan(this), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // "Terms and " is 10 characters and "Policy" is 6, so 10 to 16 covers "Policy" up to the
        // string's end. Changing the label means recomputing both ranges.
        spannableString.setSpan(new MainTestPrivacySpan(this), 10, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tv.setText(spannableString);
        LecTextLinkify.addLinkMovementMethod(tv);

        // Every button shares this activity as its listener, and onClick tells them apart only by
        // id. A new button therefore needs both a registration here and a case there.
        findViewById(R.id.testSpecialPriceButton).setOnClickListener(this);
        findViewById(R.id.testMainButton).setOnClickListener(this);
        findViewById(R.id.testURLButton).setOnClickListener(this);
        findViewById(R.id.testItemEndButton).setOnClickListener(this);
        findViewById(R.id.chatTestButton).setOnClickListener(this);
        findViewById(R.id.testItemLoginButton).setOnClickListener(this);
        findViewById(R.id.testShopMainButton).setOnClickListener(this);
        findViewById(R.id.testGoodsRegisterButton).setOnClickListener(this);
        findViewById(R.id.testRegisterGcmButton).setOnClickListener(this);
        findViewById(R.id.testUnregisterGcmButton).setOnClickListener(this);
        findViewById(R.id.testGalleryButton).setOnClickListener(this);
        findViewById(R.id.testOrderListButton).setOnClickListener(this);
        findViewById(R.id.testMakeOrderButton).setOnClickListener(this);
        findViewById(R.id.testPromotionButton).setOnClickListener(this);
        findViewById(R.id.testStoryButton).setOnClickListener(this);
        findViewById(R.id.testZxingButton).setOnClickListener(this);
        findViewById(R.id.testCategoryButton).setOnClickListener(this);
        findViewById(R.id.testSellerMainReviewButton).setOnClickListener(this);
        findViewById(R.id.testLANBoardButton).setOnClickListener(this);
        findViewById(R.id.testLANBoardContentButton).setOnClickListener(this);
        findViewById(R.id.testRegistrationIdButton).setOnClickListener(this);
        findViewById(R.id.testSNO).setOnClickListener(this);
        findViewById(R.id.deleteAutoAnswer).setOnClickListener(this);
        findViewById(R.id.viewDeviceToken).setOnClickListener(this);
        findViewById(R.id.testSingleDialog).setOnClickListener(this);
        findViewById(R.id.registerButton).setOnClickListener(this);

        LaunchHelper.createIntentCategory(this, true, 10L, "SHOP", "NEW");
        LaunchHelper.createIntentChat(this, true, 10L, 10L);
        LaunchHelper.createIntentGoodsEnd(this, true, 10L, 10L, 10L, true);
        LaunchHelper.createIntentOpenBrowser(this, "http://www.naver.com");
        LaunchHelper.createIntentOpenWebView(this, true, "http://www.naver.com",
                new HashMap<>());
        LaunchHelper.createIntentPromotionBuyerList(this, true);
        LaunchHelper.createIntentShopEnd(this, true, 10L);
        LaunchHelper.createIntentTimelineEnd(this, true, 10L, 10L, true);
        LaunchHelper.createIntentShopFollowerList(this, true, 10L);
    }

    @Override
    public void onClick(View view) {

        // Ids without a case fall through to default and do nothing.
        switch (view.getId()) {

        case R.id.testSpecialPriceButton:
            startActivity(new Intent(this, SpecialPriceTestActivity.class));
            break;

        case R.id.testMainButton:
            startActivity(new Intent(this, MainFragmentActivity.class));
            break;

        case R.id.testItemLoginButton:
            startActivity(new Intent(this, LoginActivity.class));
            break;

        case R.id.testURLButton:
            startActivity(new Intent(this, URLTestActivity.class));
            break;

        case R.id.chatTestButton:
            startActivity(new Intent(this, ChatTestActivity.class));
            break;

        case R.id.registerButton:
            startActivity(NewRegisterActivity.createIntent(this, false));
            break;

        case R.id.testItemEndButton:
            startActivity(GoodsEndFragmentActivity.createIntent(this, 7728L, 4521L));
            break;

        case R.id.testGoodsRegisterButton:
            // The literal 1 selects the int overload of putExtra, so the receiver must read
            // categoryId as an int, while shopId is a long.
            startActivity(new Intent(this, GoodsRegisterFragmentActivity.class)
                    .putExtra("shopId", 7728L).putExtra("categoryId", 1));
            break;

        case R.id.testRegisterGcmButton: {

            // Registration and unregistration report their outcome through listeners constructed
            // with this activity rather than through a return value.
            PushManager.getInstance().registerGcm(this, new RegisterPushResultListener(this));
            break;
        }

        case R.id.testUnregisterGcmButton: {

            PushManager.getInstance().unregisterGcm(this, new SimpleResultListener(this));
            break;
        }

        case R.id.testShopMainButton:
            startActivity(new Intent(this, ShopMainFragmentActivity.class));
            break;

        case R.id.testZxingButton:
            // request code expected by IntentIntegrator.parseActivityResult
            startActivityForResult(new Intent(this, CaptureActivity.class), 49374);
            break;

        case R.id.testOrderListButton:
            startActivity(new Intent(this, OrderListActivity.class));
            break;

        case R.id.testMakeOrderButton:
            OrderActivity.makeNewOrder(this, 7751L, 9L);
            break;

        case R.id.testPromotionButton: {

            // The shop id is nested inside a Bundle stored under "bundle", so the receiver has to
            // unwrap that bundle before reading shopId.
            Bundle bundle = new Bundle();
            bundle.putLong("shopId", 5581L);
            startActivity(new Intent(this, PromotionMainActivity.class).putExtra("bundle", bundle));
            break;
        }

        case R.id.testCategoryButton: {
            startActivity(new Intent(this, CategoryListFragmentActivity.class));
            break;
        }

        case R.id.testStoryButton:
            startActivity(new Intent(this, ShopStoryWriteFragmentActivity.class));
            break;

        case R.id.testSellerMainReviewButton:
            startActivity(SellerMainFragmentActivity.createIntentShopReview(this));
            break;

        case R.id.testGalleryButton: {
            startActivity(LineGalleryActivity.createIntentForImageSelectByType(this, 10, 0, true, "/sdcard",
                    GalleryType.POST));
            break;
        }

        case R.id.testLANBoardButton:
            LineNoticeHelper.showNoticeBoard();
            break;

        case R.id.testLANBoardContentButton:
            LineNoticeHelper.showNoticeBoardContent("20000539");
            break;

        case R.id.testSNO: {

            // Each tap starts a new background thread, which keeps that work off the UI thread.
            new Thread(new DeviceInfoRunnable(this)).start();
            break;
        }

        case R.id.deleteAutoAnswer: {

            // The path is the current shop's id in decimal, so a shop id of 42 becomes "42".
            // getMyShop() must return non-null here, or dereferencing id throws.
            ApiParam param = new ApiParam$Builder(ApiParam$Raw.GET_AUTOANSWER).setActivity(this)
                    .setPath(String.valueOf(StaticInfoHolder.getMyShop().id)).create();
            DataProvider.query(new ApiAccess(), param, new AutoReplyDeleteListener(this, this));
            break;
        }
        case R.id.viewDeviceToken: {
            StringBuffer sb = new StringBuffer();
            // Dereferences both getMyInfo() and getMyShop(), so both must be non-null for the
            // dialog to appear.
            sb.append("Buyer Id : ").append(String.valueOf(StaticInfoHolder.getMyInfo().id));
            sb.append("\n Shop Id : ").append(String.valueOf(StaticInfoHolder.getMyShop().id));
            // Uses the succeeded registration id, whereas the testRegistrationIdButton case below
            // shows getRegistrationId().
            sb.append("\n Succeeded Registration Id : ").append(PushUtils.getSucceededRegistrationId());
            UIUtils.showCommonDialog(this, sb.toString(), true);
            break;
        }
        case R.id.testRegistrationIdButton: {

            // Concatenating a space always passes a String, so a null id is shown as the text
            // null.
            ToastEx.show(PushUtils.getRegistrationId() + " ");
            break;
        }
        case R.id.testSingleDialog: {
            // The runnable runs 500 ms later on the main-thread handler. Repeated taps queue
            // separate runnables, one per tap.
            handler.postDelayed(new LoginErrorDialogRunnable(this), 500L);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Static and given the activity explicitly, so code without the instance can show the dialog.
     * Each value goes on its own line, and a null argument is appended as the text null.
     */
    public static void showDeviceInfo(MainTestActivity activity, String sno, String macAddr, String deviceId,
            String wInfo) {
        StringBuffer sb = new StringBuffer();
        sb.append("SNO : ").append(sno);
        sb.append("\n Mac Address : ").append(macAddr);
        sb.append("\n Device Id : ").append(deviceId);
        sb.append("\n Finger Printing : ").append(wInfo);
        UIUtils.showCommonDialog(activity, sb.toString(), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // parseActivityResult returns null for request codes other than its own, so results from
        // other launches skip the toast.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            Toast.makeText(this, scanResult.getContents(), Toast.LENGTH_SHORT).show();
        }

        // Called after the scan check, so the base class still receives every result, including
        // scan results.
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
