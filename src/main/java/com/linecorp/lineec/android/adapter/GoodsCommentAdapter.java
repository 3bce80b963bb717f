/*
 * Turns a goods item's comments into one view model per comment and renders them with
 * GoodsEndHolder, which reports taps back here. Each model pairs the comment with the shop. A
 * comment whose status matches the BLOCKED code gets the blind view type, and any other comment
 * gets the normal one. View types come from the enum ordinal, so the list recycles a row only into
 * a row of the same layout. Taps are logged to ClickLogger with whether the shop is the viewer's
 * own, then passed to the registered OnCommentClickListener, chosen by the type of the clicked
 * object.
 */
package com.linecorp.lineec.android.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.adapter.goods.GoodsEndHolder;
import com.linecorp.lineec.android.adapter.goods.GoodsEndHolder.OnHolderItemClickListener;
import com.linecorp.lineec.android.adapter.goods.GoodsEndViewModel;
import com.linecorp.lineec.android.adapter.goods.GoodsEndViewType;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.goods.CommentListModel;
import com.linecorp.lineec.android.data.model.goods.CommentModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentAdapter extends BaseAdapter implements OnHolderItemClickListener {

	public interface OnCommentClickListener {
		public void onClickComment(CommentModel comment);
		public void onLongClickComment(CommentModel comment);
		public void onClickUser(UserModel user);
		public void onClickBlindComment(CommentModel comment);
        public void onClickShop(ShopModel shop);
	}

	private Context context;
	private LecThumbImageDrawableFactory imageFactory;
	private CommentListModel commentList;
	/**
	 * Rows actually displayed, rebuilt from a comment list by setContent; getCount and getView
	 * read only this list.
	 */
	private List<GoodsEndViewModel> viewModels;

	private OnCommentClickListener commentClickListener;

    private ShopModel shop;

	public GoodsCommentAdapter(Context context, ShopModel shop, CommentListModel commentList, LecThumbImageDrawableFactory imageFactory) {
		this.context = context;
        this.shop = shop;
		this.imageFactory = imageFactory;
		this.commentList = commentList;
		this.viewModels = new ArrayList<GoodsEndViewModel>();
		// Builds the rows right away, so the adapter has content before its first draw.
		this.setContent(commentList);
	}

	@Override
	public int getCount() {
		return this.viewModels == null ? 0 : this.viewModels.size();
	}

	@Override
	public Object getItem(int location) {
		return this.viewModels.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The ordinal is also used in getView to read the enum back with values()[...], so the two
		// depend on the enum order staying the same.
		return ((GoodsEndViewModel)this.getItem(position)).viewType.ordinal();
	}
	
	@Override
	public int getViewTypeCount() {
		// One view type per enum constant, so every ordinal returned above falls below this count.
		return GoodsEndViewType.values().length;
	}
	
	public void setContent(CommentListModel commentList) {
		// Clears first, so calling it again replaces the rows instead of appending to them.
		this.viewModels.clear();
		for(CommentModel comment : commentList.items) {
			// A comment whose status equals the BLOCKED code is shown with the blind layout; the
			// comparison calls equals on the comment's status, so that status must not be null.
			if(comment.status.equals(StatusType.BLOCKED.getCode())) {
				this.viewModels.add(new GoodsEndViewModel(new Pair<ShopModel, CommentModel>(shop, comment), GoodsEndViewType.COMMENT_BLIND));
			} else {
				this.viewModels.add(new GoodsEndViewModel(new Pair<ShopModel, CommentModel>(shop, comment), GoodsEndViewType.COMMENT));
			}
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsEndViewType viewType = GoodsEndViewType.values()[this.getItemViewType(position)];
		GoodsEndViewModel viewModel = (GoodsEndViewModel)this.getItem(position);
		
		Context context = parent.getContext();
		if(convertView == null) {
			// The layout and the holder both come from the view type, so a recycled view always
			// matches its row's type.
			convertView = View.inflate(context, viewType.getItemLayoutId(), null);
			convertView.setTag(GoodsEndHolder.newInstance(viewType, convertView, this));
		}
		
		GoodsEndHolder holder = (GoodsEndHolder)convertView.getTag();
		// The holder receives the shop and comment pair; null is passed as the second argument.
		holder.draw(viewModel.model, null, this.imageFactory);
		return convertView;
	}

	@Override
	public void onClickHolderItem(View view, GoodsEndViewType viewType, Object clickObject) {
        // When no shop was given, isOwned stays false and no shop lookup is made.
        boolean isOwned = (null == shop) ? false : StaticInfoHolder.isMyShop(shop.id);

		// Dispatches on the runtime class of what the holder reported. These calls do not check
		// commentClickListener for null, so it must be set before any tap arrives.
		if(clickObject instanceof CommentModel) {
			
			if(viewType == GoodsEndViewType.COMMENT_BLIND) {
				this.commentClickListener.onClickBlindComment((CommentModel)clickObject);
			} else {
                ClickLogger.click("itemend", "commentslist", "acomment", isOwned);
				commentClickListener.onClickComment((CommentModel)clickObject);
			}
			
		} else if(clickObject instanceof UserModel) {
            ClickLogger.click("itemend", "commentslist", "userthumbnail", isOwned);
			this.commentClickListener.onClickUser((UserModel)clickObject);
		} else if (clickObject instanceof ShopModel) {
            // Shop taps are logged with the same "userthumbnail" label that user taps use.
            ClickLogger.click("itemend", "commentslist", "userthumbnail", isOwned);
            this.commentClickListener.onClickShop((ShopModel)clickObject);
        }
	}

	@Override
	public void onLongClickHolderItem(View view, GoodsEndViewType type, Object longClickObject) {
		// Only normal comments react to a long press; blind comments and other objects are
		// ignored.
		if (this.commentClickListener != null && type == GoodsEndViewType.COMMENT) {
			this.commentClickListener.onLongClickComment((CommentModel)longClickObject);
		}
	}

	public void setOnCommentClickListener(OnCommentClickListener commentClickListener) {
		this.commentClickListener = commentClickListener;
	}

	/**
	 * 댓글을 지웁니다.
	 * @param liaccId
	 */
	public boolean deleteComment(long liaccId) {
		// Removes only the first comment whose id matches, and only from the list given to the
		// constructor. The displayed rows are not rebuilt here, so they keep the comment until
		// setContent runs again. Returns false when no id matches.
		boolean isDeleted = false;
		int size = this.commentList.items.size();
		int deletedPosition = -1;
		for (int position = 0; position < size; position++) {
			if (this.commentList.items.get(position).id == liaccId) {
				deletedPosition = position;
				break;
			}
		}
		
		if (deletedPosition > -1) {
			this.commentList.items.remove(deletedPosition);
			isDeleted = true;
		}
		
		return isDeleted;
	}
}
