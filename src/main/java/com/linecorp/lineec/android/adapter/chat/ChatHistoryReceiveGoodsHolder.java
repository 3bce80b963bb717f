/*
 * Shows a received chat message describing one goods item: a thumbnail, a title, a formatted price
 * and, for the viewer's own shop, an edit icon and label. The constructor creates a one-element
 * list and stores the ids before initUI, because initUI passes that same list to
 * ChatHistoryHolderUtils.bindOrderClick. updateView then refills the list in place, so the bound
 * click always sees the item currently shown without being rebound.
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

import unnamed.GoodsImageStatusListener;

public class ChatHistoryReceiveGoodsHolder extends AbsViewHolder {
    
    private DImageView thumbImageView;
    private TextView titleView;
    private TextView priceView;
    private ImageView editIconView;
    private TextView editLabelView;
    private long ownerId;
    private long chatId;
    /**
     * Shared with the order click bound in initUI; it must be mutated in place and never
     * reassigned, or the click would keep the old list.
     */
    private List<GoodsModel> goodsModels;
    
    public ChatHistoryReceiveGoodsHolder(Activity activity, long ownerId, long chatId) {
        super(activity, R.layout.view_chat_history_receive_goods);
        
        this.ownerId = ownerId;
        this.chatId = chatId;
        
        // Capacity 1 because each bind holds exactly one goods item.
        this.goodsModels = new ArrayList<GoodsModel>(1);
        
        initUI();
    }
    
    @Override
    protected void initUI() {
        thumbImageView = (DImageView) getRootView().findViewById(R.id.view_chat_history_goods_thumb_imageview);
        titleView = (TextView) getRootView().findViewById(R.id.view_chat_history_goods_title_textview);
        priceView = (TextView) getRootView().findViewById(R.id.view_chat_history_goods_price_textview);
        editIconView = (ImageView) getRootView().findViewById(R.id.view_chat_goods_edit_imageview);
        editLabelView = (TextView) getRootView().findViewById(R.id.view_chat_goods_edit_textview);
        
        // Wired once, at construction; later binds only change the list contents.
        ChatHistoryHolderUtils.bindOrderClick(this, ownerId, chatId, goodsModels);
    }
    
    @Override
    public void updateView(Cursor cursor) throws Exception {
        // The thumbnail URL below uses medias.get(0), so a decoded item with an empty media list
        // throws IndexOutOfBoundsException.
        GoodsModel goodsModel = GoogleHttpClient.fromJsonString(ChatHistorySchema.EXTRA_CONTENT.getString(cursor), GoodsModel.class);
        
        // Clear then add keeps the shared list at exactly one element, the current row's item.
        goodsModels.clear();
        goodsModels.add(goodsModel);
        
        ((DrawableFactoryAccessible) getActivity()).getThumbDrawableFactory().setImage(thumbImageView,
                OBSUrlBuilder.buildDownloadUrl(SidType.ITEM, goodsModel.medias.get(0).oid, TidType.IMAGE_F300x300),
                new GoodsImageStatusListener(this));
        
        titleView.setText(goodsModel.title);
        // The raw price is turned into display text by GoodsHelper.createPriceString rather than
        // shown as-is.
        priceView.setText(GoodsHelper.createPriceString(goodsModel.price));
        
        // Editing controls are shown only when ownerId is the viewer's own shop, and both are
        // hidden with GONE otherwise.
        if (StaticInfoHolder.isMyShop(ownerId) == false) {
            editIconView.setVisibility(View.GONE);
            editLabelView.setVisibility(View.GONE);
        } else {
            editIconView.setVisibility(View.VISIBLE);
            editLabelView.setVisibility(View.VISIBLE);
        }
    }
}
