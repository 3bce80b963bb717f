/*
 * Flattens one StoryModel into typed rows for a ListView and dispatches taps from those rows.
 * setContent rebuilds viewModels, where each StoryEndViewModel pairs a payload with a
 * StoryEndViewType. getItemViewType returns that type's ordinal. getView inflates the layout for
 * that type, gets a holder from StoryEndHolder.newInstance and calls draw with the payload.
 * Holders call back into onClickHolderItem and onLongClickHolderItem, which log the click and
 * forward it to the listener given at construction. The story field, set by the constructor and by
 * setContent, feeds the isShopUser flag passed to ClickLogger.
 */
package com.linecorp.lineec.android.adapter.story;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.goods.CommentModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.shop.StoryModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.data.type.StoryType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.util.ArrayList;
import java.util.List;

public class StoryEndAdapter extends BaseAdapter implements StoryEndHolder$OnHolderItemClickListener {
    /**
     * Rows in display order; list positions are adapter positions. setContent clears and refills
     * this list.
     */
    private List<StoryEndViewModel> viewModels;
    private LecImageDrawableFactory imageFactory;
    private LecThumbImageDrawableFactory thumbImageFactory;
    private StoryEndAdapter$OnContentClickListener contentClickListener;
    private StoryModel story;
    /**
     * Goods per grid row, read from R.integer.pichon_goods_grid_column_cnt. setContent divides by
     * it, so the resource must be at least 1.
     */
    private int itemsPerRow;
    
    public StoryEndAdapter(StoryModel storyModel, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory,
            StoryEndAdapter$OnContentClickListener contentClickListener) {
        this.imageFactory = imageFactory;
        this.thumbImageFactory = thumbImageFactory;
        this.viewModels = new ArrayList<StoryEndViewModel>();
        this.contentClickListener = contentClickListener;
        this.story = storyModel;
        this.itemsPerRow = ApplicationKeeper.getApplication().getResources().getInteger(R.integer.pichon_goods_grid_column_cnt);
        // A null story, or one whose isEmpty returns true, leaves viewModels empty, so getCount
        // returns 0 until setContent is called.
        if (storyModel != null && !storyModel.isEmpty()) {
            setContent(storyModel);
        }
    }
    
    @Override
    public int getCount() {
        return (viewModels == null) ? 0 : viewModels.size();
    }

    /**
     * Replaces the stored story and all rows. storyModel and its comments must be non-null, and
     * for types other than STORY its items must be too. No notifyDataSetChanged call is made here,
     * so a caller updating a shown list has to make it.
     */
    public void setContent(StoryModel storyModel) {
        int i;
        this.story = storyModel;
        viewModels.clear();
        // StoryType.STORY gets a description and a spaced photo column. Every other type gets
        // promotion photos, a title, a content row and a goods grid.
        StoryType storyType = StoryType.typeOf(storyModel.type);
        
        if (storyType == StoryType.STORY) {
            viewModels.add(new StoryEndViewModel(storyModel.text, StoryEndViewType.DESCRIPTION));
        }
        
        if (storyType == StoryType.STORY) {
            if (storyModel.medias != null && !storyModel.medias.isEmpty()) {
                // The STORY photo block opens with one IMAGE_EMPTY spacer, then places an
                // IMAGE_BETWEEN_EMPTY spacer between neighbouring photos. For example, 3 medias
                // give IMAGE_EMPTY, PHOTO, gap, PHOTO, gap, PHOTO, which is 6 rows.
                viewModels.add(new StoryEndViewModel(storyModel.medias, StoryEndViewType.IMAGE_EMPTY));
                
                int size = storyModel.medias.size();
                MediaModel mediaModel;
                for (i = 0; i < size; i++) {
                    mediaModel = storyModel.medias.get(i);
                    viewModels.add(new StoryEndViewModel(mediaModel, StoryEndViewType.PHOTO));
                    if (i != size - 1) {
                        viewModels.add(new StoryEndViewModel(mediaModel, StoryEndViewType.IMAGE_BETWEEN_EMPTY));
                    }
                }
            }
        } else {
            if (storyModel.medias != null && !storyModel.medias.isEmpty()) {
                for (i = 0; i < storyModel.medias.size(); i++) {
                    MediaModel mediaModel = storyModel.medias.get(i);
                    viewModels.add(new StoryEndViewModel(mediaModel, StoryEndViewType.PROMOTION_PHOTO));
                }
            }
            
            viewModels.add(new StoryEndViewModel(storyModel.title, StoryEndViewType.TITLE));
            viewModels.add(new StoryEndViewModel(storyModel.text, StoryEndViewType.CONTENT));
            
            int goodsCount = storyModel.items.size();
            if (goodsCount > 0) {
                // Ceiling division. With 7 goods and 3 per row, 7/3 = 2 plus 1 for the remainder
                // of 1, so there are 3 rows holding 3, 3 and 1 goods.
                final int itemRows = (goodsCount) / itemsPerRow + (((goodsCount) % itemsPerRow > 0) ? 1 : 0);
                for (int row = 0; row < itemRows; row++) {
                    List<GoodsModel> gems = new ArrayList<GoodsModel>();
                    
                    for (int column = 0; column < itemsPerRow; column++) {
                        final int modelIndex = row * itemsPerRow + column;
                        // Indexes past goodsCount are skipped, so only the last row can hold fewer
                        // than itemsPerRow goods.
                        if (modelIndex < goodsCount) {
                            gems.add(storyModel.items.get(modelIndex));
                        }
                    }

                    // The header is added once, before the first ITEMS row, and the footer once,
                    // after the last. Both carry medias, but their holder draws nothing.
                    if (row == 0) {
                        viewModels.add(new StoryEndViewModel(storyModel.medias, StoryEndViewType.ITEMS_HEADER));
                    }
                    viewModels.add(new StoryEndViewModel(gems, StoryEndViewType.ITEMS));
                }
                viewModels.add(new StoryEndViewModel(storyModel.medias, StoryEndViewType.ITEMS_FOOTER));
            }
        }
        
        // The action row is always added. The like row is added only for a non-zero likeCount, and
        // a comment block only when comments is not empty.
        viewModels.add(new StoryEndViewModel(storyModel, StoryEndViewType.ACTION_BUTTON));
        if (storyModel.likeCount != 0) {
            viewModels.add(new StoryEndViewModel(storyModel, StoryEndViewType.LIKE));
        }
        if (!storyModel.comments.isEmpty()) {
            // When hasMore is set, a COMMENT_MORE row comes before the comments. Its payload is
            // the size of the loaded items list.
            if (storyModel.comments.hasMore) {
                Integer cnt = storyModel.comments.items.size();
                viewModels.add(new StoryEndViewModel(cnt, StoryEndViewType.COMMENT_MORE));
            }

            int size = storyModel.comments.items.size();
            for (i = 0; i < size; i++) {
                CommentModel commentModel = storyModel.comments.items.get(i);
                // COMMENT_EMPTY spacers frame the comments, one before the first and one after the
                // last. A single comment yields spacer, comment, spacer.
                if(i == 0){
                    viewModels.add(new StoryEndViewModel(
                            new Pair<ShopModel, CommentModel>(storyModel.shop, commentModel), StoryEndViewType.COMMENT_EMPTY));
                }
                // status must be non-null. A status equal to StatusType.BLOCKED's code makes a
                // COMMENT_BLIND row; any other makes a COMMENT row. Both carry the shop together
                // with the comment, so the holders can compare the author with the shop master.
                if (commentModel.status.equals(StatusType.BLOCKED.getCode())) {
                    viewModels.add(new StoryEndViewModel(
                            new Pair<ShopModel, CommentModel>(storyModel.shop, commentModel), StoryEndViewType.COMMENT_BLIND));
                } else {
                    viewModels.add(new StoryEndViewModel(
                            new Pair<ShopModel, CommentModel>(storyModel.shop, commentModel), StoryEndViewType.COMMENT));
                }
                if(i == size-1){
                    viewModels.add(new StoryEndViewModel(
                            new Pair<ShopModel, CommentModel>(storyModel.shop, commentModel), StoryEndViewType.COMMENT_EMPTY));
                }
            }
        }
    }
    
    @Override
    public Object getItem(int position) {
        return viewModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        StoryEndViewModel model = (StoryEndViewModel) getItem(position);
        // The enum ordinal serves as the view type id, which stays within 0 to values().length - 1
        // as getViewTypeCount requires. getView maps it back through values().
        return model.viewType.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return StoryEndViewType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoryEndViewType itemType = StoryEndViewType.values()[getItemViewType(position)];
        
        StoryEndViewModel model = (StoryEndViewModel) getItem(position);
        Context context = parent.getContext();
        StoryEndHolder viewHolder;
        
        // ListView hands back a convertView only from a row of the same view type, so its tag is a
        // holder built for itemType.
        if (convertView == null) {
            convertView = View.inflate(context, itemType.getItemLayoutId(), null);
            viewHolder = StoryEndHolder.newInstance(itemType, convertView, this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StoryEndHolder) convertView.getTag();
        }
        
        // Holders receive only the payload and cast it to the type setContent stored for their
        // view type.
        viewHolder.draw(model.model, imageFactory, thumbImageFactory);

        return convertView;
    }
    
    /**
     * Linear scan for the first row of the given type. Returns -1 when there is none, for example
     * COMMENT_MORE when hasMore was false.
     */
    public int getFirstPositionOf(StoryEndViewType findViewType) {
        int position;
        for (position = 0; position < viewModels.size(); position++) {
            StoryEndViewType storyEndViewType = viewModels.get(position).viewType;
            if (storyEndViewType == findViewType) {
                return position;
            }
        }
        return -1;
    }

    @Override
    public void onClickHolderItem(View v, StoryEndViewType itemType, Object object) {
        if (contentClickListener == null) {
            return;
        }
        String type;
        // Without a story the flag is false. With one, story.shop must be non-null.
        boolean isShopUser = (story == null) ? false:StaticInfoHolder.isMyShop(story.shop.id);
        
        // Each branch selects a callback by row type, then by payload class or tapped view id.
        // Photo, like and goods taps are forwarded without logging; the other branches log first.
        if (itemType == StoryEndViewType.PHOTO) {
            MediaModel media = (MediaModel) object;
            contentClickListener.onClickPhoto(media);
        } else if (itemType == StoryEndViewType.COMMENT_MORE) {
            type = "viewprevious";
            ClickLogger.click("storyend", "comments", type, isShopUser);
            contentClickListener.onClickCommentMore();
        } else if (itemType == StoryEndViewType.COMMENT) {
            // The class of the payload selects the callback: a String goes to onClickComment, a
            // UserModel to onClickUser and a ShopModel to onClickShop. Any other object is
            // dropped.
            if (object instanceof String) {
                type = "acomment";
                ClickLogger.click("storyend", "comments", type, isShopUser);
                contentClickListener.onClickComment((String) object);
            } else if (object instanceof UserModel) {
                type = "userthumbnail";
                ClickLogger.click("storyend", "comments", type, isShopUser);
                contentClickListener.onClickUser((UserModel) object);
            } else if (object instanceof ShopModel) {
                type = "userthumbnail";
                ClickLogger.click("storyend", "comments", type, isShopUser);
                contentClickListener.onClickShop((ShopModel) object);
            }
        } else if (itemType == StoryEndViewType.ACTION_BUTTON) {
            if (v.getId() == R.id.like_button) {
                contentClickListener.onClickLike();
            } else if (v.getId()  == R.id.comment_button) {
                type = "writeacomment";
                ClickLogger.click("storyend", "comments", type, isShopUser);
                contentClickListener.onClickComment();
            }
        } else if (itemType == StoryEndViewType.LIKE) {
            if (object instanceof UserModel) {
                type = "userthumbnail";
                ClickLogger.click("storyend", "like", type, isShopUser);
                contentClickListener.onClickUser((UserModel) object);
            } else {
                type = "viewall";
                ClickLogger.click("storyend", "like", type, isShopUser);
                contentClickListener.onClickLikeLayout();
            }
        } else if (itemType == StoryEndViewType.ITEMS) {
            // The buy_btn view goes to onClickPick. Any other view in an ITEMS row goes to
            // onClickGoods. Both receive the GoodsModel.
            if (v.getId() == R.id.buy_btn) {
                contentClickListener.onClickPick((GoodsModel) object);
            } else {
                contentClickListener.onClickGoods((GoodsModel) object);
            }
        } else if (itemType == StoryEndViewType.COMMENT_BLIND) {
            contentClickListener.onClickDeleteBlindComment((CommentModel) object);
        }
    }

    @Override
    public void onLongClickHolderItem(View v, StoryEndViewType itemType, Object object) {
        if (contentClickListener == null) {
            return;
        }
        // Only COMMENT rows react to long clicks, and they expect a CommentModel payload.
        if (itemType == StoryEndViewType.COMMENT) {
            contentClickListener.onLongClickComment((CommentModel) object);
        }
    }
    
}
