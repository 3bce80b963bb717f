/*
 * Wraps a sent chat message in a common frame that shows send status, upload progress, a failure
 * icon and a read time, and places a type-specific child holder inside it. The constructor stores
 * room id, user id and mode. initUI then finds the frame's views, attaches the retry and failure
 * listeners and builds the child from the message type. updateView(cursor, readChatId) resets the
 * frame and chooses what to show from the row's status. While uploading, it registers the holder
 * with the activity by message id, and updateProgress moves the bar from a 0..1 fraction.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Status;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Type;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;

import junit.framework.Assert;

import unnamed.SendUploadCancelClickListener;
import unnamed.SendMessageOptionsClickListener;

public class ChatHistorySendHolder extends AbsChatHistoryNormalMessageHolder {

    private ChatHistorySchema$Status status;
    private StaticInfoHolder$Mode mode;

    private long roomId;
    /**
     * Row id from the last bind; it is the key used when registering with the activity during
     * upload.
     */
    private long messageId;
    private long userId;
    private ImageView sendingIcon;
    private ImageView failedIcon;
    private TextView timeView;
    private ViewGroup sentInfoLayout;
    private ViewGroup uploadingLayout;
    private ProgressBar progressBar;
    private View retryView;

    public ChatHistorySendHolder(final Activity activity, final long roomId,
            final long userId, final ChatHistorySchema$Type type, final StaticInfoHolder$Mode mode) throws InvalidParameterCheckedException, NullActivityException {
        super(activity, R.layout.item_chat_history_send_layout, type);

        this.roomId = roomId;
        this.userId = userId;
        this.mode = mode;

        // initUI runs after the ids and mode are stored, because createChildHolderAndAddView
        // passes them to the child constructors.
        initUI();
    }

    @Override
    protected void initUI() throws InvalidParameterCheckedException, NullActivityException {
        // The superclass part of initUI runs first; createChildHolderAndAddView at the end then
        // adds the child's root view to messageLayout.
        super.initUI();

        this.sentInfoLayout = (ViewGroup) getRootView().findViewById(R.id.sent_info_layout);
        this.timeView = (TextView) getRootView().findViewById(R.id.time_text);
        this.sendingIcon = (ImageView) getRootView().findViewById(R.id.sending_icon);

        this.uploadingLayout = (ViewGroup) getRootView().findViewById(R.id.upload_layout);
        this.progressBar = (ProgressBar) this.uploadingLayout.findViewById(R.id.upload_progressBar);
        // A max of 100 lets updateProgress map a 0..1 fraction straight onto the bar.
        this.progressBar.setMax(100);

        this.retryView = this.uploadingLayout.findViewById(R.id.upload_retry_view);
        this.retryView.setOnClickListener(new SendUploadCancelClickListener(this));

        this.failedIcon = (ImageView) getRootView().findViewById(R.id.failed_icon);
        this.failedIcon.setOnClickListener(new SendMessageOptionsClickListener(this));

        // add view for type message
        createChildHolderAndAddView();
    }

    @Override
    protected void createChildHolderAndAddView() throws InvalidParameterCheckedException, NullActivityException {
        // Each listed type maps to one child holder, and the four order types share one order
        // holder in SEND mode. The GOODS, PAYMENT_CONFIRM, ADDRESS, BANK_ACCOUNT and IMAGE
        // children all receive this.roomId and this.userId as their second and third arguments.
        // Any other type throws InvalidParameterCheckedException before a view is added.
        switch (this.type) {
            case GOODS:
                this.child = new ChatHistorySendGoodsHolder(getActivity(), this.roomId, this.userId);
                break;

            case PAYMENT_CONFIRM:
                this.child = new ChatHistorySendPaymentConfirmHolder(getActivity(), this.roomId, this.userId);
                break;

            case ORDER:
            case ORDER_CANCEL:
            case ORDER_UPDATE:
            case ORDER_ISSUE:
                this.child = new ChatHistoryOrderHolder(
                        getActivity(),
                        this.roomId,
                        ChatHistoryOrderHolder$Mode.SEND
                        );
                break;

            case ADDRESS:
                this.child = new ChatHistorySendAddressHolder(getActivity(), this.roomId, this.userId, this.mode);
                break;

            case BANK_ACCOUNT:
                this.child = new ChatHistorySendBankAccountHolder(getActivity(), this.roomId, this.userId, this.mode);
                break;

            case DELIVERY_INFO:
                this.child = new ChatHistorySendDeliveryInfoHolder(getActivity());
                break;

            case LOCATION:
                this.child = new ChatHistorySendLocationHolder(getActivity());
                break;

            case IMAGE:
                this.child = new ChatHistorySendImageHolder(getActivity(), this.roomId, this.userId);
                break;

            case TEXT:
                this.child = new ChatHistorySendTextHolder(getActivity());
                break;

            default:
                throw new InvalidParameterCheckedException("invalid type=" + this.type);
        }

        this.messageLayout.addView(this.child.getRootView());
    }

    @Override
    public void updateView(final Cursor cursor) {
        // Assert.fail throws, so this holder must be bound through the overload that takes
        // readChatId.
        Assert.fail();
    }

    @Override
    public void updateView(final Cursor cursor, final long readChatId) throws Exception {
        // Progress initialization
        this.progressBar.setProgress(0);

        // SEND
        this.messageId = ChatHistorySchema.ID.getLong(cursor);

        // All three status areas are hidden first, so each case below only turns on what it needs.
        // Without this, a holder rebound from an UPLOADING row to a SENT row would still show the
        // upload bar.
        this.sentInfoLayout.setVisibility(View.GONE);
        this.uploadingLayout.setVisibility(View.GONE);
        this.failedIcon.setVisibility(View.GONE);

        // The integer STATUS column is mapped to the enum. Any status not named in the switch
        // falls to default and shows none of the three status areas.
        this.status = ChatHistorySchema$Status.getStatus(ChatHistorySchema.STATUS.getInt(cursor));
        switch (this.status) {
            case PREPARING_UPLOAD:
                // hide all
                getRootView().findViewById(R.id.sentLayout).setVisibility(View.GONE);
                // Returning here skips making the root and sentLayout visible, the read-time check
                // and the background choice, so a preparing row shows nothing of the sent frame.
                return;

            case SENT:
                this.sentInfoLayout.setVisibility(View.VISIBLE);
                this.sendingIcon.setVisibility(View.GONE);
                break;

            case SENDING:
                this.sentInfoLayout.setVisibility(View.VISIBLE);
                this.sendingIcon.setVisibility(View.VISIBLE);
                break;

            case FAILED:
                this.failedIcon.setVisibility(View.VISIBLE);
                break;

            case UPLOADING:
                this.uploadingLayout.setVisibility(View.VISIBLE);

                // The host activity must be a ChatHistoryActivity; any other activity type makes
                // this cast throw ClassCastException.
                final ChatHistoryActivity activity = (ChatHistoryActivity) getActivity();
                activity.registerUploadingProgressHolder(this.messageId, this);
                break;

            default:
                break;
        }

        // Both are made visible again because an earlier PREPARING_UPLOAD bind of this same holder
        // hid sentLayout.
        getRootView().setVisibility(View.VISIBLE);
        getRootView().findViewById(R.id.sentLayout).setVisibility(View.VISIBLE);

        final long chatId = ChatHistorySchema.CHAT_ID.getLong(cursor);
        // The read mark shows only for SENT messages whose chat id is at or below the read chat id. For
        // example, with readChatId 42, chatId 40 shows it and 43 does not.
        if (chatId <= readChatId && this.status == ChatHistorySchema$Status.SENT) {
            // By chatId, representing that the previous messages were read though...
            this.timeView.setVisibility(View.VISIBLE);

        } else {
            this.timeView.setVisibility(View.GONE);
        }

        // Image messages get a transparent background; every other type gets the right-side
        // balloon drawable.
        if (this.type == ChatHistorySchema$Type.IMAGE) {
            this.messageLayout.setBackgroundResource(android.R.color.transparent);

        } else {
            this.messageLayout.setBackgroundResource(R.drawable.chat_balloon_outer_right);
        }
    }

    /**
     * Returns the row id from the last updateView, or 0 before any bind.
     */
    public static long getMessageId(final ChatHistorySendHolder holder) {
        return holder.messageId;
    }

    /**
     * progress is a fraction: 0.42 gives 42 of 100. The int cast truncates, so 0.999 gives 99.
     */
    public void updateProgress(final float progress) {
        this.progressBar.setProgress((int) (progress * 100));
    }
}
