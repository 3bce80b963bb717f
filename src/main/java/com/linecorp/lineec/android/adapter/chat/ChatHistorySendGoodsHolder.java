/*
 * Shows a goods item sent in a chat. updateView parses the row's extra content into a goods model,
 * loads a thumbnail of its first media through the activity's thumb drawable factory, and fills in
 * the title and price. The order click is bound once in initUI with the owner id, the item id and
 * a one-element list. updateView refills that same list so the binding sees the current goods. The
 * action icon and text are shown only when the owner id is the user's own shop.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.app.activity.chat.DrawableFactoryAccessible;
import com.linecorp.lineec.android.app.fragment.goods.GoodsHelper;
import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.SendGoodsStatusListener;

public class ChatHistorySendGoodsHolder extends AbsViewHolder {

    private long ownerId;
    private long itemId;

    private List<GoodsModel> goodsModels; //a list of one element
    private DImageView thumbView;
    private TextView titleView;
    private TextView priceView;
    private ImageView actionIcon;
    private TextView actionView;

    public ChatHistorySendGoodsHolder(final Activity activity, final long ownerId, final long itemId) {
        super(activity, R.layout.item_chat_history_send_goods);

        this.ownerId = ownerId;
        this.itemId = itemId;
        // The list is created before initUI because bindOrderClick receives it there; capacity 1
        // matches the single goods model kept in it.
        this.goodsModels = new ArrayList<GoodsModel>(1);

        initUI();
    }

    @Override
    protected void initUI() {
        this.thumbView = (DImageView) getRootView().findViewById(R.id.thumb_image);
        this.titleView = (TextView) getRootView().findViewById(R.id.message_text);
        this.priceView = (TextView) getRootView().findViewById(R.id.price_text);
        this.actionIcon = (ImageView) getRootView().findViewById(R.id.action_icon);
        this.actionView = (TextView) getRootView().findViewById(R.id.action_text);

        ChatHistoryHolderUtils.bindOrderClick(this, this.ownerId, this.itemId, this.goodsModels);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void updateView(final Cursor cursor) throws Exception {
        // goods model
        final String extraContent = ChatHistorySchema.EXTRA_CONTENT.getString(cursor);
        // The model's medias must hold at least one entry, since the thumbnail request below reads
        // medias.get(0).
        final GoodsModel goodsModel = GoogleHttpClient.fromJsonString(extraContent, GoodsModel.class);

        {
            // The list is refilled in place rather than replaced, because initUI passed this very
            // instance to bindOrderClick and a new list would not be that instance. After these
            // two steps it holds exactly the current goods model.
            this.goodsModels.clear();
            this.goodsModels.add(goodsModel);
        }

        ((DrawableFactoryAccessible) getActivity()).getThumbDrawableFactory().setImage(
                this.thumbView,
                OBSUrlBuilder.buildDownloadUrl(SidType.ITEM, goodsModel.medias.get(0).oid, TidType.IMAGE_F300x300),
                new SendGoodsStatusListener(this)
                );

        this.titleView.setText(goodsModel.title);
        this.priceView.setText(GoodsHelper.createPriceString(goodsModel.price));

        // When isMyShop is false both action views are set to GONE; otherwise both are set to
        // VISIBLE. Both branches run on every bind, so a reused holder never keeps the other
        // state.
        if (StaticInfoHolder.isMyShop(this.ownerId) == false) {
            this.actionIcon.setVisibility(View.GONE);
            this.actionView.setVisibility(View.GONE);
        } else {
            this.actionIcon.setVisibility(View.VISIBLE);
            this.actionView.setVisibility(View.VISIBLE);
        }
    }
}
