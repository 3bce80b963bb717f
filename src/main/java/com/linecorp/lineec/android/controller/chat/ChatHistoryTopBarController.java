/*
 * Controls the bar at the top of the chat room. initUI wires its two buttons to listener classes
 * that receive this controller, and hide, show and toggle switch the bar between GONE and VISIBLE.
 * The visible flag starts false whatever the layout shows, so the first toggle calls show. Static
 * getters expose the shop id, user id and mode to the listeners.
 */
package com.linecorp.lineec.android.controller.chat;

import android.view.View;
import android.widget.Button;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;

import unnamed.TopBarOrderListClickListener;
import unnamed.OrderButtonClickListener;

/**
 * チャットルーム上部に表示するバーに関する情報をコントロールするクラス<br>
 *
 */
public class ChatHistoryTopBarController extends AbsViewGroupController {

    /**
     * ショップID
     */
    private long shopId;

    /**
     * ユーザーID
     */
    private long userId;

    /**
     * チャットモード
     */
    private StaticInfoHolder$Mode mode;

    /**
     * 表示状態の管理
     */
    private boolean visible;

    /**
     * コンストラクタ
     */
    public ChatHistoryTopBarController(BaseFragmentActivity activity, long shopId, long userId, StaticInfoHolder$Mode mode) {
        // Fails fast through the base assertion if the top view is missing from the activity
        // layout.
        super(activity, R.id.chat_history_activity__top_view);

        this.shopId = shopId;
        this.userId = userId;
        this.mode = mode;

        // UIの初期化
        initUI();
    }

    /**
     * Both views are cast to Button, so the layout views under these two ids must be buttons.
     */
    @Override
    protected void initUI() {
        ((Button) getRootView().findViewById(R.id.chat_history_activity_top_view__order_list))
                .setOnClickListener(new TopBarOrderListClickListener(this));
        ((Button) getRootView().findViewById(R.id.chat_history_activity_top_view__goods_list))
                .setOnClickListener(new OrderButtonClickListener(this));
    }

    /**
     * このTopBarViewを隠す
     */
    public void hide() {
        getRootView().setVisibility(View.GONE);
        visible = false;
    }

    /**
     * このTopBarViewを表示する
     */
    public void show() {
        getRootView().setVisibility(View.VISIBLE);
        visible = true;
    }

    /**
     * このTopBarViewの表示/非表示を切り替えする
     */
    public void toggle() {
        // Decides from the flag rather than from the view, so a setVisibility call on the root
        // made elsewhere would put toggle out of step.
        if (visible) {
            hide();
        } else {
            show();
        }
    }

    /**
     * @return 表示されているか
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * @return ショップID
     */
    public static long getShopId(ChatHistoryTopBarController controller) {
        return controller.shopId;
    }

    /**
     * @return ユーザーID
     */
    public static long getUserId(ChatHistoryTopBarController controller) {
        return controller.userId;
    }

    /**
     * @return モード
     */
    public static StaticInfoHolder$Mode getMode(ChatHistoryTopBarController controller) {
        return controller.mode;
    }
}
