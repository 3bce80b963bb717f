/*
 * Builds the row list for a goods detail screen and feeds it to a ListView-style BaseAdapter.
 * setContent turns one GoodsEndModel into an ordered list of GoodsEndViewModel rows, each tagged
 * with a GoodsEndViewType. getView creates one holder per inflated view through
 * GoodsEndHolder.newInstance, keeps it in the view's tag, and calls its draw with the row's model
 * and the two image factories. Holders report taps back to the adapter through
 * OnHolderItemClickListener. The adapter logs each tap with ClickLogger and forwards it to the
 * OnContentClickListener given to the constructor.
 */
package com.linecorp.lineec.android.adapter.goods;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.goods.CommentModel;
import com.linecorp.lineec.android.data.model.goods.GoodsEndModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.util.ArrayList;
import java.util.List;

import static com.linecorp.lineec.android.adapter.goods.GoodsEndViewType.*;

public class GoodsEndAdapter extends BaseAdapter implements GoodsEndHolder.OnHolderItemClickListener {

    /**
     * Callbacks for the hosting screen; all of them are reached only through onClickHolderItem or
     * onLongClickHolderItem below.
     */
    public interface OnContentClickListener {

        /**
         * 사진 클릭
         */
        public void onClickPhoto(MediaModel photoMedia);

        /**
         * 댓글 전체보기 클릭
         */
        public void onClickCommentTitle();

        /**
         * 댓글 롱클릭
         */
        public void onLongClickComment(CommentModel commentModel);

        /**
         * 댓글 클릭
         */
        public void onClickComment(CommentModel commentModel);

        /**
         * 유저 클릭
         */
        public void onClickUser(UserModel userModel);

        /**
         * 가게 클릭
         */
        public void onClickShop(ShopModel shopModel);

        /**
         * 댓글 입력창 클릭
         */
        public void onClickWriteComment();

        /**
         * 픽 영역 클릭
         */
        public void onClickPickLayout();

        /**
         * 블라인드 댓글 삭제 버튼 클릭
         */
        public void onClickDeleteComment(CommentModel blindCommentModel);

    }

    /**
     * Rows in display order; a row's index is both its ListView position and its item id, and the
     * whole list is rebuilt by each setContent call.
     */
    private List<GoodsEndViewModel> viewModels;

    /**
     * Last model shown; onClickHolderItem reads its shop id to decide whether the viewer owns the
     * shop.
     */
    private GoodsEndModel goodsEndModel;

    private LecImageDrawableFactory imageFactory;

    private LecThumbImageDrawableFactory thumbImageFactory;

    private OnContentClickListener contentClickListener;

    public GoodsEndAdapter(GoodsEndModel goodsEndModel, LecImageDrawableFactory imageFactory,
                           LecThumbImageDrawableFactory thumbImageFactory, OnContentClickListener onContentClickListener) {
        this.goodsEndModel = goodsEndModel;
        this.imageFactory = imageFactory;
        this.thumbImageFactory = thumbImageFactory;
        this.viewModels = new ArrayList<GoodsEndViewModel>();
        this.contentClickListener = onContentClickListener;

        // The list is created first because setContent clears it; a null or empty model leaves
        // zero rows until setContent is called again.
        if (goodsEndModel != null && !goodsEndModel.isEmpty()) {
            setContent(goodsEndModel);
        }
    }

    @Override
    public int getCount() {
        return viewModels == null ? 0 : viewModels.size();
    }

    /**
     * Replaces every row with rows built from the given model; the adapter never calls
     * notifyDataSetChanged itself, so a caller changing content on a shown list has to do so.
     * Example: two medias, some pick users and three comments whose second is blocked give
     * DESCRIPTION, PHOTO, PHOTO, PICK, COMMENT_TITLE, COMMENT, COMMENT_BLIND, COMMENT,
     * WRITE_COMMENT, nine rows in all.
     */
    public void setContent(GoodsEndModel goodsEndModel) {
        this.goodsEndModel = goodsEndModel;

        viewModels.clear();

        // 상품 설명
        String description = goodsEndModel.description;
        // The description row is always added, even when the text is null.
        viewModels.add(new GoodsEndViewModel(description, DESCRIPTION));

        // 이미지
        if (goodsEndModel.medias != null && !goodsEndModel.medias.isEmpty()) {
            for (MediaModel media : goodsEndModel.medias) {
                viewModels.add(new GoodsEndViewModel(media, PHOTO));
            }
        }

        if (goodsEndModel.pickUsers != null && !goodsEndModel.pickUsers.isEmpty()) {
            viewModels.add(new GoodsEndViewModel(goodsEndModel, PICK));
        }

        // 댓글 제목
        Integer commentCount = goodsEndModel.commentCount;
        // The title row is always present; its holder hides itself when the count is zero.
        viewModels.add(new GoodsEndViewModel(commentCount, COMMENT_TITLE));

        // 댓글 목록
        if (!goodsEndModel.comments.isEmpty()) {
            for (CommentModel comment : goodsEndModel.comments.items) {
                if (comment.status.equals(StatusType.BLOCKED.getCode())) {
                    // Both comment row kinds carry the shop with the comment so the holder can
                    // compare the shop master with the comment author.
                    Pair<ShopModel, CommentModel> pair = new Pair<ShopModel, CommentModel>(goodsEndModel.shop, comment);
                    viewModels.add(new GoodsEndViewModel(pair, GoodsEndViewType.COMMENT_BLIND));
                } else {
                    Pair<ShopModel, CommentModel> pair = new Pair<ShopModel, CommentModel>(goodsEndModel.shop, comment);
                    viewModels.add(new GoodsEndViewModel(pair, COMMENT));
                }
            }
            // Exactly one of WRITE_COMMENT or COMMENT_EMPTY ends the list, depending on whether
            // any comments exist.
            viewModels.add(new GoodsEndViewModel(null, WRITE_COMMENT));
        } else {
            // 댓글이 없을때
            viewModels.add(new GoodsEndViewModel(null, COMMENT_EMPTY));
        }
    }

    @Override
    public Object getItem(int position) {
        return viewModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable across setContent calls.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        GoodsEndViewModel viewModel = (GoodsEndViewModel) getItem(position);
        // The enum ordinal serves as the view type; it stays in 0..count-1 because
        // getViewTypeCount returns the number of enum values.
        return viewModel.viewType.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return GoodsEndViewType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsEndViewType goodsEndViewType = GoodsEndViewType.values()[getItemViewType(position)];
        GoodsEndViewModel model = (GoodsEndViewModel) getItem(position);
        Context context = parent.getContext();

        // ListView only hands back a recycled view of the same view type, so the holder in the tag
        // always matches the row; the holder is built once per inflated view while draw runs on
        // every bind, so draw must reset everything it sets.
        if (convertView == null) {
            convertView = View.inflate(context, goodsEndViewType.getItemLayoutId(), null);
            GoodsEndHolder viewHolder = GoodsEndHolder.newInstance(goodsEndViewType, convertView, this);
            convertView.setTag(viewHolder);
        }
        GoodsEndHolder viewHolder = (GoodsEndHolder) convertView.getTag();
        viewHolder.draw(model.model, imageFactory, thumbImageFactory);

        return convertView;
    }

    /**
     * Returns the index of the first row of the given type, or -1 when no row has it.
     */
    public int getFirstPositionOf(GoodsEndViewType viewType) {
        for (int i = 0; i < viewModels.size(); i++) {
            if (viewModels.get(i).viewType == viewType) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Collects every matching index in ascending order; the result is empty when none match.
     */
    public List<Integer> getPositionsOf(GoodsEndViewType viewType) {
        List<Integer> result = new ArrayList<Integer>();
        for (int i = 0; i < viewModels.size(); i++) {
            if (viewModels.get(i).viewType == viewType) {
                result.add(i);
            }
        }

        return result;
    }

    @Override
    public void onClickHolderItem(View view, GoodsEndViewType viewType, Object model) {
        if (contentClickListener != null) {
            // Computed once per tap and passed to every log call; it is false when no model has
            // been set.
            final boolean isMyShop = (goodsEndModel == null) ? false : StaticInfoHolder.isMyShop(goodsEndModel.shop.id);

            if (viewType == PHOTO) {
                ClickLogger.click("itemend", "mainphoto", "mainphoto", isMyShop);
                contentClickListener.onClickPhoto((MediaModel) model);
            } else if (viewType == COMMENT_TITLE) {
                ClickLogger.click("itemend", "comments", "viewall", isMyShop);
                contentClickListener.onClickCommentTitle();
            } else if (viewType == COMMENT) {
                // Taps on a comment row arrive with different models depending on the part tapped,
                // so dispatch goes by runtime type; user and shop taps share the "userthumbnail"
                // log label.
                if (model instanceof CommentModel) {
                    ClickLogger.click("itemend", "comments", "acomment", isMyShop);
                    contentClickListener.onClickComment((CommentModel) model);
                } else if (model instanceof UserModel) {
                    ClickLogger.click("itemend", "comments", "userthumbnail", isMyShop);
                    contentClickListener.onClickUser((UserModel) model);
                } else if (model instanceof ShopModel) {
                    ClickLogger.click("itemend", "comments", "userthumbnail", isMyShop);
                    contentClickListener.onClickShop((ShopModel) model);
                }
            } else if (viewType == PICK) {
                // A UserModel means one picked user was tapped; any other model opens the full
                // pick view.
                if (model instanceof UserModel) {
                    ClickLogger.click("itemend", "pick", "userthumbnail", isMyShop);
                    contentClickListener.onClickUser((UserModel) model);
                } else {
                    ClickLogger.click("itemend", "pick", "viewall", isMyShop);
                    contentClickListener.onClickPickLayout();
                }
            } else if (viewType == WRITE_COMMENT) {
                ClickLogger.click("itemend", "comments", "writeacomment", isMyShop);
                contentClickListener.onClickWriteComment();
            } else if (viewType == COMMENT_BLIND) {
                // Delete taps on blind comments are forwarded without a click log.
                contentClickListener.onClickDeleteComment((CommentModel) model);
            }
        }
    }

    @Override
    public void onLongClickHolderItem(View view, GoodsEndViewType viewType, Object model) {
        // Only normal comment rows react to a long press; the model is cast to CommentModel.
        if (contentClickListener != null && viewType == GoodsEndViewType.COMMENT) {
            contentClickListener.onLongClickComment((CommentModel) model);
        }
    }
}
