/*
 * Shows the history of one chat room filtered by category, with a tab row for all items, goods,
 * addresses, bank accounts, payments and deliveries. Room and profile values arrive in the intent
 * built by createIntentFromChatRoom or in a saved bundle, and saveInstanceState writes them back
 * under the same keys. onCreate builds a ChatHistoryContentsAreaController from those values,
 * wires the tab views and starts a room check on the disk executor. A tab tap switches the visible
 * area in showCategory, then asks the controller to query for that category, which the category
 * field keeps across saves.
 */
package com.linecorp.lineec.android.app.activity.chat;

import android.content.Context;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.base.imagefactory.LecDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.chat.ChatThumbImageDrawableFactory;
import com.linecorp.lineec.android.controller.chat.ChatHistoryContentsAreaController;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import junit.framework.Assert;

import unnamed.ValidateRoomTask;

public class ChatHistoryCategoryActivity extends BaseFragmentActivity implements ChatHistoryActivityAccessible, DrawableFactoryAccessible {

    private final LecLog.Loggable logger = LecLog.newLogger(getClass().getSimpleName());
    private long shopId;
    private long roomId;
    private long buyerId;
    /**
     * Starting tab when nothing is restored; restoreInstanceState overwrites it, and so does each
     * call to showCategory.
     */
    private Category category = Category.ALL;

    /**
     * Created in onCreate; onPause, restore, release and saveInstanceState call it without a null
     * check, while restoreInstanceState checks for null first.
     */
    private ChatHistoryContentsAreaController contentsAreaController;
    private LecDrawableFactory thumbDrawableFactory;
    /**
     * Display values filled from the intent or bundle and returned by the overridden getters
     * below.
     */
    String chatName;
    String profileName;
    StatusType shopProfileImageStatus;

    /**
     * The controller receives this mode; it is saved and read back as its enum ordinal.
     */
    private StaticInfoHolder$Mode where;

    private View allArea;
    private ViewGroup goodsGroup;
    private View goodsArea;
    private ViewGroup addressGroup;
    private View addressArea;
    private ViewGroup bankAccountGroup;
    private View bankAccountArea;
    private ViewGroup paymentGroup;
    private View paymentArea;
    private ViewGroup deliveryGroup;
    private View deliveryArea;

    /**
     * Static accessor for the private room id, for callers outside this class.
     */
    public static long getRoomId(ChatHistoryCategoryActivity activity) {
        return activity.roomId;
    }

    /**
     * Static entry to the private category query; its checked exceptions pass through to the
     * caller.
     */
    public static void runCategoryQuery(ChatHistoryCategoryActivity activity) throws SQLiteCheckedException, InvalidParameterCheckedException {
        activity.queryByCurrentCategory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_history_categories);

        // The base class receives this factory through manageDrawableFactory, and others reach it
        // through getThumbDrawableFactory.
        thumbDrawableFactory = new ChatThumbImageDrawableFactory(this, "etc");
        manageDrawableFactory(thumbDrawableFactory);

        try {
            // Uses shopId, buyerId and where as they stand at this point, so these must already be
            // filled from the intent or the saved bundle.
            contentsAreaController = new ChatHistoryContentsAreaController(this, shopId, buyerId, where, false);

            allArea = findViewById(R.id.AllArea);

            // Each category group holds its own CategoryNameTextView and ChatHistoryArea under
            // shared ids, so each area is looked up inside its group rather than in the whole
            // layout.
            goodsGroup = (ViewGroup) findViewById(R.id.GoodsCategory);
            goodsArea = goodsGroup.findViewById(R.id.ChatHistoryArea);

            addressGroup = (ViewGroup) findViewById(R.id.AddressCategory);
            addressArea = addressGroup.findViewById(R.id.ChatHistoryArea);

            bankAccountGroup = (ViewGroup) findViewById(R.id.BankAccountCategory);
            bankAccountArea = bankAccountGroup.findViewById(R.id.ChatHistoryArea);

            paymentGroup = (ViewGroup) findViewById(R.id.PaymentCategory);
            paymentArea = paymentGroup.findViewById(R.id.ChatHistoryArea);

            deliveryGroup = (ViewGroup) findViewById(R.id.DeliveryCategory);
            deliveryArea = deliveryGroup.findViewById(R.id.ChatHistoryArea);

            // Applies the current category, which is ALL unless a saved bundle set another, so the
            // first tab shown matches the saved state.
            showCategory(category);
            ActionBarHelper.setTitle(this, chatName);
            ActionBarHelper.setBackgroundColorResource(this, R.color.sub_tab_bg_navy);
            // The controller restores its own state from the same bundle; restoreInstanceState
            // only does this when the controller already exists.
            contentsAreaController.restoreInstanceState(savedInstanceState);

            // The room check runs on the disk executor, off the thread that runs onCreate.
            ExecutorPool.DISK.execute(new ValidateRoomTask(this));

        } catch (NullActivityException e) {
            // A NullActivityException is only logged; fields after the failing step stay unset.
            logger.w(e);
        }
    }

    @Override
    protected void onPause() {
        // The controller marks its scroll position before the base class pause handling runs.
        contentsAreaController.markScroll();

        super.onPause();
    }

    @Override
    public void restore() {
        // Re-runs the controller query; unlike onClickMenu, this call does not pass the category.
        contentsAreaController.query();
    }

    @Override
    public void release() {
        // Cleanup goes to the controller; the thumbnail factory was registered separately with the
        // base class.
        contentsAreaController.release();
    }

    @Override
    protected void restoreParam(Intent intent) {
        // Missing ids default to 0.
        shopId = intent.getLongExtra("shopId", 0);
        roomId = intent.getLongExtra("roomId", 0);
        buyerId = intent.getLongExtra("buyerId", 0);
        chatName = intent.getStringExtra("chatName");
        profileName = intent.getStringExtra("profileName");
        // The status arrives as a string and is turned back into a StatusType with valueOf.
        shopProfileImageStatus = StatusType.valueOf(intent.getStringExtra("shopProfileImageStatus"));
        where = StaticInfoHolder$Mode.values()[intent.getIntExtra("where", StaticInfoHolder$Mode.BUYER.ordinal())];
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // Category and where are stored as enum ordinals, so reordering the constants of Category
        // or StaticInfoHolder$Mode changes what a saved number means. A missing category key gives
        // 0, which is ADDRESS, the first constant, not ALL.
        category = Category.values()[savedInstanceState.getInt("category", 0)];
        shopId = savedInstanceState.getLong("shopId", 0);
        roomId = savedInstanceState.getLong("roomId", 0);
        buyerId = savedInstanceState.getLong("buyerId", 0);
        chatName = savedInstanceState.getString("chatName");
        profileName = savedInstanceState.getString("profileName");
        shopProfileImageStatus = StatusType.valueOf(savedInstanceState.getString("shopProfileImageStatus"));
        where = StaticInfoHolder$Mode.values()[savedInstanceState.getInt("where", StaticInfoHolder$Mode.BUYER.ordinal())];

        // Restores the controller only if it already exists; onCreate covers the case where it is
        // built later.
        if(contentsAreaController != null){
            contentsAreaController.restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        // Written under the same keys that restoreInstanceState reads.
        outState.putInt("category", category.ordinal());
        outState.putLong("shopId", shopId);
        outState.putLong("roomId", roomId);
        outState.putLong("buyerId", buyerId);
        outState.putString("chatName", chatName);
        outState.putString("profileName", profileName);
        // The status is stored as its code string.
        outState.putString("shopProfileImageStatus", shopProfileImageStatus.getCode());
        outState.putInt("where", where.ordinal());

        // The controller's state goes into the same bundle, so its keys share one namespace with
        // the keys above.
        contentsAreaController.saveInstanceState(outState);
    }

    @Override
    public LecDrawableFactory getThumbDrawableFactory() {
        return thumbDrawableFactory;
    }

    @Override
    public String getChatName() {
        return chatName;
    }

    @Override
    public String getProfileImage() {
        return profileName;
    }

    @Override
    public StatusType getShopProfileImageStatus() {
        return shopProfileImageStatus;
    }

    /**
     * Resets every tab to its normal background and hides all six areas, then shows only the area
     * for the given category.
     */
    private void showCategory(Category category) {
        allArea.setVisibility(View.GONE);

        goodsGroup.findViewById(R.id.CategoryNameTextView).setBackgroundResource(R.drawable.tab_up_normal_goods);
        goodsArea.setVisibility(View.GONE);

        addressGroup.findViewById(R.id.CategoryNameTextView).setBackgroundResource(R.drawable.tab_up_normal_address);
        addressArea.setVisibility(View.GONE);

        bankAccountGroup.findViewById(R.id.CategoryNameTextView).setBackgroundResource(R.drawable.tab_up_normal_bank_account);
        bankAccountArea.setVisibility(View.GONE);

        paymentGroup.findViewById(R.id.CategoryNameTextView).setBackgroundResource(R.drawable.tab_up_normal_payment);
        paymentArea.setVisibility(View.GONE);

        deliveryGroup.findViewById(R.id.CategoryNameTextView).setBackgroundResource(R.drawable.tab_up_normal_delivery);
        deliveryArea.setVisibility(View.GONE);

        // IMAGE has no case here, so it reaches the default branch: the error is logged and every
        // area stays hidden.
        switch (category){
            case ALL:
                allArea.setVisibility(View.VISIBLE);
                break;
            case GOODS:
                goodsArea.setVisibility(View.VISIBLE);
                break;
            case ADDRESS:
                addressArea.setVisibility(View.VISIBLE);
                break;
            case BANK_ACCOUNT:
                bankAccountArea.setVisibility(View.VISIBLE);
                break;
            case PAYMENT:
                paymentArea.setVisibility(View.VISIBLE);
                break;
            case DELIVERY:
                deliveryArea.setVisibility(View.VISIBLE);
                break;
            default:
                logger.e("invalid category: {0}", category);
        }

        // Stored even when no area matched, so saveInstanceState and the next query use this
        // value.
        this.category = category;
    }

    /**
     * The All tab is matched by its own view id. The other tabs share a text view id, so the
     * parent group's id tells them apart, and an unknown parent fails the assertion.
     */
    public void onClickMenu(View v) {
        switch (v.getId()){
            case R.id.AllCategoryTextView:
                showCategory(Category.ALL);
                // Each branch logs the click with its own label and whether shopId is the user's
                // own shop.
                ClickLogger.click("chatroom", "actionbaradditionalinfo", "sortbyall", StaticInfoHolder.isMyShop(shopId));
                break;
            default:
                switch (((View)v.getParent()).getId()){
                    case R.id.GoodsCategory:
                        showCategory(Category.GOODS);
                        ClickLogger.click("chatroom", "actionbaradditionalinfo", "sortbyitem", StaticInfoHolder.isMyShop(shopId));
                        break;
                    case R.id.BankAccountCategory:
                        showCategory(Category.BANK_ACCOUNT);
                        ClickLogger.click("chatroom", "actionbaradditionalinfo", "sortbybankaccounts", StaticInfoHolder.isMyShop(shopId));
                        break;
                    case R.id.PaymentCategory:
                        showCategory(Category.PAYMENT);
                        ClickLogger.click("chatroom", "actionbaradditionalinfo", "sortbydepositslip", StaticInfoHolder.isMyShop(shopId));
                        break;
                    case R.id.AddressCategory:
                        showCategory(Category.ADDRESS);
                        ClickLogger.click("chatroom", "actionbaradditionalinfo", "sortbyaddress", StaticInfoHolder.isMyShop(shopId));
                        break;
                    case R.id.DeliveryCategory:
                        showCategory(Category.DELIVERY);
                        ClickLogger.click("chatroom", "actionbaradditionalinfo", "sortbyshippinginfo", StaticInfoHolder.isMyShop(shopId));
                        break;
                    default: Assert.fail();
                }
        }

        try {
            // Any query failure is logged and swallowed, so the new tab stays shown even if its
            // content was not reloaded.
            queryByCurrentCategory();
        } catch (Exception e) {
            logger.w(e);
        }
    }

    private void queryByCurrentCategory() throws SQLiteCheckedException, InvalidParameterCheckedException {
        contentsAreaController.queryByCategory(category);
    }

    /**
     * Builds the launch intent with the extras that restoreParam reads; where is not put, so
     * restoreParam falls back to BUYER.
     */
    public static Intent createIntentFromChatRoom(Context context, long shopId, long roomId, long buyerId, String chatName, String profileName, StatusType shopProfileImageStatus){
        Intent intent = new Intent(context, ChatHistoryCategoryActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("buyerId", buyerId);
        intent.putExtra("chatName", chatName);
        intent.putExtra("profileName", profileName);
        intent.putExtra("shopProfileImageStatus", shopProfileImageStatus.getCode());
        return intent;
    }

    /**
     * Ordinals are persisted in saved state, so the order of these constants matters; IMAGE has no
     * tab or area in showCategory.
     */
    public enum Category {

        ADDRESS,
        ALL,
        BANK_ACCOUNT,
        GOODS,
        IMAGE,
        PAYMENT,
        DELIVERY;
    }

}
