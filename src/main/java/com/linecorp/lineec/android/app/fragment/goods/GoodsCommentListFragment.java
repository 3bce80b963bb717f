/*
 * Shows the comment thread of one goods item and lets the user post comments, delete or report
 * them, and mention other users. The item id, its shop and a starting comment count come in as
 * arguments, and the loaded comment list is kept in saved state. Every list load goes through
 * requestComments: the first load on start, a pull-to-refresh and the load-previous header all use
 * it. Its result listener gets this fragment and the same two request kinds that
 * onCommentListLoaded takes. The merge strategy and the adapter both work on
 * commentListModel.comments. The static methods that take the fragment give the separate listener
 * and runnable classes access to its private state.
 */
package com.linecorp.lineec.android.app.fragment.goods;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.GoodsCommentAdapter;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.activity.report.ReportActivity;
import com.linecorp.lineec.android.app.activity.user.UserActivityFragmentActivity;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.goods.CommentListWithCountModel;
import com.linecorp.lineec.android.data.model.goods.CommentListWithCountModelResponse;
import com.linecorp.lineec.android.data.model.goods.CommentModel;
import com.linecorp.lineec.android.data.model.goods.CommentRequestModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.helper.OrderedListMergeStrategy;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.helper.UniqueIdHelper;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.text.MessageFormat;
import java.util.Locale;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.CommentLoadMode;
import unnamed.CommentListScrollToBottomRunnable;
import unnamed.CommentListScrollToTopRunnable;
import unnamed.CommentInputFocusRunnable;
import unnamed.CommentLoadModeSwitch;
import unnamed.GoodsCommentActionDialogListener;
import unnamed.GoodsCommentListResultListener;
import unnamed.GoodsCommentPostResultListener;
import unnamed.GoodsCommentPrevButtonClickListener;
import unnamed.GoodsCommentRemoveResultListener;
import unnamed.GoodsCommentSendButtonClickListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

/**
 * Acts as its own adapter click listener and swipe-refresh listener, so row taps, long presses and
 * pulls all end up in methods below.
 */
public class GoodsCommentListFragment extends BaseFragment implements GoodsCommentAdapter.OnCommentClickListener, SwipeRefreshLayoutRe.OnRefreshListener {

    /**
     * Also used as the prefix of the saved-state key for the comment list.
     */
    public static final String TAG = GoodsCommentListFragment.class.getSimpleName();

    /**
     * Used as the request path for loading and posting, and as the product id when a blind comment
     * is deleted.
     */
    private long goodsId;

    /**
     * Must be set by onViewCreated, which reads its theme color. insertMention and the report and
     * ownership checks also read it.
     */
    private ShopModel shop;

    /**
     * Shown in the title. It starts from the argument, is replaced by the server count on each
     * load and goes down by one on each local remove.
     */
    private int commentCount;

    private ListView listView;

    private SwipeRefreshLayoutRe swipeRefreshLayout;

    private EditText commentEditText;

    private Button sendButton;

    private View headerView;

    private View loadPrevView;

    private GoodsCommentAdapter adapter;

    /**
     * Loaded comments with their hasMore flag. It is kept in saved state so a recreated fragment
     * reuses the list instead of starting empty.
     */
    private CommentListWithCountModel commentListModel;

    private LecThumbImageDrawableFactory thumbDrawableFactory;

    /**
     * Latest list request, kept so a new list request can cancel one still pending and only the
     * newest result is handled.
     */
    private ApiAccess commentAccess;

    /**
     * Latest post request. While it is running, further sends are dropped, so repeated taps cannot
     * post twice.
     */
    private ApiAccess writeAccess;

    /**
     * Posted to the list view after a load instead of being run directly, so scrolling happens
     * once the list has laid out the new rows.
     */
    private Runnable scrollToTopTask = new CommentListScrollToTopRunnable(this);

    private Runnable scrollToBottomTask = new CommentListScrollToBottomRunnable(this);

    /**
     * Built in onCreate over commentListModel.comments.items and merges each loaded page according
     * to its request type.
     */
    private ListMergeStrategy<CommentModel> mergeStrategy;

    /**
     * Sent with every post. A fresh value is made each time the view is created, and setRequestKey
     * lets other classes replace it.
     */
    private String requestKey;

    @Override
    protected void restoreParam(Bundle param) {
        // Missing keys give 0 or null, which the Bundle getters return by default.
        goodsId = param.getLong("goodsId");
        shop = param.getParcelable("shop");
        commentCount = param.getInt("commentCount");
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        // Only the comment list is saved; the item id, shop and count come from restoreParam.
        outState.putParcelable(TAG + ".commentListModel", commentListModel);
    }

    @Override
    protected void restoreInstanceState(Bundle savedState) {
        commentListModel = savedState.getParcelable(TAG + ".commentListModel");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a list that restoreInstanceState already filled; a new empty model is made only
        // when none exists.
        if (commentListModel == null) {
            commentListModel = new CommentListWithCountModel();
        }
        // The strategy holds the model's items list itself, so it is created only after
        // commentListModel has been settled.
        mergeStrategy = new OrderedListMergeStrategy<CommentModel>(commentListModel.comments.items);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.ec_fragment_comment_list, null);

        thumbDrawableFactory = new LecThumbImageDrawableFactory(getActivity());
        manageDrawableFactory(thumbDrawableFactory);

        swipeRefreshLayout = (SwipeRefreshLayoutRe) layout.findViewById(R.id.swipe_refresh_layout);
        SwipeRefreshHelper.setup(swipeRefreshLayout, this);

        listView = (ListView) layout.findViewById(R.id.list_view);
        commentEditText = (EditText) layout.findViewById(R.id.ec_edittext_comment);

        sendButton = (Button) layout.findViewById(R.id.ec_button_comment_send);

        // The header holds the load-previous view, whose visibility is set after each load in
        // onCommentListLoaded.
        headerView = View.inflate(getActivity(), R.layout.ec_comment_list_header, null);
        loadPrevView = headerView.findViewById(R.id.ec_view_comment_load_prev);
        loadPrevView.setOnClickListener(new GoodsCommentPrevButtonClickListener(this));
        sendButton.setOnClickListener(new GoodsCommentSendButtonClickListener(this));

        // Shows the argument count right away, before any server result arrives.
        updateTitle(commentCount);

        adapter = new GoodsCommentAdapter(getActivity(), shop, commentListModel.comments, thumbDrawableFactory);
        adapter.setOnCommentClickListener(this);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        requestKey = UniqueIdHelper.getUniqueId();

        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 배경 색상
        int themeColor = UIUtils.parsePlaceholderColor(shop.theme.bgColor);
        // The shop theme color tints the action bar, so shop must not be null at this point.
        ActionBarHelper.setBackgroundColor(getActivity(), themeColor);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to the screen reloads the newest page and merges it
        // into the list already kept.
        requestLatest(CommentLoadMode.INITIAL);
    }

    private void updateTitle(int commentCount) {
        // Guarded by isNotActivityFinished because network callbacks can still arrive while the
        // activity is going away.
        if (isNotActivityFinished()) {
            String titleFormat = getActivity().getResources().getString(R.string.ec_comments);
            // The ec_comments string is used as a format with the count as its only argument.
            // Locale.US keeps the digits independent of the device language.
            String title = String.format(Locale.US, titleFormat, commentCount);
            ActionBarHelper.setTitle(getActivity(), title);
        }
    }

    @Override
    public void onRefresh() {
        requestLatest(CommentLoadMode.REFRESH);
    }

    /**
     * 처음 댓글 요청
     */
    private void requestLatest(final int commentListReqType) {
        // A start of 0 with the LATEST type asks for the newest page. In onCommentListLoaded,
        // commentListReqType only picks the scrolling.
        requestComments(0, ListMergeStrategy.ListReqType.LATEST, commentListReqType);
    }

    /**
     * 댓글 목록 요청.
     */
    private void requestComments(final long from, final ListMergeStrategy.ListReqType listReqType, final int commentReqType) {
        // Cancelling the pending request means that a refresh made during the first load replaces
        // that load, so two results are not merged in an unknown order.
        if (commentAccess != null) {
            commentAccess.cancel(true);
        }

        commentAccess = new ApiAccess();

        // The query values are the start id, a page size of 20 and the PREVIOUS direction code.
        ApiParam param = new ApiParam$Builder(ApiParam$Raw.GOODS_COMMENTS)
                .setFragment(this)
                .setPath(String.valueOf(goodsId))
                .setQuery(String.valueOf(from), "20", DirectionType.PREVIOUS.getCode())
                .create();

        DataProvider.query(commentAccess, param, new GoodsCommentListResultListener(this, getActivity(), this, listReqType, commentReqType));
    }

    private void requestDeleteComment(long productId, long deleteCommentId) {
        // A new access is made for each delete and is not stored, so deletes are never cancelled
        // by list or post requests and several can run at once.
        ApiAccess apiAccess = new ApiAccess();

        ApiParam param = new ApiParam$Builder(ApiParam$Raw.GOODS_DELETE_COMMENT)
                .setFragment(this)
                .setPath(String.valueOf(productId), String.valueOf(deleteCommentId))
                .create();

        // The listener is given the deleted id, the same id that removeComment takes to drop the
        // row locally.
        DataProvider.query(apiAccess, param, new GoodsCommentRemoveResultListener(this, getActivity(), this, deleteCommentId));
    }

    public void onClickLoadPrevButton(View view) {
        // Does nothing while the list is empty, because there is no anchor id. Otherwise the first
        // item's id is the start of the older page.
        if (!commentListModel.comments.isEmpty()) {
            requestComments(commentListModel.comments.items.get(0).id, ListMergeStrategy.ListReqType.PREVIOUS, CommentLoadMode.PREVIOUS);
        }
    }

    public void onClickSendButton(View view) {
        // 클릭 로그
        ClickLogger.click(
                "itemend",
                "writecomment",
                "send",
                shop != null && StaticInfoHolder.isMyShop(shop.id));

        // Stops here when checkLogined reports that the user is not logged in.
        if (!LoginFacade.checkLogined(getActivity())) {
            return;
        }

        Editable editable = commentEditText.getText();
        String text = editable.toString();

        // Text that StringUtils.isBlank rejects is ignored without any message.
        if (StringUtils.isBlank(text)) {
            return;
        }

        int maxWord = 1000;
        // The check is >=, so 999 characters are sent, while 1000 already shows the limit error
        // with 1000 as its argument.
        if (editable.length() >= maxWord) {
            UIUtils.showErrorDialog(getActivity(), getString(R.string.ec_max_comment_input_limit, maxWord), null, true);
            return;
        }

        // The raw text is sent, not a trimmed copy.
        sendComment(goodsId, text);
    }

    /**
     * 댓글전송
     */
    private void sendComment(final long productId, final String text) {

        // Only a request that is still running blocks; a finished one is replaced below.
        if (writeAccess != null && writeAccess.isRunning()) {
            return;
        }

        CommentRequestModel commentRequestModel = new CommentRequestModel();
        commentRequestModel.text = text;
        // The same requestKey goes with every post until it is replaced.
        commentRequestModel.requestKey = requestKey;

        writeAccess = new ApiAccess();

        ApiParam param = new ApiParam$Builder(ApiParam$Raw.GOODS_WRITE_COMMENT)
                .setFragment(this)
                .setPath(String.valueOf(productId))
                .setContent(commentRequestModel)
                .create();

        DataProvider.query(writeAccess, param, new GoodsCommentPostResultListener(this, getActivity(), this, text));
    }

    ///////////////////////////////////////////////////////
    /* GoodsCommentAdapter.OnCommentClickListener listener */
    ///////////////////////////////////////////////////////

    @Override
    public void onClickComment(CommentModel comment) {
        // 아이템 댓글은 사용자 닉네임 멘션
        insertMention(comment.user);
    }

    @Override
    public void onLongClickComment(CommentModel comment) {

        CharSequence[] items;
        // Relies on UserModel.equals to match the signed-in user. Own comments get a single delete
        // item, and all others a single report item.
        if (comment.user.equals(StaticInfoHolder.getMyInfo())) {
            // 나의 댓글
            items = new CharSequence[] { getActivity().getResources().getText(R.string.ec_comment_delete) };
        } else {
            items = new CharSequence[] { getActivity().getResources().getText(R.string.ec_report_item) };
        }

        // The dialog listener is given the long-pressed comment, so the chosen item acts on that
        // comment.
        new AlertDialog.Builder(getActivity()).setItems(items, new GoodsCommentActionDialogListener(this, comment)).show();
    }

    @Override
    public void onClickUser(UserModel user) {
        Intent intent = UserActivityFragmentActivity.createIntent(getActivity(), user);
        startActivity(intent);
    }

    @Override
    public void onClickShop(ShopModel shop) {
        SplashActivity.launchShopWithCheckSeller(getActivity(), shop);
    }

    @Override
    public void onClickBlindComment(CommentModel comment) {
        // Blind comments are deleted at once with no confirmation, using this fragment's goodsId
        // as the product id.
        requestDeleteComment(goodsId, comment.id);
    }

    /**
     * 아이템 신고
     */
    public static void startReportActivity(GoodsCommentListFragment fragment, final String itemName, long commentId) {
        // 아이템 신고 뷰로 이동.
        boolean isMyShop = StaticInfoHolder.isMyShop(fragment.shop.id);
        // The report mode is SELLER when the signed-in user owns this shop and BUYER otherwise.
        fragment.startActivity(ReportActivity.createIntentFromComment(fragment.getActivity(), fragment.shop, isMyShop ? StaticInfoHolder$Mode.SELLER : StaticInfoHolder$Mode.BUYER, itemName, commentId));
    }

    public static void deleteComment(GoodsCommentListFragment fragment, long productId, long deleteCommentId) {
        // Static entry point so classes outside the fragment can start a delete without access to
        // the private method.
        fragment.requestDeleteComment(productId, deleteCommentId);
    }

    public static void removeComment(GoodsCommentListFragment fragment, long deleteCommentId) {
        // Linear scan by id that removes only the first match and lowers the count only then. For
        // example, ids [5, 7, 9] with id 7 leave [5, 9] and a count of 3 becomes 2; an unknown id
        // changes nothing.
        for (int i = 0; i < fragment.commentListModel.comments.items.size(); i++) {
            CommentModel comment = fragment.commentListModel.comments.items.get(i);
            if (comment.id == deleteCommentId) {
                fragment.commentListModel.comments.items.remove(i);
                fragment.commentCount--;
                break;
            }
        }

        // The title and the adapter are refreshed even when nothing was removed.
        fragment.updateTitle(fragment.commentCount);

        fragment.adapter.setContent(fragment.commentListModel.comments);
        fragment.adapter.notifyDataSetChanged();
    }

    public static void onCommentListLoaded(GoodsCommentListFragment fragment, CommentListWithCountModelResponse model, ListMergeStrategy.ListReqType listReqType, int commentReqType)  {
        CommentListWithCountModel listModel = model.result;

        // 데이터 갱신
        ListMergeStrategy.MergeResult mergeResult = fragment.mergeStrategy.merge(listModel.comments.items, listReqType);

        // hasMore(이전보기 버튼 표시 여부) 모드 반영
        if (mergeResult.isFullyUpdated || (ListMergeStrategy.ListReqType.PREVIOUS == listReqType)) {
            // hasMore is taken from the server only when the merge replaced the whole list or this
            // was a PREVIOUS page; otherwise the flag already held is kept.
            fragment.commentListModel.comments.hasMore = listModel.comments.hasMore;
        }

        // Both the model count and the title count take the server value, which overwrites any
        // local decrements from removeComment.
        fragment.commentListModel.commentCount = fragment.commentCount = listModel.commentCount;

        try {
            // The load-previous view shows only when there are comments and more are available; an
            // empty list always hides it.
            if (!fragment.commentListModel.comments.isEmpty()) {
                if (fragment.commentListModel.comments.hasMore) {
                    fragment.loadPrevView.setVisibility(View.VISIBLE);
                } else {
                    fragment.loadPrevView.setVisibility(View.GONE);
                }
            } else {
                fragment.loadPrevView.setVisibility(View.GONE);
            }

            // setContent is called again with the model's list so the adapter reflects the merge.
            fragment.adapter.setContent(fragment.commentListModel.comments);
            fragment.adapter.notifyDataSetChanged();

            // 타이틀 갱신
            fragment.updateTitle(fragment.commentCount);

            // commentReqType is used as a 1-based index into CommentLoadModeSwitch.CASES. A case
            // of 1 scrolls to the top, 2 or 3 scroll to the bottom, and any other value keeps the
            // position.
            switch (CommentLoadModeSwitch.CASES[commentReqType - 1]) {
                case 1:
                    fragment.listView.post(fragment.scrollToTopTask);
                    break;

                case 2:
                case 3:
                    fragment.listView.post(fragment.scrollToBottomTask);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
        }

        // The arguments may ask for a mention of a comment's author or just for the keyboard; a
        // comment takes precedence over showKeyboard.
        boolean showKeyboard = fragment.getArguments().getBoolean("showKeyboard");
        CommentModel comment = fragment.getArguments().getParcelable("comment");

        if (comment != null) {
            fragment.insertMention(comment.user);
        } else if (showKeyboard) {
            fragment.showKeyboard();
        }

        // Removing both keys makes them one-shot, so later refreshes and restarts do not insert
        // the mention or raise the keyboard again.
        fragment.getArguments().remove("showKeyboard");
        fragment.getArguments().remove("comment");
    }

    private void insertMention(UserModel user) {
        // Tapping a user who is the shop's master adds no mention. The text is set back unchanged,
        // and the keyboard still opens.
        boolean sellerComment = user.id == shop.master.id;

        StringBuffer sb = new StringBuffer(commentEditText.getText());

        if (sellerComment) {
            commentEditText.setText(sb.toString());
        } else {
            String mention = MessageFormat.format("@{0} ", user.name);

            int selectionStart = commentEditText.getSelectionStart();
            // The selection start is clamped to 0..length, so -1 (no selection) inserts at 0 and a
            // value past the end inserts at the end.
            int insertPos = Math.max(0, Math.min(sb.length(), selectionStart));

            String newText = sb.insert(insertPos, mention).toString();
            commentEditText.setText(newText);
            // For example, text "abc" with the cursor at 1 and name "xy" gives "a@xy bc", with the
            // cursor at 5, just after the space.
            commentEditText.setSelection(insertPos + mention.length());
        }

        showKeyboard();
    }

    private void showKeyboard() {
        // Posted to the application handler so CommentInputFocusRunnable runs after the current
        // message has finished, for example after setText above.
        ApplicationKeeper.getHandler().post(new CommentInputFocusRunnable(this));
    }

    ////////////////////////////////////////////////////////
    /* Getter */
    ////////////////////////////////////////////////////////

    public static ListView getListView(GoodsCommentListFragment fragment) {
        // Static accessors like this let the separate listener and runnable classes reach the
        // private fields.
        return fragment.listView;
    }

    public static String setRequestKey(GoodsCommentListFragment fragment, String requestKey) {
        // Returns the key it was given, so a caller can assign it and use it in one expression.
        fragment.requestKey = requestKey;
        return requestKey;
    }

    public static SwipeRefreshLayoutRe getSwipeRefreshLayout(GoodsCommentListFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static EditText getCommentEditText(GoodsCommentListFragment fragment) {
        return fragment.commentEditText;
    }

    public static ShopModel getShop(GoodsCommentListFragment fragment) {
        return fragment.shop;
    }

    public static long getGoodsId(GoodsCommentListFragment fragment) {
        return fragment.goodsId;
    }

    public static Runnable getScrollToBottomTask(GoodsCommentListFragment fragment) {
        return fragment.scrollToBottomTask;
    }

    public static boolean isMyShop(GoodsCommentListFragment fragment) {
        // Compares the id of StaticInfoHolder.getMyShop() with this fragment's shop id.
        return StaticInfoHolder.getMyShop().id == fragment.shop.id;
    }

    public static boolean isShopUrl(String url) {
        // A plain substring test, so the base URL may appear anywhere in url, and a null url
        // throws.
        return url.contains(Environments.SHOPPING_APP_SCHEME_BASE_URL);
    }

    public static boolean hasMyShop() {
        ShopModel myShop = StaticInfoHolder.getMyShop();
        return !myShop.isEmpty();
    }

}
