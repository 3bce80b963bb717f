/*
 * Shows a received chat message as an outer bubble with the sender's profile image, chat name and
 * a time or date line. The message body comes from a child holder chosen by the message type when
 * the holder is built. The constructor stores the ids and mode and then calls initUI. initUI picks
 * a circle or square profile view by shop ownership and finally creates the child, whose root goes
 * into messageLayout. Binding must use updateView(cursor, time): that method pulls the profile
 * image and chat name from the hosting activity, sends a read event for chat ids past the last one
 * read, and switches time display and bubble background by type.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivityAccessible;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryCategoryActivity;
import com.linecorp.lineec.android.app.activity.chat.DrawableFactoryAccessible;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.chat.ChatManager;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.DatetimeUtils;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.view.CircleImageView;

import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import junit.framework.Assert;

import unnamed.ReceiveImageStatusListener;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Type;

public class ChatHistoryReceiveHolder extends AbsChatHistoryNormalMessageHolder {
    
    private long ownerId;
    private long roomId;
    private long userId;
    /**
     * Starts from the constructor argument and only grows. It is kept per holder, so two holders
     * each track their own highest id.
     */
    private long lastReadChatId;
    private StaticInfoHolder$Mode mode;
    
    /**
     * Container whose visibility is toggled against profileImageView; the two are set to opposite
     * states in both image branches of updateView.
     */
    private View profileLayout;
    /**
     * Points at either circleProfileView or squareProfileView, chosen once in initUI; updateView
     * always works through this alias.
     */
    private DImageView profileImageView;
    private DImageView circleProfileView;
    private DImageView squareProfileView;
    private TextView chatNameView;
    private TextView timeView;
    
    // Accessors used by the image status listener.
    public static LecLog.Loggable getLogger(ChatHistoryReceiveHolder holder) {
        return holder.LOGGER;
    }
    
    public static View getProfileLayout(ChatHistoryReceiveHolder holder) {
        return holder.profileLayout;
    }
    
    public static DImageView getProfileImageView(ChatHistoryReceiveHolder holder) {
        return holder.profileImageView;
    }
    
    public ChatHistoryReceiveHolder(Activity activity, long ownerId, long roomId, long userId, long lastReadChatId, ChatHistorySchema$Type parentType, StaticInfoHolder$Mode mode) throws InvalidParameterCheckedException, NullActivityException {
        super(activity, R.layout.view_chat_history_receive, parentType);
        
        // These must be set before initUI, which reads ownerId to choose the profile view and
        // passes ownerId, roomId and mode into the child holder.
        this.ownerId = ownerId;
        this.roomId = roomId;
        this.userId = userId;
        this.lastReadChatId = lastReadChatId;
        this.mode  = mode;
        
        initUI();
    }
    
    @Override
    protected void initUI() throws InvalidParameterCheckedException, NullActivityException {
        super.initUI();
        
        profileLayout = getRootView().findViewById(R.id.view_chat_history_profile_layout);
        circleProfileView = (CircleImageView) getRootView().findViewById(R.id.view_chat_history_circle_profile_imageview);
        squareProfileView = (DImageView) getRootView().findViewById(R.id.view_chat_history_square_profile_imageview);
        chatNameView = (TextView) getRootView().findViewById(R.id.view_chat_history_name_textview);
        
        // Viewing someone else's shop uses the circle view, and viewing one's own shop uses the
        // square view. This matches the SHOP and USER URL branches in updateView.
        if (StaticInfoHolder.isMyShop(ownerId) == false) {
            profileImageView = circleProfileView;
        } else {
            profileImageView = squareProfileView;
        }
        
        timeView = (TextView) getRootView().findViewById(R.id.view_chat_history_time_textview);
        
        // Called last so the child is created only after every view lookup and the profile view
        // choice are done.
        createChildHolderAndAddView();
    }
    
    @Override
    protected void createChildHolderAndAddView() throws InvalidParameterCheckedException, NullActivityException {
        // The child type is fixed for the life of the holder. Any type not listed, for example a
        // new enum value, throws InvalidParameterCheckedException and no holder is built.
        switch (type) {
            case ADDRESS: {
                child = new ChatHistoryReceiveAddressHolder(getActivity(), ownerId, roomId, mode);
                break;
            }
            case BANK_ACCOUNT: {
                child = new ChatHistoryReceiveBankAccountHolder(getActivity(), ownerId, roomId, mode);
                break;
            }
            case DELIVERY_INFO: {
                child = new ChatHistoryReceiveDeliveryInfoHolder(getActivity());
                break;
            }
            case GOODS: {
                child = new ChatHistoryReceiveGoodsHolder(getActivity(), ownerId, roomId);
                break;
            }
            case IMAGE: {
                child = new ChatHistoryReceiveImageHolder(getActivity(), ownerId, roomId);
                break;
            }
            case LOCATION: {
                child = new ChatHistoryReceiveLocationHolder(getActivity());
                break;
            }
            case ORDER:
            case ORDER_CANCEL:
            case ORDER_ISSUE:
            case ORDER_UPDATE: {
                // All four order variants share one order holder in RECEIVE mode; the time-display
                // switch in updateView groups the same four.
                child = new ChatHistoryOrderHolder(getActivity(), ownerId, ChatHistoryOrderHolder$Mode.RECEIVE);
                break;
            }
            case PAYMENT_CONFIRM: {
                child = new ChatHistoryReceivePaymentConfirmHolder(getActivity(), ownerId, roomId);
                break;
            }
            case TEXT: {
                child = new ChatHistoryReceiveTextHolder(getActivity());
                break;
            }
            default: {
                throw new InvalidParameterCheckedException("invalid type=" + type);
            }
        }
        
        // Each outer holder contains exactly one child root inside messageLayout.
        messageLayout.addView(child.getRootView());
    }
    
    @Override
    public void updateView(Cursor cursor) {
        // Do not execute these operations.
        Assert.fail();
    }
    
    @Override
    public void updateView(Cursor cursor, long time) throws Exception {
        ChatHistoryActivityAccessible accessible = null;
        
        // Only these two activity types expose the profile accessors. Any other host throws before
        // a single view is changed.
        if (getActivity() instanceof ChatHistoryActivity) {
            accessible = (ChatHistoryActivity) getActivity();
        } else if (getActivity() instanceof ChatHistoryCategoryActivity) {
            accessible = (ChatHistoryCategoryActivity) getActivity();
        } else {
            throw new InvalidParameterCheckedException("invalid activity=" + getActivity());
        }
        
        String profileImage = accessible.getProfileImage();
        StatusType shopProfileImageStatus = accessible.getShopProfileImageStatus();
        
        // A blocked shop profile, seen from outside that shop, gets a fixed placeholder drawable.
        // Here the image view is shown directly and the profile container is hidden.
        if (StaticInfoHolder.isMyShop(ownerId) == false && shopProfileImageStatus == StatusType.BLOCKED) {
            profileImageView.setImageResource(R.drawable.list_img_person_2);
            profileLayout.setVisibility(View.GONE);
            profileImageView.setVisibility(View.VISIBLE);
        } else if (StringUtils.isEmpty(profileImage) == false) {
            String profileImageUrl = null;
            
            if (StaticInfoHolder.isMyShop(ownerId) == false) {
                profileImageUrl = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, profileImage, TidType.IMAGE_F150x150);
            } else {
                // In one's own shop the value must split into exactly two parts on "_". For
                // example "a_b" uses "b", while "a_b_c" throws. "a_" also throws, because split
                // drops the trailing empty string and leaves one token.
                String[] tokens = profileImage.split("_");
                
                if (tokens.length != 2) {
                    throw new InvalidParameterCheckedException("invalid profileImage: " + profileImage);
                }
                
                profileImageUrl = OBSUrlBuilder.buildDownloadUrl(SidType.USER, tokens[1], TidType.IMAGE_F150x150);
            }
            
            // Before the load starts, the container is shown and the image view hidden; the status
            // listener gets this holder and reaches both views through the static accessors.
            profileLayout.setVisibility(View.VISIBLE);
            profileImageView.setVisibility(View.GONE);
            
            ((DrawableFactoryAccessible) getActivity()).getThumbDrawableFactory().setImage(profileImageView, profileImageUrl, new ReceiveImageStatusListener(this));
        }
        
        String chatName = null;
        
        // Same host check as above, repeated for the chat name; an unexpected activity throws here
        // too.
        if (getActivity() instanceof ChatHistoryActivity) {
            chatName = ((ChatHistoryActivity) getActivity()).getChatName();
        } else if (getActivity() instanceof ChatHistoryCategoryActivity) {
            chatName = ((ChatHistoryCategoryActivity) getActivity()).getChatName();
        } else {
            throw new InvalidParameterCheckedException("invalid activity=" + getActivity());
        }
        
        chatNameView.setText(chatName);
        
        long chatId = ChatHistorySchema.CHAT_ID.getLong(cursor);
        
        // A read event is sent only for ids past the highest seen. For example, with
        // lastReadChatId 10, binding id 11 sends a read and raises it to 11, and then binding id 9
        // sends nothing.
        if (chatId > lastReadChatId) {
            // Read message event.
            ChatManager.getInstance().sendRead(ownerId, roomId, userId, chatId);
            
            lastReadChatId = chatId;
        }
        
        // Order messages show their own created time in timeView and hide the shared date text;
        // every other type does the reverse.
        switch (type) {
            case ORDER:
            case ORDER_CANCEL:
            case ORDER_ISSUE:
            case ORDER_UPDATE: {
                String createTime = DatetimeUtils.toChatHistoryMessageFormat(ChatHistorySchema.CREATED_TIME.getLong(cursor));
                
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(createTime);
                dateTextView.setVisibility(View.GONE);
                
                break;
            }
            default: {
                timeView.setVisibility(View.GONE);
                dateTextView.setVisibility(View.VISIBLE);
                
                break;
            }
        }
        
        // Image messages drop the bubble drawable so the picture is drawn without a balloon behind
        // it.
        if (type == ChatHistorySchema$Type.IMAGE) {
            messageLayout.setBackgroundResource(android.R.color.transparent);
        } else {
            messageLayout.setBackgroundResource(R.drawable.fukidasi7);
        }
    }
}
