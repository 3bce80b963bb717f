/*
 * Shows a chat room's message history in a ListView and keeps the scroll position sensible as the
 * data is reloaded. Queries run on the disk executor through LoadReadStatusRunnable, and
 * applyScrollState then decides whether to jump to the bottom, restore a marked position or show a
 * bar with the latest message from the other party. The flags forceScrollBottom and noticeShown,
 * together with the scroll keeper, carry this decision across reloads and rotation. The static
 * accessors let the separate listener and runnable classes read private state.
 */
package com.linecorp.lineec.android.controller.chat;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.chat.ChatHistoryAdapter;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivityAccessible;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryCategoryActivity;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.CursorListScrollKeeper;

import unnamed.ChatHistoryScrollListener;
import unnamed.ChatHistoryItemClickListener;
import unnamed.LoadReadStatusRunnable;
import unnamed.NoticesToggleClickListener;
import unnamed.ScrollToBottomClickListener;

/**
 * チャット履歴のコントロールを司るコントローラー。<br>
 * チャット履歴一覧の表示のほか、Cursorを使って新規メッセージがあれば都度更新する。<br>
 *
 */
public class ChatHistoryContentsAreaController extends AbsViewGroupController {

    /**
     * ルームID
     */
    private long roomId;

    /**
     * パートナーID
     */
    private long partnerId;

    /**
     * 履歴リスト
     */
    private ListView listView;

    /**
     * 初回のみスクロールを強制最下部へスクロールする
     */
    private boolean forceScrollBottom = true;

    /**
     * 告知を表示するかどうか
     */
    private boolean showNotice;

    /**
     * 告知のヘッダービュー
     */
    private View noticeHeaderView;

    /**
     * 下へスクロールボタン
     */
    private ViewGroup scrollDownView;

    /**
     * 告知テキスト
     */
    private TextView noticeText;

    /**
     * すでに告知が開いているかどうか
     */
    private boolean noticeShown;

    /**
     * カテゴリ
     */
    private ChatHistoryCategoryActivity.Category category;

    private ChatHistoryAdapter adapter;

    // 回転前にスクロール位置を保存しておく!
    private CursorListScrollKeeper scrollKeeper;

    /**
     * Static accessors take the controller explicitly so the listener and runnable classes built
     * with it can read its private fields.
     */
    public static long getRoomId(ChatHistoryContentsAreaController controller) {
        return controller.roomId;
    }

    public static boolean isNoticeShown(ChatHistoryContentsAreaController controller) {
        return controller.noticeShown;
    }

    public static ListView getListView(ChatHistoryContentsAreaController controller) {
        return controller.listView;
    }

    /**
     * Clears the notice flag and always returns false.
     */
    public static boolean resetNoticeShown(ChatHistoryContentsAreaController controller) {
        controller.noticeShown = false;
        return false;
    }

    public static ViewGroup getScrollDownView(ChatHistoryContentsAreaController controller) {
        return controller.scrollDownView;
    }

    /**
     * 現在のカテゴリでルーム内の履歴を検索する
     */
    public static Cursor selectHistory(ChatHistoryContentsAreaController controller) throws SQLiteCheckedException,
            InvalidParameterCheckedException {
        // Uses the category field, so queryByCategory changes what the next load returns.
        return ChatHistoryDao.getInstance().selectAllInRoom(controller.roomId, controller.partnerId, controller.category);
    }

    public static long getPartnerId(ChatHistoryContentsAreaController controller) {
        return controller.partnerId;
    }

    public static ChatHistoryAdapter getAdapter(ChatHistoryContentsAreaController controller) {
        return controller.adapter;
    }

    /**
     * コンストラクタ
     */
    public ChatHistoryContentsAreaController(BaseFragmentActivity activity, long roomId, long partnerId, StaticInfoHolder$Mode mode, boolean showNotice) throws NullActivityException {
        // Fails fast in the base constructor if the history view is missing from the activity
        // layout.
        super(activity, R.id.chat_history_activity__chat_history);

        this.roomId = roomId;
        this.partnerId = partnerId;
        this.showNotice = showNotice;
        category = ChatHistoryCategoryActivity.Category.ALL;

        // UI関係セットアップ
        initUI();

        // アダプタ
        adapter = new ChatHistoryAdapter(activity, roomId, partnerId, mode);
        // By this point initUI has added the header and footer views, which puts them before
        // setAdapter as older Android ListView versions require.
        listView.setAdapter(adapter);
        scrollKeeper = new CursorListScrollKeeper();
    }

    @Override
    protected void initUI() throws NullActivityException {

        listView = (ListView) getRootView().findViewById(R.id.chat_history_activity_list__list);

        // The container lookup keeps the notice header from being added a second time to a list
        // that already has it.
        if (showNotice && listView.findViewById(R.id.chat_history_activity__notice_container) == null) {
            noticeHeaderView = View.inflate(getActivity(), R.layout.partial_list_header__chat_history, null);
            TextView headline = (TextView) noticeHeaderView.findViewById(R.id.chat_history_activity__notice__headline);
            TextView detail = (TextView) noticeHeaderView.findViewById(R.id.chat_history_activity__notice__detail);

            headline.setOnClickListener(new NoticesToggleClickListener(this, detail, headline));
            listView.addHeaderView(noticeHeaderView);
        }

        // リスト末尾の余白
        FrameLayout faker = new FrameLayout(getActivity());
        // This 12.67 dp spacer is the list's last row, so getCount() - 1 points at it, and a "last
        // visible" check means the spacer is on screen.
        faker.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                ImageUtils.dipsToPixels(12.67f)
        ));
        listView.addFooterView(faker);

        listView.setOnScrollListener(new ChatHistoryScrollListener(this));
        listView.setOnItemClickListener(new ChatHistoryItemClickListener(this));

        scrollDownView = (ViewGroup) getRootView().findViewById(R.id.chat_history_activity__notice_to_show_last_message_wrapper);
        noticeText = (TextView) getRootView().findViewById(R.id.chat_history_activity__notice_to_show_last_message);
        scrollDownView.setOnClickListener(new ScrollToBottomClickListener(this));
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Missing keys fall back to false, so without a saved flag the first query after
            // restore does not force a jump to the bottom.
            forceScrollBottom = savedInstanceState.getBoolean("forceToScrollBottom", false);
            scrollKeeper = (CursorListScrollKeeper) savedInstanceState.getParcelable("scrollKeeper");
        }
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        outState.putParcelable("scrollKeeper", scrollKeeper);

        // 最後のメッセージが表示されていたら、強制的に最下部にスクロールする
        if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
            forceScrollBottom = true;
        }
        outState.putBoolean("forceToScrollBottom", forceScrollBottom);
    }

    /**
     * 履歴情報を検索。<br>
     */
    public void query() {
        // 構築直後だけ最下部へスクロールさせる
        queryAsync(forceScrollBottom, false);
        // The flag is cleared after the first call, so only the load right after construction or
        // restore passes true as initialLoad.
        forceScrollBottom = false;
    }

    /**
     * 履歴情報を検索。<br>
     */
    public void requery(boolean fromCache) {
        // This is checked before the reload so a user sitting at the end stays there when new rows
        // arrive. fromCache is forwarded in the first slot of queryAsync.
        boolean scrollToLast = (listView.getLastVisiblePosition() == listView.getCount() - 1);
        queryAsync(fromCache, scrollToLast);
    }

    /**
     * カテゴリで絞り込みを行う。
     */
    public void queryByCategory(ChatHistoryCategoryActivity.Category category) throws SQLiteCheckedException, InvalidParameterCheckedException {
        this.category = category;
        query();
    }

    /**
     * DBより履歴情報を検索する
     */
    private void queryAsync(boolean initialLoad, boolean afterSend) {
        // The load runs on the disk pool, and scroll handling happens later in applyScrollState
        // using the flags given here.
        ExecutorPool.DISK.execute(new LoadReadStatusRunnable(this, initialLoad, afterSend));
    }

    /**
     * 最下部へスクロール
     */
    public void scrollToBottom() {
        // Selects the footer spacer, the last row, so the list moves to its very end.
        listView.setSelection(listView.getCount() - 1);
    }

    /**
     * 保持しているリソースを開放する
     */
    public void release() {
        adapter.release();
    }

    /**
     * スクロール位置をマークする
     */
    public void markScroll() {
        // Records the current position together with the adapter's row count, so applyScrollState
        // can compare that count with getExtra().
        scrollKeeper.mark(listView, adapter, adapter.getCount());
    }

    /**
     * 最後のメッセージの送信者が自分でないかどうか
     */
    private boolean isLastMessageFromOther() {
        // Reads the sender of the adapter's last row and compares it with the logged-in user id.
        Cursor cursor = (Cursor) adapter.getItem(adapter.getCount() - 1);
        return ChatHistorySchema.SENDER_ID.getLong(cursor) != LoginFacade.getUserId();
    }

    private void showLastMessageNotice() throws NullActivityException {
        Cursor cursor = (Cursor) adapter.getItem(adapter.getCount() - 1);

        // The bar text is the chat name, a colon, and the last message's content, for example
        // "Shop : Hello".
        noticeText.setText(
                String.format("%s : %s",
                        ((ChatHistoryActivityAccessible) getActivity()).getChatName(),
                        ChatHistorySchema.CONTENT.getString(cursor))
        );
        scrollDownView.setVisibility(View.VISIBLE);
        noticeShown = true;
    }

    public static void applyScrollState(ChatHistoryContentsAreaController controller, boolean initialLoad, boolean afterSend, boolean fromCache)
            throws NullActivityException {
        // Order of decisions: after sending, always go to the bottom. On an initial load, keep a
        // notice that is already shown; otherwise, on a non-cached load, show the notice only when
        // the other party wrote last, without scrolling. A cached initial load hides the bar and
        // scrolls down.
        if (afterSend) {
            controller.scrollToBottom();
            return;
        }

        if (initialLoad) {
            // すでに告知を出しているのなら、つねに出ているようにする
            if (controller.noticeShown) {
                controller.showLastMessageNotice();
                return;
            }

            if (!fromCache) {
                if (controller.isLastMessageFromOther()) {
                    controller.showLastMessageNotice();
                }
                return;
            }

            controller.scrollDownView.setVisibility(View.GONE);
        } else {
            // 回転前に位置をマークしていたら、その位置に飛ばす
            if (!controller.scrollKeeper.hasMark()) {
                return;
            }

            // True when the row count differs from the one stored with the mark, for example
            // marked at 20 rows and now 21.
            final boolean countBefore = controller.scrollKeeper.getExtra() != controller.adapter.getCount();

            // 件数が変わっていなければマーク位置に戻す
            if (!countBefore) {
                controller.scrollKeeper.restore(controller.listView, controller.adapter);
                return;
            }

            // When the count has changed, a newest message from the other party raises the notice
            // instead of jumping. Otherwise the list scrolls to the bottom.
            if (controller.isLastMessageFromOther()) {
                controller.showLastMessageNotice();
                return;
            }
        }

        controller.scrollToBottom();
    }
}
