/*
 * Holds one outgoing chat message in the form the send call needs, built either from a stored
 * history row or from the extras of a send intent. Both constructors fill the same fields: ids,
 * the logged-in user as sender, message text, an optional extra model, timestamps, and a
 * requestParam derived from the message type. Both reject types they have no rule for with
 * InvalidParameterCheckedException. The row-based constructor reads its type-specific data back
 * from the row's JSON extra content, while the intent-based one takes it from the "model"
 * Parcelable.
 */
package com.linecorp.lineec.android.framework.chat.service;

import android.content.Intent;

import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.data.model.BaseModel;
import com.linecorp.lineec.android.data.model.chat.FetchMessageModel;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;
import com.linecorp.lineec.android.data.model.chat.extra.ImageModel;
import com.linecorp.lineec.android.data.model.chat.extra.LocationModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.order.ChatOrderModel;
import com.linecorp.lineec.android.data.model.order.OrderModel;
import com.linecorp.lineec.android.data.model.user.UserAddressModel;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;
import com.linecorp.lineec.android.database.model.ChatHistoryModel;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.framework.account.LoginFacade;

import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import com.linecorp.lineec.android.data.model.chat.FetchMessageModel$Type;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Status;

public class ChatServiceModel {

    /**
     * Holds Long.MAX_VALUE milliseconds; only its time value is used, as the created time of a
     * message built from an intent.
     */
    private static final Date maxDate = new Date(Long.MAX_VALUE);

    long roomId;
    String localChatId;
    long senderId;
    long createdDatetime;
    long registeredDatetime;
    String message;
    BaseModel messageModel;

    public long shopId;
    public long buyerId;

    public long historyPriKey;
    /**
     * For address, bank account, goods and order this is the model id as a String, for location it
     * is the location model itself, and for SEND_READ it is the chat id as a boxed Long. It is
     * empty or null for the rest.
     */
    Object requestParam;

    public OpType type;
    ChatHistorySchema$Status status;

    FetchMessageModel$Type fetchMessageType;

    /**
     * Rebuilds the model from the history row at historyPriKey. registeredDatetime is the current
     * time, not a stored value. fetchMessageType is left null, and status is always SENDING,
     * images included.
     */
    public ChatServiceModel(OpType mode, long historyPriKey) throws SQLiteCheckedException, InvalidParameterCheckedException, IOException {
        ChatHistoryModel dbModel = ChatHistoryDao.getInstance().selectHistory(historyPriKey);
        this.historyPriKey = historyPriKey;
        shopId = dbModel.getShopId();
        roomId = dbModel.getRoomId();
        buyerId = Long.valueOf(dbModel.getBuyerId());
        localChatId = dbModel.getLocalChatId();
        senderId = LoginFacade.getUserId();
        createdDatetime = dbModel.getCreatedTime();
        registeredDatetime = GregorianCalendar.getInstance().getTimeInMillis();
        message = dbModel.getContent();
        // Only image and payment-confirm rows get a parsed ImageModel; other types leave
        // messageModel null.
        if (mode == OpType.SEND_IMAGE || mode == OpType.SEND_PAYMENT_CONFIRM) {
            messageModel = GoogleHttpClient.fromJsonString(dbModel.getExtraContent(),
                                                ImageModel.class);
        }
        String s = dbModel.getExtraContent();
        // For address, bank account, goods and order, the extra JSON is parsed into its model and
        // only the id is kept, so {"id":5,...} gives "5". Location keeps the whole parsed model.
        // SEND_READ, SEND_DELIVERY_INFO and every non-send type throw.
        switch (mode) {
            case SEND_ADDRESS:
                requestParam = String.valueOf(GoogleHttpClient.fromJsonString(s, UserAddressModel.class).id);
                break;
            case SEND_BANK_ACCOUNT:
                requestParam = String.valueOf(GoogleHttpClient.fromJsonString(s, BankAccountModel.class).id);
                break;
            case SEND_GOODS:
                requestParam = String.valueOf(GoogleHttpClient.fromJsonString(s, GoodsModel.class).id);
                break;
            case SEND_IMAGE:
            case SEND_PAYMENT_CONFIRM:
                requestParam = "";
                break;
            case SEND_LOCATION:
                requestParam = GoogleHttpClient.fromJsonString(s, LocationModel.class);
                break;
            case SEND_ORDER:
                requestParam = String.valueOf(GoogleHttpClient.fromJsonString(s, ChatOrderModel.class).id);
                break;
            case SEND_TEXT:
                requestParam = "";
                break;
            default:
                throw new InvalidParameterCheckedException("getRequestParam(): " + mode);
        }
        this.type = mode;
        this.status = ChatHistorySchema$Status.SENDING;
    }


    /**
     * Builds the model from a send intent; historyPriKey stays 0 here. The message text is
     * computed before the switch, so SEND_READ gets an empty message, and createdDatetime is set
     * to Long.MAX_VALUE.
     */
    public ChatServiceModel(OpType mode, Intent intent) throws InvalidParameterCheckedException {
        shopId = intent.getLongExtra("shopId", 0);
        roomId = intent.getLongExtra("roomId", 0);
        buyerId = intent.getLongExtra("buyerId", 0);
        localChatId = intent.getStringExtra("localChatId");
        senderId = LoginFacade.getUserId();
        message = ChatServiceUtils.makeTextMessageByType(mode, shopId, intent.getStringExtra("message"));
        messageModel = intent.getParcelableExtra("model");
        createdDatetime = maxDate.getTime();
        registeredDatetime = GregorianCalendar.getInstance().getTimeInMillis();

        // The "model" extra is cast to the class each type expects, and a Parcelable of another
        // class raises ClassCastException. Unlike the row-based constructor, SEND_TEXT gives a
        // null requestParam and SEND_READ is accepted.
        switch (mode) {
            case SEND_ADDRESS:
                requestParam = String.valueOf(((UserAddressModel) intent.getParcelableExtra("model")).id);
                break;
            case SEND_BANK_ACCOUNT:
                requestParam = String.valueOf(((BankAccountModel) intent.getParcelableExtra("model")).id);
                break;
            case SEND_GOODS:
                requestParam = String.valueOf(((GoodsModel) intent.getParcelableExtra("model")).id);
                break;
            case SEND_IMAGE:
            case SEND_PAYMENT_CONFIRM:
                requestParam = "";
                break;
            case SEND_TEXT:
                requestParam = null;
                break;
            case SEND_ORDER:
                requestParam = String.valueOf(((OrderModel) intent.getParcelableExtra("model")).id);
                break;
            case SEND_LOCATION:
                requestParam = intent.getParcelableExtra("model");
                break;
            case SEND_READ:
                requestParam = intent.getLongExtra("chatId", 0L);
                break;
            default:
                throw new InvalidParameterCheckedException("getRequestParam(): " + mode);
        }
        this.type = mode;
        this.fetchMessageType = FetchMessageModel$Type.getTypeFromOpType(mode);

        // Only images start at PREPARING_UPLOAD; payment confirm starts at SENDING like the other
        // types.
        if (mode == OpType.SEND_IMAGE) {
            status = ChatHistorySchema$Status.PREPARING_UPLOAD;
        } else {
            status = ChatHistorySchema$Status.SENDING;
        }

    }

    /**
     * Produces a multi-line debug dump of every field except requestParam.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("{ shopId=%d\n", shopId));
        sb.append(String.format("\troomId=%d\n", roomId));
        sb.append(String.format("\tbuyerId=%d\n", buyerId));
        sb.append(String.format("\tlocalChatId=%s\n", localChatId));
        sb.append(String.format("\tsenderId=%d\n", senderId));
        sb.append(String.format("\tmessage=%s\n", message));
        sb.append(String.format("\tmessageModel=%s\n", messageModel));
        sb.append(String.format("\tcreatedDatetime=%d\n", createdDatetime));
        sb.append(String.format("\tregisteredDatetime=%d\n", registeredDatetime));
        sb.append(String.format("\thistoryPriKey=%d\n", historyPriKey));
        sb.append(String.format("\ttype=%s\n", type));
        sb.append(String.format("\tstatus=%s\n", status));
        sb.append(String.format("\tfetchMessageType=%s }", fetchMessageType));
        return sb.toString();
    }

}
