/*
 * Controls the menu that opens from the input bar's plus button. The menu holds two alternative
 * item groups: one shown when StaticInfoHolder.isMyShop(shopId) is false and one shown when it is
 * true. show brings the root to the front and picks the group, then attaches click listeners and
 * sets the icon and label on whichever items that group contains. The icon and label ids come from
 * a static table keyed by item view id, which the constructor fills. The visible flag drives
 * toggle, and static getters expose shop, owner and mode to the listener classes.
 */
package com.linecorp.lineec.android.controller.chat;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;

import unnamed.HidePlusMenuClickListener;
import unnamed.PhotoSelectClickListener;
import unnamed.GoodsSelectClickListener;
import unnamed.OrderListClickListener;
import unnamed.PlusMenuSendAddressClickListener;
import unnamed.DepositSlipClickListener;
import unnamed.PlusMenuSendLocationClickListener;
import unnamed.BankAccountClickListener;
import unnamed.DeliveryInfoClickListener;

/**
 * インプットバーの"+"ボタンを押すとひょっこり表示されるメニューを制御するクラス<br>
 *
 */
public class ChatHistoryPlusMenuController extends AbsViewGroupController {

    /**
     * ユーザー用メニュー
     */
    private ViewGroup otherShopMenu;

    /**
     * ショップ主用メニュー
     */
    private ViewGroup myShopMenu;

    /**
     * 表示状態の管理
     */
    private boolean visible;

    /**
     * ショップID
     */
    private long shopId;

    /**
     * ショップオーナーID
     */
    private long ownerId;

    /**
     * チャットモード
     */
    private StaticInfoHolder$Mode mode;

    /**
     * メニューアイテムに付与するイメージリソースリスト<br>
     * フォーマットはInteger[]{<drawable resource id>, <string resource id>}の二項目で形成する
     */
    private static SparseArray<Integer[]> menuItemResources;

    public ChatHistoryPlusMenuController(BaseFragmentActivity activity, long shopId, long ownerId, StaticInfoHolder$Mode mode) {
        // Fails fast if the plus-menu root is missing from the layout. initUI only looks up the
        // two groups, and the table is first read in show(), so building the table after initUI
        // works.
        super(activity, R.id.chat_history_activity__input_plus);

        this.shopId = shopId;
        this.ownerId = ownerId;
        this.mode = mode;

        // UI関係セットアップ
        initUI();

        // メニューアイテムソース
        menuItemResources = new SparseArray<Integer[]>();
        menuItemResources.put(R.id.chat_history_activity_input_plus__select_pic, new Integer[]{
                R.drawable.ec_input_plus_menu_select_pic, R.string.chat_menu_select_pic
        });
        menuItemResources.put(R.id.chat_history_activity_input_plus__select_goods, new Integer[]{
                R.drawable.ec_input_plus_menu_select_item, R.string.chat_menu_select_item
        });
        menuItemResources.put(R.id.chat_history_activity_input_plus__order_list, new Integer[]{
                R.drawable.ec_input_plus_menu_order_list, R.string.chat_menu_order_list
        });
        menuItemResources.put(R.id.chat_history_activity_input_plus__send_address, new Integer[]{
                R.drawable.ec_input_plus_menu_regist_address, R.string.chat_menu_regist_address
        });
        menuItemResources.put(R.id.chat_history_activity_input_plus__deposit_slip, new Integer[]{
                R.drawable.ec_input_plus_menu_deposit_slip, R.string.chat_menu_deposit_slip
        });
        menuItemResources.put(R.id.chat_history_activity_input_plus__send_location, new Integer[]{
                R.drawable.ec_input_plus_menu_send_location, R.string.chat_menu_send_location
        });
        menuItemResources.put(R.id.chat_history_activity_input_plus__bank_account, new Integer[]{
                R.drawable.ec_input_plus_menu_bank_account, R.string.chat_menu_bank_account
        });
        menuItemResources.put(R.id.chat_history_activity_input_plus__delivery_info, new Integer[]{
                R.drawable.ec_input_plus_menu_delivery_info, R.string.chat_menu_delivery_info
        });
    }

    @Override
    protected void initUI() {

        // メニューを開いた時の背景をタッチすると閉じる
        getRootView().setOnClickListener(new HidePlusMenuClickListener(this));

        // 通常ユーザーメニュー
        otherShopMenu = (ViewGroup) getRootView().findViewById(R.id.chat_history_activity_input_plus__other_shop_menu);

        // ショップメニュー
        myShopMenu = (ViewGroup) getRootView().findViewById(R.id.chat_history_activity_input_plus__my_shop_menu);
    }

    /**
     * UIを隠す
     */
    public void hide() {
        // GONE removes the menu from layout entirely, and the flag is kept in step for toggle and
        // isVisible.
        getRootView().setVisibility(View.GONE);
        visible = false;
    }

    /**
     * UIを表示する
     */
    public void show() {
        // The root is raised above its sibling views first so the menu draws over them.
        getRootView().bringToFront();
        getRootView().setVisibility(View.VISIBLE);
        visible = true;

        // ロール毎に適した方のメニューをだす
        if (!StaticInfoHolder.isMyShop(shopId)) {
            otherShopMenu.setVisibility(View.VISIBLE);
            myShopMenu.setVisibility(View.GONE);
            bindMenuClicks(otherShopMenu);
            applyMenuIcons(otherShopMenu);
        } else {
            otherShopMenu.setVisibility(View.GONE);
            myShopMenu.setVisibility(View.VISIBLE);
            bindMenuClicks(myShopMenu);
            applyMenuIcons(myShopMenu);
        }
    }

    /**
     * ViewGroup内の各MenuItemのクリックバインディング
     */
    private void bindMenuClicks(ViewGroup scope) {
        // Select pic
        View selectPic = scope.findViewById(R.id.chat_history_activity_input_plus__select_pic);
        // Each group holds only some of the items, so ids missing from the given group return null
        // and are skipped.
        if (selectPic != null) {
            selectPic.setOnClickListener(new PhotoSelectClickListener(this));
        }

        // Select goods
        View selectGoods = scope.findViewById(R.id.chat_history_activity_input_plus__select_goods);
        if (selectGoods != null) {
            selectGoods.setOnClickListener(new GoodsSelectClickListener(this));
        }

        // Order list
        View orderList = scope.findViewById(R.id.chat_history_activity_input_plus__order_list);
        if (orderList != null) {
            orderList.setOnClickListener(new OrderListClickListener(this));
        }

        // Send address
        View sendAddress = scope.findViewById(R.id.chat_history_activity_input_plus__send_address);
        if (sendAddress != null) {
            sendAddress.setOnClickListener(new PlusMenuSendAddressClickListener(this));
        }

        // Deposit slip
        View depositSlip = scope.findViewById(R.id.chat_history_activity_input_plus__deposit_slip);
        if (depositSlip != null) {
            depositSlip.setOnClickListener(new DepositSlipClickListener(this));
        }

        // Send location
        View sendLocation = scope.findViewById(R.id.chat_history_activity_input_plus__send_location);
        if (sendLocation != null) {
            sendLocation.setOnClickListener(new PlusMenuSendLocationClickListener(this));
        }

        // Bank account
        View sendBankAccount = scope.findViewById(R.id.chat_history_activity_input_plus__bank_account);
        if (sendBankAccount != null) {
            sendBankAccount.setOnClickListener(new BankAccountClickListener(this));
        }

        // Delivery
        View delivery = scope.findViewById(R.id.chat_history_activity_input_plus__delivery_info);
        if (delivery != null) {
            delivery.setOnClickListener(new DeliveryInfoClickListener(this));
        }
    }

    /**
     * ViewGroup内の各MenuItemにアイコンとテキストを設定する
     */
    private static void applyMenuIcons(ViewGroup scope) {

        // 各アイコンを走査する
        for (int i = 0; i < menuItemResources.size(); i++) {
            // Iterates by index over the sparse array's keys, each of which is an item view id.
            final int key = menuItemResources.keyAt(i);

            TextView textView = (TextView) scope.findViewById(key);
            // Items absent from this group are skipped, as in bindMenuClicks.
            if (textView == null) {
                continue;
            }

            int drawableId = menuItemResources.get(key)[0];
            int stringId = menuItemResources.get(key)[1];

            // ドローアブルのセットにはsetCompoundDrawablesWithIntrinsicBoundsを使う
            textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
            textView.setText(stringId);
        }
    }

    /**
     * @return 表示されているか
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * 表示/非表示を切り替える
     */
    public void toggle() {
        // Decides from the flag, not from the view's real visibility. The flag starts false, so
        // the first toggle always calls show.
        if (visible) {
            hide();
        } else {
            show();
        }
    }

    /**
     * @return ショップID
     */
    public static long getShopId(ChatHistoryPlusMenuController controller) {
        // Static getters take the controller explicitly so the click listener classes built with
        // it can read shop, owner and mode.
        return controller.shopId;
    }

    /**
     * @return ショップオーナーID
     */
    public static long getOwnerId(ChatHistoryPlusMenuController controller) {
        return controller.ownerId;
    }

    /**
     * @return チャットモード
     */
    public static StaticInfoHolder$Mode getMode(ChatHistoryPlusMenuController controller) {
        return controller.mode;
    }
}
