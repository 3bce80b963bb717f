/*
 * Receives the outcome of sending one chat message described by a ChatServiceModel. On success it
 * stamps the server result with this send's history key, shop id and buyer id, then passes it to
 * ChatManager for processing. Server and unknown errors call AutoResendManager.removeMessage for
 * this message. Network errors remove it only for image and payment-confirm sends, and otherwise
 * broadcast a chat refresh. onFail logs, runs the inherited handling, then broadcasts a chat
 * refresh.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.data.model.chat.SendMessageModel;
import com.linecorp.lineec.android.data.model.chat.SendMessageModelResponse;
import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.data.type.ErrorType;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.definition.listener.OnApiResultListener;
import com.linecorp.lineec.android.framework.chat.AutoResendManager;
import com.linecorp.lineec.android.framework.chat.ChatManager;
import com.linecorp.lineec.android.framework.chat.service.ChatServiceModel;
import com.linecorp.lineec.android.framework.chat.service.OpType;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;
import com.linecorp.lineec.android.util.LecLog;

/**
 * The class SendMessageListener.
 */
public final class SendMessageListener extends OnApiResultListener<SendMessageModelResponse> {

    /** The Constant LOG. */
    private static final LecLog.Loggable LOG = LecLog.newChatLogger(SendMessageListener.class.getSimpleName());

    /** The logger. */
    private final LecLog.Loggable logger;

    /** The service model. */
    private final ChatServiceModel serviceModel;

    /** The history pri key. */
    private long historyPriKey;

    /**
     * Instantiates a new send message listener.
     *
     * @param serviceModel the service model
     */
    public SendMessageListener(final ChatServiceModel serviceModel) {
        // The class is final, so getClass() is always SendMessageListener and this logger carries
        // the same name as the static LOG.
        this.logger = LecLog.newChatLogger(getClass().getSimpleName());
        this.serviceModel = serviceModel;
        // A primitive copy taken once, so later changes to serviceModel.historyPriKey do not
        // change which message this listener removes.
        historyPriKey = serviceModel.historyPriKey;
    }

    /* (non-Javadoc)
     * @see com.linecorp.lineec.android.definition.listener.OnApiResultListener#onSuccess(java.lang.Object)
     */
    @Override
    public void onSuccess(final SendMessageModelResponse response) {
        // Declared outside the try so the catch can tell whether a result had been obtained before
        // the failure.
        SendMessageModel result = null;
        try {
            result = response.result;
            LOG.i("onResult(): {0}", result);
            // Overwrites the result's key, shop id and buyer id with values from this send before
            // ChatManager sees it.
            result.historyPriKey = historyPriKey;
            result.shopId = serviceModel.shopId;
            result.buyerId = serviceModel.buyerId;
            ChatManager.getInstance().processSendMessageResponse(result);
        } catch (Exception e) {
            LOG.w(e);
            // If response.result is null, result stays null and nothing is removed; removal
            // happens only when the failure comes after the result was read, such as inside
            // processSendMessageResponse.
            if (result != null) {
                try {
                    // Each removal call in this class passes true as the second argument.
                    AutoResendManager.getInstance().removeMessage(historyPriKey, true);
                } catch (SQLiteCheckedException e1) {
                    LOG.w(e1);
                } catch (InvalidParameterCheckedException e1) {
                    LOG.w(e1);
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see com.linecorp.lineec.android.definition.listener.OnApiResultListener#onFail(java.lang.Exception)
     */
    @Override
    public void onFail(final Exception exception) {
        // getMessage() may be null; it is only logged.
        logger.d("onFail(): {0}", exception.getMessage());
        super.onFail(exception);
        // Sent after super.onFail, so the refresh follows whatever the inherited handling did.
        LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatRefreshActivity());
    }

    /* (non-Javadoc)
     * @see com.linecorp.lineec.android.definition.listener.OnApiResultListener#onServerError(java.lang.Exception, com.linecorp.lineec.android.data.model.common.ServerError)
     */
    @Override
    protected void onServerError(final Exception exception, final ServerError serverError) {
        // Only the blocked-or-closed code sends the send-error broadcast; every server error still
        // reaches the removal below.
        if (serverError.errorCode == ErrorType.BLOCKED_OR_CLOSED.code) {
            LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatSendError(serverError));
        }

        try {
            AutoResendManager.getInstance().removeMessage(historyPriKey, true);
        } catch (Exception e) {
            logger.w(e);
        }
    }

    /* (non-Javadoc)
     * @see com.linecorp.lineec.android.definition.listener.OnApiResultListener#onNetworkError(java.lang.Exception)
     */
    @Override
    protected void onNetworkError(final Exception exception) {
        // Example: a SEND_IMAGE or SEND_PAYMENT_CONFIRM network failure removes the message, while
        // any other type keeps it and only triggers a refresh.
        if (serviceModel.type == OpType.SEND_IMAGE || serviceModel.type == OpType.SEND_PAYMENT_CONFIRM) {
            try {
                AutoResendManager.getInstance().removeMessage(historyPriKey, true);
            } catch (Exception e) {
                logger.w(e);
            }
        } else {
            LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatRefreshActivity());
        }
    }

    /* (non-Javadoc)
     * @see com.linecorp.lineec.android.definition.listener.OnApiResultListener#onUnknownError(java.lang.Exception)
     */
    @Override
    protected void onUnknownError(final Exception exception) {
        // Logged with the instance logger, as in the other error hooks, while onSuccess uses the
        // static LOG.
        logger.w(exception);
        try {
            AutoResendManager.getInstance().removeMessage(historyPriKey, true);
        } catch (Exception e) {
            logger.w(e);
        }
    }

}
