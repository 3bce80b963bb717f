/*
 * Turns chat requests into Intents and starts the background services that carry them out:
 * fetches, web-socket payloads and send responses go to ChatService, while read receipts, resends
 * and direct API sends go to ChatSendApiService. Each send builds its Intent through createIntent,
 * which stamps it with the operation ordinal, shop and buyer ids and a generated localChatId. Read
 * receipts take a separate path: sendRead dedupes them per room in lastReadTalkIds and posts them
 * with a delay to a handler on a private HandlerThread. processSendRead later handles each posted
 * message and checks it against the stored last-read id before starting the service. The static
 * fetch flags are shared across the process and gate fetchStatuses.
 */
package com.linecorp.lineec.android.framework.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcelable;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.data.model.chat.FetchModel;
import com.linecorp.lineec.android.data.model.chat.SendMessageModel;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;
import com.linecorp.lineec.android.data.model.chat.extra.ImageModel;
import com.linecorp.lineec.android.data.model.chat.extra.LocationModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.order.OrderModel;
import com.linecorp.lineec.android.data.model.user.UserAddressModel;
import com.linecorp.lineec.android.database.dao.ChatInfoDao;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.framework.chat.service.ChatSendApiService;
import com.linecorp.lineec.android.framework.chat.service.ChatService;
import com.linecorp.lineec.android.framework.chat.service.OpType;
import com.linecorp.lineec.android.util.LecLog;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import unnamed.ChatManagerHolder;
import unnamed.ChatMessageHandler;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Type;

/**
 * ChatService에 명령을 내려 Fetch요청 및 Send기능을 수행하는 매니저 클래스
 */
public class ChatManager {

    /**
     * ChatManager의 싱글톤 인스턴스를 생성해서 반환한다.
     */
    public static ChatManager getInstance() {
        // Returns the instance kept by ChatManagerHolder, so callers share one handler thread and
        // one lastReadTalkIds map.
        return ChatManagerHolder.getInstance();
    }

    /**
     * 홀더 클래스에서 인스턴스를 생성하기 위한 생성자
     */
    public ChatManager(byte b) {
        // The byte argument only gives the holder a visible constructor that reaches the private
        // one.
        this();
    }

    /**
     * The handler thread is started before its looper is read, because getLooper waits for a
     * running thread's looper and the handler needs it.
     */
    private ChatManager() {
        // 읽음 전송을 처리할 핸들러 스레드
        HandlerThread voiceProgressHandlerThread = new HandlerThread(getClass().getSimpleName());
        voiceProgressHandlerThread.start();
        // Messages posted to this handler run on that background thread, not on the caller's.
        handler = new ChatMessageHandler(this, voiceProgressHandlerThread.getLooper());

        // Kept per instance and filled only by sendRead, so it starts empty and no read is
        // filtered until one has been sent.
        lastReadTalkIds = new HashMap<Long, Long>();
    }

    /**
     * 로거
     */
    private final LecLog.Loggable logger = LecLog.newLogger(getClass().getSimpleName());

    /**
     * 읽음 전송을 지연 처리하는 백그라운드 핸들러
     */
    private final Handler handler;

    /**
     * 채팅방별로 마지막에 읽음을 전송한 톡 아이디. chatId가 이것과 같거나 작다면 호출하지 않는다.
     */
    private Map<Long, Long> lastReadTalkIds;

    /**
     * Static accessor that lets other classes log through this manager's private logger.
     */
    public static LecLog.Loggable getLogger(ChatManager chatManager) {
        return chatManager.logger;
    }

    /**
     * 지정한 타입의 ChatService 인텐트를 생성하고 로컬 채팅 아이디를 넣는다.
     * 
     * @return 생성한 인텐트
     */
    private static Intent createIntent(OpType type, long shopId, long buyerId) {
        // Each Intent built here carries the operation as an enum ordinal, so ChatService must
        // read it against the same OpType order.
        Intent intent = new Intent(ApplicationKeeper.getApplication(), ChatService.class);
        intent.putExtra("type", type.ordinal());
        intent.putExtra("shopId", shopId);
        intent.putExtra("buyerId", buyerId);

        // %08x prints at least 8 hex digits, so a shopId above 0xffffffff or a negative one prints
        // more, and only the last 8 are kept; 0x100000005 gives "100000005", which becomes
        // "00000005".
        String shopIdString = String.format("%08x", shopId);
        String shopIdAdaptedString = shopIdString.length() > 8
                ? shopIdString.substring(shopIdString.length() - 8)
                : shopIdString;

        // Same trimming as the shop id, so the buyer part is always exactly 8 hex characters.
        String buyerIdString = String.format("%08x", buyerId);

        String buyerIdAdaptedString = buyerIdString.length() > 8
                ? buyerIdString.substring(buyerIdString.length() - 8)
                : buyerIdString;

        // Current epoch millis as zero-padded hex, so two sends from the same shop and buyer
        // differ in this part unless they fall in the same millisecond.
        String timeStampHexString = String.format("%016x", GregorianCalendar.getInstance()
                .getTimeInMillis());

        String timeStampAdaptedHexString = timeStampHexString.length() > 16
                ? timeStampHexString.substring(timeStampHexString.length() - 16)
                : timeStampHexString;

        // Joins 8 shop, 8 buyer, 16 time and 4 random hex characters into a 36-character id; the
        // random value is 0 to 9999, at most "270f", so it never exceeds 4 digits. Example: shop
        // 255, buyer 16 gives "000000ff00000010" followed by the time and random parts.
        intent.putExtra("localChatId",
                String.format("%s%s%s%s", shopIdAdaptedString, buyerIdAdaptedString,
                        timeStampAdaptedHexString,
                        String.format("%04x", (int)(Math.random() * 10000))));
        return intent;
    }

    // 채팅 fetch 진행 상태 플래그
    public static boolean fetchStatusProgressing = false;
    public static boolean fetchMessageProgressing = false;
    public static boolean firstFetch;

    /**
     * 마지막으로 fetch한 상태 아이디를 커서로 하여 상태를 fetch한다.
     * 
     * @throws SQLiteCheckedException
     */
    public void fetchStatuses() throws SQLiteCheckedException {
        // The stored last-fetched status id becomes the cursor; a database failure surfaces as
        // SQLiteCheckedException before any service is started.
        long cursor = ChatInfoDao.getInstance().getLastFetchedStatusId();
        logger.i("fetchStatuses(): cursor={0}", cursor);
        fetchStatuses(cursor);
    }

    /**
     * {@link #fetchStatuses()}에 cursor를 지정할 수 있는 메소드
     * 
     * @param cursor
     */
    public void fetchStatuses(long cursor) {
        // Only one status fetch may be queued at a time; while the shared flag is true, calls just
        // log and return, and this method never clears it.
        if (fetchStatusProgressing) {
            logger.w("fetchStatuses(): fetching status is progressing");
        } else {
            // The flag is raised before startService, so a second call arriving during the start
            // is already rejected.
            fetchStatusProgressing = true;
            Intent intent = new Intent(ApplicationKeeper.getApplication(), ChatService.class);
            intent.putExtra("type", OpType.FETCH_STATUSES.ordinal());
            intent.putExtra("cursor", cursor);
            ApplicationKeeper.getApplication().startService(intent);
        }
    }

    /**
     * 채팅방 정보를 fetch한다.
     * 
     * @param roomId 채팅방 아이디
     */
    public void fetchStatusesByRoom(long roomId) {
        logger.i("fetchStatusesByRoom(): roomId={0}", roomId);

        // Zero and negative room ids are rejected without starting the service.
        if (roomId <= 0) {
            logger.w("fetchStatusesByRoom(): roomId is invalid");
            return;
        }

        Intent intent = new Intent(ApplicationKeeper.getApplication(), ChatService.class);
        intent.putExtra("type", OpType.FETCH_STATUSES_BY_ROOM.ordinal());
        intent.putExtra("roomId", roomId);

        ApplicationKeeper.getApplication().startService(intent);
    }

    /**
     * Sends no cursor or range extras, unlike the ranged overload below.
     */
    public void fetchMessagesV2() throws SQLiteCheckedException {
        logger.i("fetchMessagesV2()");
        Intent intent = new Intent(ApplicationKeeper.getApplication(), ChatService.class);
        intent.putExtra("type", OpType.FETCH_MESSAGES_V2.ordinal());
        ApplicationKeeper.getApplication().startService(intent);
    }

    /**
     * lower, upper 범위의 톡을 fetch한다.
     */
    public void fetchMessagesV2(long lower, long upper) throws SQLiteCheckedException {
        logger.i("fetchMessagesV2(): lower={0}, upper={1}", lower, upper);
        Intent intent = new Intent(ApplicationKeeper.getApplication(), ChatService.class);
        intent.putExtra("type", OpType.FETCH_MESSAGES_V2.ordinal());
        // The bounds travel under chatFetchLower and chatFetchUpper; no check is made here that
        // lower is below upper.
        intent.putExtra("chatFetchLower", lower);
        intent.putExtra("chatFetchUpper", upper);
        ApplicationKeeper.getApplication().startService(intent);
    }

    /**
     * 주소를 전송한다.
     */
    public void sendAddress(long shopId, long buyerId, UserAddressModel answerAddressModel) {
        // Every send method builds its Intent through createIntent, so each one carries its own
        // fresh localChatId along with the payload under "model".
        Intent intent = createIntent(OpType.SEND_ADDRESS, shopId, buyerId);
        intent.putExtra("model", answerAddressModel);
        ApplicationKeeper.getApplication().startService(intent);
    }

    /**
     * 위치를 전송한다.
     */
    public void sendLocation(long shopId, long buyerId, LocationModel locationModel) {
        Intent intent = createIntent(OpType.SEND_LOCATION, shopId, buyerId);
        intent.putExtra("model", locationModel);
        ApplicationKeeper.getApplication().startService(intent);
    }

    /**
     * 계좌 정보를 전송한다.
     */
    public void sendBankAccount(long shopId, long buyerId, BankAccountModel bankAccountModel) {
        Intent intent = createIntent(OpType.SEND_BANK_ACCOUNT, shopId, buyerId);
        intent.putExtra("model", bankAccountModel);
        ApplicationKeeper.getApplication().startService(intent);
    }

    public void sendGoods(GoodsModel goodsModel, long buyerId) {
        // Takes the shop id from the goods model's shop, so that shop must be set.
        sendGoods(goodsModel, goodsModel.shop.id, buyerId);
    }

    /**
     * 상품을 전송한다.
     */
    public void sendGoods(GoodsModel goodsModel, long shopId, long buyerId) {
        Intent intent = createIntent(OpType.SEND_GOODS, shopId, buyerId);
        // The cast picks the Parcelable overload of putExtra for the goods model.
        intent.putExtra("model", (Parcelable) goodsModel);
        ApplicationKeeper.getApplication().startService(intent);
    }

    /**
     * 일반 이미지를 전송한다.
     */
    public void sendImage(long shopId, long buyerId, long roomId, ImageModel imageModel) {
        Intent intent = createIntent(OpType.SEND_IMAGE, shopId, buyerId);
        // Image and payment-confirm sends also carry the room id, which the other send methods do
        // not.
        intent.putExtra("roomId", roomId);
        intent.putExtra("model", imageModel);
        ApplicationKeeper.getApplication().startService(intent);
    }

    /**
     * 주문 정보를 포함한 메시지를 전송
     */
    public void sendOrder(long shopId, long buyerId, OrderModel orderModel) {
        Intent intent = createIntent(OpType.SEND_ORDER, shopId, buyerId);
        intent.putExtra("model", orderModel);
        ApplicationKeeper.getApplication().startService(intent);
    }

    /**
     * 결제 확인 메시지를 전송
     */
    public void sendPaymentConfirm(long shopId, long buyerId, long roomId, ImageModel imageModel) {
        Intent intent = createIntent(OpType.SEND_PAYMENT_CONFIRM, shopId, buyerId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("model", imageModel);
        ApplicationKeeper.getApplication().startService(intent);
    }

    /**
     * 텍스트를 전송한다.
     */
    public void sendTextMessage(long shopId, long buyerId, String sendingText) {
        Intent intent = createIntent(OpType.SEND_TEXT, shopId, buyerId);
        // Text is the only payload stored under "message" rather than "model".
        intent.putExtra("message", sendingText);
        ApplicationKeeper.getApplication().startService(intent);
    }

    /* 읽음 전송 */
    public void sendRead(long shopId, long buyerId, long roomId, long chatId) {
        logger.i("sendRead(): shopId={0}, buyerId={1}, roomId={2}, chatId={3}", shopId, buyerId,
                roomId, chatId);

        // A read for a chatId at or below the last one queued for the room is dropped; rooms never
        // seen before always pass.
        Long lastReadTalkId = lastReadTalkIds.get(roomId);
        if (lastReadTalkId != null && chatId <= lastReadTalkId) {
            logger.w("sendRead(): chatId={0}, lastReadTalkId={1}", chatId, lastReadTalkId);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putLong("shopId", shopId);
        bundle.putLong("buyerId", buyerId);
        bundle.putLong("roomId", roomId);
        bundle.putLong("chatId", chatId);

        // 읽음 전송 메시지 (4660)
        String roomToken = String.valueOf(roomId).intern();
        // Handler.removeMessages matches the message object by identity, and interning makes equal
        // room strings the same instance, so the pending read for this room is found and removed.
        handler.removeMessages(4660, roomToken);
        // Every room shares message code 4660, but the interned room token limits the replacement
        // to a pending read for the same room.
        Message message = handler.obtainMessage(4660, roomToken);
        message.setData(bundle);

        // The map is updated when the read is queued, not when it is sent. Example: chatId 10 then
        // 12 for room 7 inside 500 ms replaces the first message, and a later chatId 11 is dropped
        // because 11 <= 12.
        lastReadTalkIds.put(roomId, chatId);

        // Reads for one room arriving within 500 ms collapse into the last one.
        handler.sendMessageDelayed(message, 500);
    }

    /**
     * 지연된 읽음 전송 메시지를 처리한다. 로컬의 마지막 읽음 톡 아이디보다 chatId가 클 때만 전송한다.
     */
    public static void processSendRead(ChatManager chatManager, Message message)
            throws SQLiteCheckedException {
        // The Bundle was filled by sendRead, so all four ids are present; getLong would return 0
        // for a missing key.
        Bundle data = message.getData();

        long shopId = data.getLong("shopId");
        long buyerId = data.getLong("buyerId");
        long chatId = data.getLong("chatId");

        chatManager.logger.i("sendReadInner(): shopId={0}, roomId={1}, buyerId={2}, chatId={3}",
                shopId, data.getLong("roomId"), buyerId, chatId);

        // The last read stored in the room table is a second filter after the in-memory one; a
        // read is sent only when chatId is strictly greater, so with a stored 15, chatId 15 is
        // logged and skipped.
        long localMyLastReadTalkId = ChatRoomDao.getInstance().getMyLastReadTalkId(shopId, buyerId);
        if (localMyLastReadTalkId < chatId) {
            // 읽음 전송
            Intent intent = new Intent(ApplicationKeeper.getApplication(), ChatSendApiService.class);
            // Read receipts go to ChatSendApiService, not ChatService, and carry no localChatId
            // because they skip createIntent.
            intent.putExtra("type", OpType.SEND_READ.ordinal());
            intent.putExtra("shopId", data.getLong("shopId"));
            intent.putExtra("roomId", data.getLong("roomId"));
            intent.putExtra("buyerId", data.getLong("buyerId"));
            intent.putExtra("chatId", data.getLong("chatId"));

            ApplicationKeeper.getApplication().startService(intent);
        } else {
            chatManager.logger.w("sendReadInner(): chatId={0}, localMyLastReadTalkId={1}", chatId,
                    localMyLastReadTalkId);
        }
    }

    /**
     * 메시지를 재전송한다.
     * 
     * @throws InvalidParameterCheckedException
     */
    public void resendMessage(long id, ChatHistorySchema$Type type)
            throws InvalidParameterCheckedException {
        Intent intent = new Intent(ApplicationKeeper.getApplication(), ChatSendApiService.class);
        // The stored message type is mapped to its send operation; a type with no mapping throws
        // InvalidParameterCheckedException before any Intent is sent.
        intent.putExtra("type", OpType.getType(type).ordinal());
        intent.putExtra("id", id);
        // The stored message's id plus the retry flag take the place of a new localChatId.
        intent.putExtra("retry", true);
        ApplicationKeeper.getApplication().startService(intent);
    }

    /**
     * WebSocket 메시지를 수신하면 실행. ChatService로 메시지를 전달함.
     */
    public void processWebSocketMessage(FetchModel fetchModel) {
        logger.i("processWebSocketMessage()");

        // The payload is forwarded if either list has items; only when both are empty is it
        // dropped.
        if (fetchModel.talkRoomStatus.items.isEmpty() && fetchModel.talkRoomWithTalks.items.isEmpty()) {
            logger.w("processWebSocketMessage(): status and talk is empty");
            return;
        }

        Intent intent = new Intent(ApplicationKeeper.getApplication(), ChatService.class);
        intent.putExtra("type", OpType.WS_MESSAGE.ordinal());
        intent.putExtra("model", fetchModel);

        ApplicationKeeper.getApplication().startService(intent);
    }

    /**
     * 채팅 전송 응답을 수신하면 실행. ChatService로 전달함.
     */
    public void processSendMessageResponse(SendMessageModel sendMessageModel) {
        logger.i("processSendMessageResponse()");

        Intent intent = new Intent(ApplicationKeeper.getApplication(), ChatService.class);
        // The response model is handed over unchanged; ChatService decides from RESPONSE_OF_SEND
        // how to apply it.
        intent.putExtra("type", OpType.RESPONSE_OF_SEND.ordinal());
        intent.putExtra("model", sendMessageModel);

        ApplicationKeeper.getApplication().startService(intent);
    }

    /**
     * ChatSendApiService를 생성하여 호출한다.
     * 
     * @param intent {@link ChatSendApiService}를 생성할 때 putExtra에 intent의 extra를 그대로
     *            사용한다.
     * @param id 입력하는 채팅의 id
     */
    public void callSendApi(Intent intent, long id) {
        logger.i("callSendApi()");

        Intent apiIntent = new Intent(ApplicationKeeper.getApplication(),
                ChatSendApiService.class);
        // The id is put before the caller's extras are copied, so an "id" extra in the given
        // intent replaces this value.
        apiIntent.putExtra("id", id);
        // Copies every extra of the given intent, including its type ordinal, into the new one.
        apiIntent.putExtras(intent);
        ApplicationKeeper.getApplication().startService(apiIntent);
    }
}
