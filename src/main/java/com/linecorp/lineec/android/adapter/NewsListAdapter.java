/*
 * Binds NewsModel items to news rows. getView reuses a row through its tagged holder, sets the
 * background from the unread flag, and sets text, icon and time from the item's NewsType. It then
 * hides and detaches every image slot, and initNewsImages re-shows the slots the item's type uses.
 * Images go through loadImage, which builds a download URL from service id, object id and
 * thumbnail size and passes it to the shared image factory. readNewsItem changes an item in place
 * and redraws; setItems swaps the list without redrawing.
 */
package com.linecorp.lineec.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DateUtils;
import com.linecorp.lineec.android.data.model.news.NewsListModel;
import com.linecorp.lineec.android.data.model.news.NewsModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.data.type.NewsType;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.definition.listener.SimpleBitmapStatusListener;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;

import java.util.List;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class NewsListAdapter extends BaseAdapter {

    LecThumbImageDrawableFactory imageFactory;

    List<NewsModel> newsItems;

    /**
     * The application context is used to inflate rows, so rows don't depend on an activity.
     */
    Context context = ApplicationKeeper.getApplication();

    public NewsListAdapter(LecThumbImageDrawableFactory imageFactory, NewsListModel newsListModel) {
        super();
        this.imageFactory = imageFactory;
        // The adapter keeps a reference to the model's list, so changes made through
        // newsListModel.items show up here.
        this.newsItems = newsListModel.items;
    }

    /**
     * This does not call notifyDataSetChanged, so the caller must do so for the list to refresh.
     */
    public void setItems(List<NewsModel> newsItems) {
        this.newsItems = newsItems;
    }

    @Override
    public int getCount() {
        return this.newsItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.newsItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the model, not the position, so an item keeps its id when the list is
        // reordered.
        return this.newsItems.get(position).id;
    }

    /**
     * The scan stops at the first item with a matching id. If no id matches, nothing changes and
     * no redraw is requested.
     */
    public void readNewsItem(long newsId) {
        for (NewsModel newsModel : newsItems) {
            if (newsModel.id == newsId) {
                newsModel.unread = false;
                notifyDataSetChanged();
                break;
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsListAdapter$NewsListViewHolder holder;
        // A row without a tag was not built by this adapter, so it is inflated fresh and given a
        // holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(context, R.layout.list_row_news, null);
            holder = new NewsListAdapter$NewsListViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewsListAdapter$NewsListViewHolder)convertView.getTag();
        }

        NewsModel newsItem = newsItems.get(position);
        // A null item returns the row as it is, still showing whatever was last bound to it.
        if (newsItem == null) {
            return convertView;
        }

        NewsType newsType = newsItem.getNewsType();
        // Both branches set a background, so a recycled row never keeps the previous item's read
        // state.
        if (newsItem.unread == true) {
            holder.layout.setBackgroundResource(R.drawable.news_item_selector);
        }
        else {
            holder.layout.setBackgroundResource(R.drawable.news_item_selector_read);
        }

        // A zero resource id means the type has no string or icon, so the call is skipped.
        if (newsType.getStringId() != 0) 
            holder.defaultText.setText(newsType.getStringId());
        if (newsType.getIconId() != 0) 
            holder.newsIcon.setImageResource(newsType.getIconId());
        holder.defaultText.setTextColor(newsType.getTextColor());
        holder.timeText.setText(DateUtils.getRelativeDateString(newsItem.updated));
        holder.newsTitleText.setText(newsItem.getNewsTitleText());
        // Every image slot is hidden before binding so a reused row can't show the previous item's
        // images; initNewsImages and loadImage make the needed slots visible again.
        holder.shopImage.setVisibility(View.GONE);
        holder.userImage.setVisibility(View.GONE);
        holder.userImageMoreLayout.setVisibility(View.GONE);
        holder.rightNewsImage.setVisibility(View.GONE);
        holder.rightShopImage.setVisibility(View.GONE);

        // The image views are reset through DImageView's detach hook before any new image is
        // requested for them.
        DImageView.onDetachedFromWindow(holder.shopImage);
        DImageView.onDetachedFromWindow(holder.userImage);
        DImageView.onDetachedFromWindow(holder.rightNewsImage);
        DImageView.onDetachedFromWindow(holder.rightShopImage);

        initNewsImages(holder, newsItem);

        return convertView;
    }

    protected void initNewsImages(NewsListAdapter$NewsListViewHolder holder, NewsModel newsItem) {

        // Types not listed here leave all image slots hidden.
        switch (newsItem.getNewsType()) {
            // ITEM_PICKED and SHOP_STORY_LIKE fall through into the comment-for-seller branch. For
            // example, an item with 3 users shows the group frame in userImageMore; an item with 1
            // user shows that user in userImage.
            case ITEM_PICKED:
            case SHOP_STORY_LIKE:

            case ITEM_COMMENT_FOR_SELLER:
            case SHOP_STORY_COMMENT_FOR_SELLER:
                if (newsItem.users.size() > 1) {
                    holder.userImageMoreLayout.setVisibility(View.VISIBLE);
                    setUserInfo(holder.userImageMore, newsItem.getMainUserModel(), TidType.IMAGE_F120x120, R.drawable.btn_account_group);
                }
                else {
                    setUserInfo(holder.userImage, newsItem.getMainUserModel(), TidType.IMAGE_F120x120, R.drawable.icon_frame_big);
                }
                // A placeholder id of 0 means loadImage passes no status listener for the
                // right-hand image.
                loadImage(holder.rightNewsImage, newsItem.getNewsRightImageInfo().first, newsItem.getNewsRightImageInfo().second,
                        TidType.IMAGE_F180x180, 0);
                break;

            case ITEM_COMMENT_FOR_BUYER:
            case SHOP_STORY_COMMENT_FOR_BUYER:
                // When the last mention came from the shop, the shop avatar is shown. A blocked
                // shop image gets a local placeholder instead of a network load.
                if (newsItem.isLastMentionUserIsShop()) {
                    if (newsItem.getShopModel().profileImage.status.equals(StatusType.BLOCKED.getCode())) {
                        holder.shopImage.setVisibility(View.VISIBLE);
                        holder.shopImage.setImageResource(R.drawable.placeholder_shop);
                    }
                    else {
                        loadImage(holder.shopImage, newsItem.getShopModel().profileImage.oid, SidType.SHOP, TidType.IMAGE_F120x120, 0);
                    }
                }
                else {
                    if (newsItem.users.size() > 1) {
                        holder.userImageMoreLayout.setVisibility(View.VISIBLE);
                        setUserInfo(holder.userImageMore, newsItem.getMainUserModel(), TidType.IMAGE_F120x120, R.drawable.btn_account_group);
                    }
                    else {
                        holder.userImage.setVisibility(View.VISIBLE);
                        setUserInfo(holder.userImage, newsItem.getMainUserModel(), TidType.IMAGE_F120x120, R.drawable.icon_frame_big);
                    }
                }
                loadImage(holder.rightNewsImage, newsItem.getNewsRightImageInfo().first, newsItem.getNewsRightImageInfo().second,
                        TidType.IMAGE_F180x180, R.drawable.icon_frame_small);
                break;

            // The note title replaces the string that getView set from the news type.
            case MESSAGE:
            case ALERT:
                holder.shopImage.setVisibility(View.VISIBLE);
                holder.shopImage.setImageResource(R.drawable.appicon);
                holder.defaultText.setText(newsItem.note.title);
                break;

            case SHOP_FOLLOW:
            case SHOP_REVIEW:
                setUserInfo(holder.userImage, newsItem.getMainUserModel(), TidType.IMAGE_F120x120, R.drawable.icon_frame_big);
                // A blocked shop image shows the local placeholder; otherwise it is loaded at
                // 180x180.
                if (newsItem.shop.profileImage.status.equals(StatusType.BLOCKED.getCode())) {
                    holder.rightShopImage.setVisibility(View.VISIBLE);
                    holder.rightShopImage.setImageResource(R.drawable.placeholder);
                }
                else {
                    loadImage(holder.rightShopImage, newsItem.shop.profileImage.oid, SidType.SHOP, TidType.IMAGE_F180x180, R.drawable.icon_frame_small);
                }
                break;
        }
    }

    /**
     * The user's profileImage string is reduced to its object id body and loaded under the USER
     * service id.
     */
    protected void setUserInfo(final DImageView imageView, final UserModel user, TidType type, int placeholderId) {
        loadImage(imageView, OBSObjectIdParser.getOidBody(user.profileImage), SidType.USER, type, placeholderId);
    }

    /**
     * The view is made visible before the request, so the slot shows even before the image
     * arrives. A zero placeholderId sends a null listener; any other id wraps the view and
     * placeholder in a SimpleBitmapStatusListener.
     */
    private void loadImage(final DImageView imageView, String oid, SidType sid, TidType tType, int placeholderId) {
        imageView.setVisibility(View.VISIBLE);

        String url = OBSUrlBuilder.buildDownloadUrl(sid, oid, tType);
        imageFactory.setImage(imageView, url, placeholderId == 0 ? null : new SimpleBitmapStatusListener(imageView, placeholderId));
    }
}
