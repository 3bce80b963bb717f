/*
 * Shows one shop story with its comments in a list, and lets the user like, share, comment,
 * mention, pick goods, report, edit and delete. restoreParam must supply the story before
 * createView, because the adapter, the action bar colour and the menu all dereference it without a
 * null check. onStart and pull-to-refresh both query the STORY_END API, and each query gets a
 * listener object built with this fragment. The static helpers that take the fragment as an
 * argument let code outside the class read and change its private state. Older comment pages are
 * merged into one CommentListModel created in onCreate, which story.comments then points at.
 */
package com.linecorp.lineec.android.app.fragment.shop;
import com.linecorp.lineec.android.adapter.story.StoryEndAdapter$OnContentClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.story.StoryEndAdapter;
import com.linecorp.lineec.android.adapter.story.StoryEndViewType;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity;
import com.linecorp.lineec.android.app.activity.image.LecPhotoDetailEndActivity;
import com.linecorp.lineec.android.app.activity.report.ReportActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopStoryLikeFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopStoryWriteFragmentActivity;
import com.linecorp.lineec.android.app.activity.user.UserActivityFragmentActivity;
import com.linecorp.lineec.android.app.fragment.BaseShareFragment;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.controller.shop.ShopStoryTopInfoController;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.goods.CommentListModel;
import com.linecorp.lineec.android.data.model.goods.CommentListWithCountModel;
import com.linecorp.lineec.android.data.model.goods.CommentModel;
import com.linecorp.lineec.android.data.model.goods.CommentRequestModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.shop.StoryModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.data.type.StoryType;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ErrorViewHelper;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.helper.OrderedListMergeStrategy;
import com.linecorp.lineec.android.helper.PickRequestHelper;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.helper.UniqueIdHelper;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.ShareUrlBuilder;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.text.MessageFormat;
import java.util.HashMap;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.StoryEndConfirmClickListener;
import unnamed.StoryEndCommentMenuListener;
import unnamed.StoryEndShowKeyboardRunnable;
import unnamed.StoryEndScrollToBottomRunnable;
import unnamed.StoryEndLikeToggleListener;
import unnamed.StoryEndCommentsLoadListener;
import unnamed.StoryEndPickCompleteListener;
import unnamed.StoryEndSendFinishListener;
import unnamed.StoryEndCommentDeleteListener;
import unnamed.StoryEndSendClickListener;
import unnamed.StoryEndLoadListener;
import unnamed.StoryEndRetryClickListener;
import unnamed.StoryEndScrollToLastItemRunnable;
import unnamed.StoryEndRefreshListener;
import unnamed.StoryEndSetSelectionRunnable;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class ShopStoryEndFragment extends BaseShareFragment implements StoryEndAdapter$OnContentClickListener, SwipeRefreshLayoutRe.OnRefreshListener {
    public static final String TAG = ShopStoryEndFragment.class.getSimpleName();

    /**
     * Page size sent as the count query parameter when older comments are requested in
     * onClickCommentMore.
     */
    private static final int LIST_SIZE = 20;

    /**
     * Set from the "shopStory" argument in restoreParam; most methods read story.shop or story.id
     * directly, so it must be non-null before the view is built.
     */
    private StoryModel story;

    /**
     * Read by onPrepareOptionsMenu to show the share item only while the list is showing; written
     * by setContentVisible and enableContent.
     */
    private boolean contentVisible = false;

    private StoryEndAdapter adapter;

    /** 댓글 작성 요청 키입니다. */
    private String uniqueId;

    // 업데이트 merge 전략입니다.
    private ListMergeStrategy<CommentModel> mergeStrategy;

    /**
     * Created once in onCreate. mergeStrategy wraps this object's items list, so replacing the
     * field would leave merges writing into a list the screen no longer shows.
     */
    private CommentListModel commentList;

    // 댓글 더보기, 좋아요 API
    private ApiAccess commentApi = new ApiAccess();
    /**
     * Likes use their own ApiAccess so onClickLike can ignore taps while a like or unlike is
     * running, without blocking comment paging on commentApi.
     */
    private ApiAccess likeApi = new ApiAccess();

    /**
     * Both factories are shared by the header controller and the adapter and are registered with
     * the base class in createView.
     */
    private LecThumbImageDrawableFactory thumbFactory;
    private LecImageDrawableFactory imageFactory;

    /**
     * Adds the story header to the list in createView and is refreshed with each loaded story in
     * applyCommentPage.
     */
    private ShopStoryTopInfoController topInfoController;

    private PickRequestHelper pickHelper;

    private EditText commentInput;
    private Button sendButton;
    /**
     * True only when a user is logged in and is the master of the story's shop; it switches edit
     * and delete on and report off in the menu.
     */
    private boolean isOwner = false;
    /**
     * Comes from the "comment" argument (default false); isCommentOpened reads it and
     * clearCommentFlag resets it, so it can be handled a single time.
     */
    private boolean showCommentOnOpen = false;
    private ListView listView;
    private SwipeRefreshLayoutRe refreshLayout;
    private View loadingView;
    private View errorView;
    private View listFooter;
    private Runnable scrollRunnable = new StoryEndScrollToLastItemRunnable(this);

    /**
     * Static helpers like this take the fragment explicitly and return the value they store, which
     * gives code outside the class access to private fields.
     */
    public static StoryModel setStory(ShopStoryEndFragment fragment, StoryModel story) {
        fragment.story = story;
        return story;
    }

    public static String setUniqueId(ShopStoryEndFragment fragment, String uniqueId) {
        fragment.uniqueId = uniqueId;
        return uniqueId;
    }

    public static boolean setOwner(ShopStoryEndFragment fragment, boolean isOwner) {
        fragment.isOwner = isOwner;
        return isOwner;
    }

    public static StoryModel getStory(ShopStoryEndFragment fragment) {
        return fragment.story;
    }

    public static View getLoadingView(ShopStoryEndFragment fragment) {
        return fragment.loadingView;
    }

    /**
     * Only sets the flag; the views and the menu are left unchanged until the menu is next
     * prepared.
     */
    public static boolean enableContent(ShopStoryEndFragment fragment) {
        fragment.contentVisible = true;
        return true;
    }

    public static CommentListModel getComments(ShopStoryEndFragment fragment) {
        return fragment.commentList;
    }

    public static boolean isCommentOpened(ShopStoryEndFragment fragment) {
        return fragment.showCommentOnOpen;
    }

    public static boolean clearCommentFlag(ShopStoryEndFragment fragment) {
        fragment.showCommentOnOpen = false;
        return false;
    }

    public static Runnable getScrollRunnable(ShopStoryEndFragment fragment) {
        return fragment.scrollRunnable;
    }

    public static ListView getListView(ShopStoryEndFragment fragment) {
        return fragment.listView;
    }

    public static SwipeRefreshLayoutRe getRefreshLayout(ShopStoryEndFragment fragment) {
        return fragment.refreshLayout;
    }

    public static EditText getCommentInput(ShopStoryEndFragment fragment) {
        return fragment.commentInput;
    }

    public static StoryEndAdapter getAdapter(ShopStoryEndFragment fragment) {
        return fragment.adapter;
    }

    /**
     * True when StaticInfoHolder reports a shop for the current user, i.e. getMyShop() is not
     * empty.
     */
    public static boolean openSessionForShare() {
        return !StaticInfoHolder.getMyShop().isEmpty();
    }

    /**
     * Only a substring test of url against SHOPPING_APP_SCHEME_BASE_URL; nothing else is checked.
     */
    public static boolean isPackageInstalled(String url) {
        return url.contains(Environments.SHOPPING_APP_SCHEME_BASE_URL);
    }

    public static boolean isMyShop(ShopStoryEndFragment fragment) {
        // Compares the id of the current user's shop with the id of the story's shop.
        return StaticInfoHolder.getMyShop().id == fragment.story.shop.id;
    }

    @Override
    public HashMap<String, String> getShareInfo() {
        // Map keys are read by the base share methods. The timeline URL built from story.id is
        // used both as "link" and inside the LINE text. Picture URLs exist only when the story has
        // media, and both come from the first media at 300x300 and 640x640.
        HashMap<String, String> shareInfo = new HashMap<String, String>();

        // Line share info
        String contentInfo = new ShareUrlBuilder(ShareUrlBuilder.LinkUrlType.TIMELINE).setPath(String.valueOf(story.id)).createUrl();
        shareInfo.put("link", contentInfo);

        // Facebook & Instagram
        if (story.medias != null && !story.medias.isEmpty()) {
            String imageUrlSmallSize = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, story.medias.get(0).oid, TidType.IMAGE_F300x300);
            String imageUrlLargeSize = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, story.medias.get(0).oid, TidType.IMAGE_F640x640);
            shareInfo.put("pictureUrl300", imageUrlSmallSize);
            shareInfo.put("pictureUrl640", imageUrlLargeSize);
        }
        shareInfo.put("facebookName", story.shop.name);
        shareInfo.put("facebookCaption", "EXAMPLE MARKET");
        shareInfo.put("facebookDescription", story.text);
        shareInfo.put("shareToLineText", String.format(getResources().getString(R.string.share_format_for_line_without_small_image), contentInfo));
        shareInfo.put("shareToInstagramText", String.format(getResources().getString(R.string.share_format_for_instagram), story.shop.id));

        return shareInfo;
    }

    @Override
    public int getItemsForShare() {
        // share external apps
        return R.array.shop_story_end_fragment_get_items_for_share;
    }

    @Override
    public void shareToLine() {
        ClickLogger.click("storyend", "share", "line", StaticInfoHolder.isMyShop(story.shop.id));
        super.shareToLine();
    }

    @Override
    public void shareToInstagram() {
        ClickLogger.click("storyend", "share", "instagram", StaticInfoHolder.isMyShop(story.shop.id));
        // Instagram sharing needs an image, so a story with null or empty media gets an
        // explanatory dialog instead of the share.
        if (story.medias != null && !story.medias.isEmpty()) {
            super.shareToInstagram();
        } else {
            UIUtils.showCommonDialog(getActivity(), getString(R.string.shop_share_story_need_picture));
        }
    }

    @Override
    public void shareToFacebook() {
        ClickLogger.click("storyend", "share", "facebook", StaticInfoHolder.isMyShop(story.shop.id));
        super.shareToFacebook();
    }

    @Override
    public void copyShareUrl() {
        ClickLogger.click("storyend", "share", "url", StaticInfoHolder.isMyShop(story.shop.id));
        super.copyShareUrl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps an existing list if onCreate runs again on the same instance, and
        // the merge strategy is then rebuilt over that same items list.
        if (commentList == null) {
            commentList = new CommentListModel();
        }
        mergeStrategy = new OrderedListMergeStrategy<CommentModel>(commentList.items);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.f_shop_story_end, null);

        // A new key for each view creation; every comment sent from this view carries it as
        // requestKey until setUniqueId replaces it.
        uniqueId = UniqueIdHelper.getUniqueId();

        thumbFactory = new LecThumbImageDrawableFactory(getActivity());
        imageFactory = new LecImageDrawableFactory(getActivity());
        manageDrawableFactory(thumbFactory);
        manageDrawableFactory(imageFactory);

        listView = (ListView) view.findViewById(R.id.list);

        refreshLayout = (SwipeRefreshLayoutRe) view.findViewById(R.id.swipe_refresh_layout);
        // Registers this fragment as the refresh listener, so a pull calls onRefresh and reloads
        // the story.
        SwipeRefreshHelper.setup(refreshLayout, this);

        topInfoController = new ShopStoryTopInfoController(getActivity(), imageFactory, thumbFactory);

        loadingView = view.findViewById(R.id.loading);
        errorView = view.findViewById(R.id.error);

        listFooter = view.findViewById(R.id.detail_list_footer);

        commentInput = (EditText) view.findViewById(R.id.detail_list_footer_edit_text);
        sendButton = (Button) view.findViewById(R.id.detail_list_footer_send_button);
        sendButton.setOnClickListener(new StoryEndSendClickListener(this));
        pickHelper = new PickRequestHelper(this);

        // The header is attached before the adapter is set. scrollToCommentArg adds
        // getHeaderViewsCount() to adapter positions to get list positions.
        topInfoController.attachToHeader(listView);

        // The adapter gets the restored story and this fragment as its click listener, so the
        // onClick* methods below receive taps from list rows.
        adapter = new StoryEndAdapter(story, imageFactory, thumbFactory, this);

        listView.setAdapter(adapter);

        setHasOptionsMenu(true);

        ActionBarHelper.setTitle(getActivity(), R.string.shop_story_end_title);

        // Colours the action bar from the shop theme and asks for the menu to be rebuilt.
        showFeedDialog();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ActionBarHelper.setBackgroundColor(getActivity(), UIUtils.parsePlaceholderColor(story.shop.theme.bgColor));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloads on every start, so coming back from edit or report screens shows fresh data.
        loadStory();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        ActionBarHelper.registerFragmentMenu(this, R.menu.l_read_and_detail, menu, menuInflater);

        // The more item starts hidden; onPrepareOptionsMenu decides its real visibility from the
        // story status.
        actionViewController.setMenuItemVisible(R.id.shop_story_menu_more, false);

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        actionViewController.setMenuItemVisible(R.id.shop_story_menu_share, contentVisible);

        // For STORY type, the owner gets edit and delete; other types never get edit, but the
        // owner still gets delete. More and report appear only when the status is not BLOCKED, and
        // report is hidden from the owner. Example: an owner viewing an unblocked STORY sees edit,
        // delete and more, but not report.
        if (StoryType.typeOf(story.type) == StoryType.STORY) {
            // 본인 글만 edit, delete 보인다.
            actionViewController.setMenuItemVisible(R.id.shop_story_menu_edit, isOwner);
            actionViewController.setMenuItemVisible(R.id.shop_story_menu_delete, isOwner);
            if (story != null && !story.status.equals(StatusType.BLOCKED.getCode())) {
                // 차단된 글이 아니면 더보기 메뉴를 보인다.
                actionViewController.setMenuItemVisible(R.id.shop_story_menu_more, true);
                // 내 글일 경우 신고하기 버튼 없음
                actionViewController.setMenuItemVisible(R.id.shop_story_menu_report, !isOwner);
            } else {
                actionViewController.setMenuItemVisible(R.id.shop_story_menu_more, false);
                actionViewController.setMenuItemVisible(R.id.shop_story_menu_report, false);
            }
        } else {
            actionViewController.setMenuItemVisible(R.id.shop_story_menu_edit, false);
            actionViewController.setMenuItemVisible(R.id.shop_story_menu_delete, isOwner);
            if (story != null && !story.status.equals(StatusType.BLOCKED.getCode())) {
                actionViewController.setMenuItemVisible(R.id.shop_story_menu_more, true);
                // 내 글일 경우 신고하기 버튼 없음
                actionViewController.setMenuItemVisible(R.id.shop_story_menu_report, !isOwner);
            } else {
                actionViewController.setMenuItemVisible(R.id.shop_story_menu_more, false);
                actionViewController.setMenuItemVisible(R.id.shop_story_menu_report, false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.shop_story_menu_edit:
                ClickLogger.click("storyend", "more", "edit", true);
                startActivity(ShopStoryWriteFragmentActivity.createIntentForShopStoryEdit(getActivity(), story));
                return true;
            case R.id.shop_story_menu_delete:
                ClickLogger.click("storyend", "more", "delete", true);
                // Deletion waits for the yes/no dialog, whose answer goes to
                // StoryEndConfirmClickListener.
                UIUtils.showYesOrNoAlertDialog(getActivity(), R.string.shop_story_delete_dlg_title, new StoryEndConfirmClickListener(this), false);
                return true;
            case R.id.shop_story_menu_report:
                ClickLogger.click("storyend", "more", "report", true);
                startActivity(ReportActivity.createIntentFromShopStory(getActivity(), story));
                return true;
            case R.id.shop_story_menu_more:
                ClickLogger.click("storyend", "actionbar", "more", true);
                // The more item only logs the click and then falls through to the base handling,
                // like unknown items.
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public static void deleteComment(ShopStoryEndFragment fragment, long storyId, long commentId, StoryEndViewType viewType) {
        fragment.requestDeleteComment(storyId, commentId, viewType);
    }

    private void requestDeleteComment(final long storyId, final long commentId, final StoryEndViewType viewType) {
        // Deletes through the path storyId/commentId. The listener gets commentId and viewType, so
        // normal and blind comments share this request.
        ApiParam param = new ApiParam$Builder(ApiParam$Raw.STORY_DELETE_COMMENT)
            .setFragment(this)
            .setPath(String.valueOf(storyId), String.valueOf(commentId))
            .create();
        DataProvider.query(new ApiAccess(), param, new StoryEndCommentDeleteListener(this, getActivity(), this, commentId, viewType));
    }

    @Override
    public void restoreParam(Bundle args) {
        // Missing "comment" defaults to false, so the input is not focused on open.
        this.story = (StoryModel) args.getParcelable("shopStory");
        this.showCommentOnOpen = args.getBoolean("comment", false);

        // isOwner is only recalculated when a story exists and a user is logged in; otherwise it
        // keeps its previous value, which starts as false.
        if (story != null && LoginFacade.isLogined()) {
            isOwner = (story != null && story.shop.master.id == LoginFacade.getUserId());
        }
    }

    @Override
    public void saveInstanceState(Bundle outArgs) {
    }

    @Override
    public void restoreInstanceState(Bundle instanceState) {
    }

    public static void refreshTheme(ShopStoryEndFragment fragment) {
        fragment.showFeedDialog();
    }

    private void showFeedDialog() {
        // Named as a dialog, but it only sets the action bar colour from the theme and invalidates
        // the options menu; refreshTheme calls it again.
        ActionBarHelper.setBackgroundColor(getActivity(), UIUtils.parsePlaceholderColor(story.shop.theme.bgColor));
        getActivity().supportInvalidateOptionsMenu();
    }

    public static void reloadComments(ShopStoryEndFragment fragment) {
        fragment.loadStory();
    }

    private void loadStory() {
        final ApiParam param = new ApiParam$Builder(ApiParam$Raw.STORY_END)
            .setFragment(this)
            .setPath(String.valueOf(story.id))
            .create();

        // Each load uses a new ApiAccess, so a load started by onStart and one started by a
        // pull-to-refresh can run at the same time.
        DataProvider.query(new ApiAccess(), param, new StoryEndLoadListener(this, getActivity(), this));
    }

    // 댓글 id 를 받아서 해당 id 가 보이도록 스크롤 처리를 한다.
    public static void scrollToCommentArg(ShopStoryEndFragment fragment) {
        // A missing argument reads as 0, so only a positive id triggers a scroll. The argument is
        // removed afterwards so later loads do not scroll again.
        long commentId = fragment.getArguments().getLong("commentId");

        if (commentId > 0) {
            int posInStoryComment = -1;

            // Searches the loaded comments; if the id is absent (for example in an older page not
            // yet loaded), the scroll falls back to the "more comments" row.
            for (int i = 0; i < fragment.story.comments.items.size(); i++) {
                if (commentId == fragment.story.comments.items.get(i).id) {
                    posInStoryComment = i;
                    break;
                }
            }

            int commentMorePosition = fragment.adapter.getFirstPositionOf(StoryEndViewType.COMMENT_MORE);

            int commentPosition = fragment.adapter.getFirstPositionOf(StoryEndViewType.COMMENT);

            // Example: the comment sits at index 3, the first COMMENT row is at adapter position 5
            // and there is one header, giving 5 + 3 + 1 = 9.
            final int position = ((posInStoryComment >= 0) ? commentPosition + posInStoryComment : commentMorePosition) + fragment.listView.getHeaderViewsCount();

            // Delayed by 100 ms so the selection is applied after the list has laid out the new
            // data.
            fragment.listView.postDelayed(new StoryEndSetSelectionRunnable(fragment, position), 100);

            fragment.getArguments().remove("commentId");
        }
    }

    public static void clearErrorState(ShopStoryEndFragment fragment) {
        fragment.dispatchVisibility(false);
    }

    private void dispatchVisibility(boolean isError) {
        // On error, loading is hidden and error shown. Otherwise only the error view is hidden and
        // loadingView is left as it is. Content visibility is always the opposite of isError.
        if (isError) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }
        setContentVisible(!isError);
    }

    private void setContentVisible(boolean isVisible) {
        if (isVisible) {
            listView.setVisibility(View.VISIBLE);
            listFooter.setVisibility(View.VISIBLE);
            contentVisible = true;
        } else {
            listView.setVisibility(View.GONE);
            listFooter.setVisibility(View.GONE);
            contentVisible = false;
        }
        // The menu is invalidated so the share item follows contentVisible.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onClickPhoto(MediaModel media) {
        // Opens the viewer on all of the story's media, starting at the tapped media's id.
        startActivity(LecPhotoDetailEndActivity.createIntentForShop(getActivity(), story.medias, media.id));
    }

    @Override
    public void onClickComment(String userName) {

        // An empty name inserts nothing, but the keyboard is still scheduled below.
        if (!StringUtils.isEmpty(userName)) {
            StringBuffer newCommentText = new StringBuffer(commentInput.getText());

            String mention = MessageFormat.format("@{0} ", userName);

            // Clamps the cursor into the text. Example: with no selection, getSelectionStart()
            // returns -1 and the mention goes at 0. Inserting "@ann " into "hi" with the cursor at
            // 2 gives "hi@ann " with the cursor at 2 + 5 = 7.
            int cursorPos = Math.max(0, Math.min(newCommentText.length(), commentInput.getSelectionStart()));

            newCommentText.insert(cursorPos, mention);

            commentInput.setText(newCommentText);
            commentInput.setSelection(cursorPos + mention.length());
        }

        scheduleScroll();
    }

    @Override
    public void onLongClickComment(CommentModel comment) {

        CharSequence[] items;

        // The dialog has one item: delete for the user's own comment, otherwise report.
        // StoryEndCommentMenuListener receives the comment to act on.
        if (comment.user.equals(StaticInfoHolder.getMyInfo())) {
            items = new CharSequence[]{getActivity().getResources().getText(R.string.comment_delete)};
        } else {
            items = new CharSequence[]{getActivity().getResources().getText(R.string.comment_report)};
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setItems(items, new StoryEndCommentMenuListener(this, comment));
        builder.show();
    }

    public static void reportComment(ShopStoryEndFragment fragment, String targetName, long commentId) {
        // Reports as SELLER when the story's shop is the current user's shop, otherwise as BUYER.
        fragment.startActivity(ReportActivity.createIntentFromComment(fragment.getActivity(), fragment.story.shop, StaticInfoHolder.isMyShop(fragment.story.shop.id) ? StaticInfoHolder$Mode.SELLER : StaticInfoHolder$Mode.BUYER, targetName, commentId));
    }

    @Override
    public void onClickUser(UserModel user) {
        startActivity(UserActivityFragmentActivity.createIntent(getActivity(), user));
    }

    @Override
    public void onClickShop(ShopModel shop) {
        SplashActivity.launchShopWithCheckSeller(getActivity(), shop);
    }

    public static void setLoadingState(ShopStoryEndFragment fragment, boolean isLoading) {
        // Loading hides the error and content and shows the spinner. Finishing hides the spinner
        // and shows the content but does not touch errorView.
        if (isLoading) {
            fragment.errorView.setVisibility(View.GONE);
            fragment.loadingView.setVisibility(View.VISIBLE);
        } else {
            fragment.loadingView.setVisibility(View.GONE);
        }
        fragment.setContentVisible(!isLoading);
    }

    public static boolean handleLoadError(ShopStoryEndFragment fragment, Exception e) {
        boolean handled = false;
        // The full error screen with a retry button is used only when the story has nothing to
        // show. Otherwise it returns false and leaves the current content on screen.
        if (fragment.story.isEmpty()) {
            ErrorViewHelper.setErrorViewWithButton(fragment.errorView, ExceptionHelper.getMessage(e), R.string.common_retry, new StoryEndRetryClickListener(fragment));
            fragment.dispatchVisibility(true);
            handled = true;
        }
        return handled;
    }


    @Override
    public void onRefresh() {
        // A pull reloads the whole story, the same as onStart.
        loadStory();
    }

    @Override
    public void onClickCommentMore() {

        ApiParam param;
        DirectionType direction;
        ListMergeStrategy.ListReqType reqType;

        // Does nothing when no comments are loaded yet, or when a previous page request is still
        // running on commentApi.
        if (!commentList.isEmpty()) {

            // The first item serves as the anchor for fetching older ones. Example: if that id is
            // 120, the query is ("120", "20", PREVIOUS code), and the listener merges the result
            // as a PREVIOUS page.
            long sinceId = commentList.items.get(0).id;

            direction = DirectionType.PREVIOUS;
            reqType = ListMergeStrategy.ListReqType.PREVIOUS;

            if (!commentApi.isRunning()) {
                param = new ApiParam$Builder(ApiParam$Raw.STORY_GET_COMMENTS)
                    .setFragment(this)
                    .setPath(String.valueOf(story.id))
                    .setQuery(String.valueOf(sinceId), String.valueOf(LIST_SIZE), direction.getCode())
                    .create();

                DataProvider.query(commentApi, param, new StoryEndRefreshListener(this, getActivity(), this, reqType));
            }
        }
    }

    public static void applyCommentPage(ShopStoryEndFragment fragment, StoryModel story, CommentListWithCountModel commentsWithCount, ListMergeStrategy.ListReqType reqType, boolean isMerge) {
        // The header is refreshed from every response, whether or not comments are merged.
        fragment.topInfoController.update(story);

        // When merging, the page is inserted into commentList.items through mergeStrategy and
        // hasMore is copied. Either way story.comments becomes the shared commentList, so a
        // non-merge call leaves the listed comments unchanged and only updates the count.
        if (isMerge) {
            fragment.mergeStrategy.merge(commentsWithCount.comments.items, reqType);
            story.comments = fragment.commentList;
            fragment.commentList.hasMore = commentsWithCount.comments.hasMore;
        } else {
            story.comments = fragment.commentList;
        }

        // The total comes from the server rather than from the list size, because the list may
        // hold only some pages.
        story.commentCount = commentsWithCount.commentCount;

        fragment.adapter.setContent(story);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onClickLike() {

        // The click is logged from the current liked state even when the request below is skipped
        // because one is already running.
        if (story.liked) {
            ClickLogger.click("storyend", "like", "unlike", StaticInfoHolder.isMyShop(story.shop.id));
        } else {
            ClickLogger.click("storyend", "like", "like", StaticInfoHolder.isMyShop(story.shop.id));
        }

        // The listener holds the exact story the request was made for, and its liked flag picks
        // STORY_UNLIKE or STORY_LIKE.
        StoryModel target = story;

        if (!likeApi.isRunning()) {
            ApiParam param = new ApiParam$Builder(target.liked ? ApiParam$Raw.STORY_UNLIKE : ApiParam$Raw.STORY_LIKE).setFragment(this).setPath(String.valueOf(target.id)).create();

            DataProvider.query(likeApi, param, new StoryEndLikeToggleListener(this, getActivity(), this, target));
        }
    }

    @Override
    public void onClickComment() {
        // The keyboard runnable is posted at once, and the scroll to the bottom follows 300 ms
        // later so it runs once the keyboard has had time to open.
        scheduleScroll();

        listView.postDelayed(new StoryEndScrollToBottomRunnable(this), 300);
    }

    @Override
    public void onClickLikeLayout() {
        startActivity(ShopStoryLikeFragmentActivity.createIntent(getActivity(), story));
    }

    /**
     * 댓글 입력
     */
    public void onClickSendButton(final View view) {

        // Logged on every tap, including taps that send nothing.
        ClickLogger.click("storyend", "writecomment", "send", StaticInfoHolder.isMyShop(story.shop.id));

        final CharSequence text = commentInput.getText();

        // Blank text sends nothing. Text of 1000 characters or more shows an error and stays in
        // the input; for example, 999 characters are sent and 1000 are rejected.
        if (!StringUtils.isBlank(text.toString())) {
            if (text.length() >= 1000) {
                UIUtils.showErrorDialog(getActivity(), this.getString(R.string.common_comment_140_msg, 1000), null, true);
                return;
            } else {
                // The input is cleared before the request is sent; the text itself goes on to
                // StoryEndCommentsLoadListener.
                commentInput.setText("");
            }

            final long id = story.id;
            final String comment = text.toString();

            CommentRequestModel request = new CommentRequestModel();
            request.text = comment;
            // The same uniqueId is reused for every send from this view.
            request.requestKey = uniqueId;

            ApiParam param = new ApiParam$Builder(ApiParam$Raw.STORY_WRITE_COMMENT)
                .setFragment(this)
                .setPath(String.valueOf(id))
                .setContent(request)
                .create();
            DataProvider.query(new ApiAccess(), param, new StoryEndCommentsLoadListener(this, getActivity(), this, comment));
        }
    }

    public static void requestScroll(ShopStoryEndFragment fragment) {
        fragment.scheduleScroll();
    }

    private void scheduleScroll() {
        // Posted on the application handler, so the keyboard runnable runs after the current event
        // has finished.
        ApplicationKeeper.getHandler().post(new StoryEndShowKeyboardRunnable(this));
    }

    public static void deleteStory(ShopStoryEndFragment fragment) {
        // Deletes the whole story through its id path; the result goes to
        // StoryEndSendFinishListener.
        final ApiParam param = new ApiParam$Builder(ApiParam$Raw.STORY_DELETE)
            .setFragment(fragment)
            .setPath(String.valueOf(fragment.story.id))
            .create();
        DataProvider.query(new ApiAccess(), param, new StoryEndSendFinishListener(fragment, fragment.getActivity(), fragment));
    }

    @Override
    public void onClickPick(GoodsModel goods) {
        // Asks for the opposite of the current picked state, toggling the pick.
        pickHelper.requestPick(goods, !goods.picked, new StoryEndPickCompleteListener(this));
    }

    @Override
    public void onClickGoods(GoodsModel goods) {
        getActivity().startActivity(GoodsEndFragmentActivity.createIntent(getActivity(), goods));
    }

    @Override
    public void onClickDeleteBlindComment(CommentModel item) {
        // Blind comments use the same delete request, tagged COMMENT_BLIND so the listener can
        // treat that row type.
        requestDeleteComment(story.id, item.id, StoryEndViewType.COMMENT_BLIND);
    }

    public static void removeComment(ShopStoryEndFragment fragment, long commentId) {
        int i;
        // Removes only the first comment with a matching id. The count is lowered by one but not
        // below 0, so a count of 0 stays 0. After applyCommentPage, story.comments is commentList,
        // so the merge list loses the item too.
        for (i = 0 ; i < fragment.story.comments.items.size(); i++) {
            if (fragment.story.comments.items.get(i).id == commentId) {
                fragment.story.comments.items.remove(i);
                fragment.story.commentCount = Math.max(fragment.story.commentCount-1, 0);
                break;
            }
        }
        // The adapter is refreshed even when no comment matched.
        fragment.adapter.setContent(fragment.story);
        fragment.adapter.notifyDataSetChanged();
    }

}
