/*
 * Sends one chat message per intent to the shop chat API, first uploading the image to OBS for
 * image and payment-confirmation messages. For each intent, onHandleIntent rebuilds or creates a
 * ChatServiceModel, then calls uploadImage when needed, builds an ApiParam for the operation type
 * and queries it directly or hands it to AutoResendManager. uploadImage moves the local image into
 * the media cache, writes a thumbnail, uploads, and checks the returned oid. Chat history status
 * moves through SENDING, UPLOADING and FAILED, and each change broadcasts a chat refresh. A cancel
 * receiver registered in onCreate reads the current upload through getCurrentCall, and the static
 * requestMap keeps failed upload requests between runs.
 */
package com.linecorp.lineec.android.framework.chat.service;

import static com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Status.FAILED;
import static com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Status.SENDING;
import static com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Status.UPLOADING;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.DataAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.chat.extra.ImageModel;
import com.linecorp.lineec.android.data.model.chat.extra.LocationModel;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.definition.exception.UploadFailedException;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.chat.AutoResendManager;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;
import com.linecorp.lineec.android.obs.OBSFacade;
import com.linecorp.lineec.android.obs.net.ChatOBSFactory;
import com.linecorp.lineec.android.obs.net.OBSRequest;
import com.linecorp.lineec.android.obs.net.OBSUploadModel;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.util.FileUtils;
import com.linecorp.lineec.android.util.LecLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jp.quatenex.line.android.common.lib.util.ImageUtil;
import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.ChatProgressBroadcaster;
import unnamed.ChatSendCancelReceiver;
import unnamed.EmptyApiResultListener;
import unnamed.SendMessageListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;

public class ChatSendApiService extends IntentService {
    /**
     * Constructed with this service so it can reach the current upload; it is registered in
     * onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver cancelReceiver = new ChatSendCancelReceiver(this);

    private final LecLog.Loggable logger = LecLog.newChatLogger(getClass().getSimpleName());

    private final ChatOBSFactory obsFactory;

    /**
     * Every API query this service makes, for both sends and read receipts, goes through this one
     * access object.
     */
    private DataAccess dataAccess = new ApiAccess(ExecutorPool.NETWORK_SERIAL);

    /**
     * Set by each uploadImage call and never cleared, so after an upload it still points at the
     * last upload model.
     */
    private OBSUploadModel uploadModel;

    /**
     * Static, so it outlives each service instance; it is keyed by the local image path and holds
     * the request from a failed upload so the next upload of the same path passes it back to
     * OBSFacade.uploadImage.
     */
    private static Map<String, OBSRequest> requestMap = new HashMap<String, OBSRequest>();

    public static LecLog.Loggable getLogger(ChatSendApiService service) {
        return service.logger;
    }

    /** The upload in progress, whose canceler the obsUploadCancel broadcast pulls. */
    public static OBSUploadModel getCurrentCall(ChatSendApiService service) {
        return service.uploadModel;
    }

    /**
     * The upload factory is built from the application context, so ApplicationKeeper must already
     * hold the application when the service is created.
     */
    public ChatSendApiService() {
        super("ChatSendApiService");

        this.obsFactory = new ChatOBSFactory(ApplicationKeeper.getApplication().getApplicationContext());
    }

    public ChatSendApiService(String name) {
        this();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registered on every create, so the receiver is active during all of onHandleIntent until
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.linecorp.lineec.android.obsUploadCancel");
        LecBroadcastManager.registerReceiver(cancelReceiver, intentFilter);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Used only by the catch blocks, which read the history id again from the intent.
        long id;

        try {
            // A missing type extra gives 0. Any code whose OpType is not one of the nine send
            // cases reaches the default branch, which throws and ends in the generic catch.
            int typeCode = intent.getIntExtra("type", 0);
            switch (OpType.getType(typeCode)) {
            case SEND_ADDRESS:
            case SEND_BANK_ACCOUNT:
            case SEND_GOODS:
            case SEND_IMAGE:
            case SEND_LOCATION:
            case SEND_ORDER:
            case SEND_PAYMENT_CONFIRM:
            case SEND_READ:
            case SEND_TEXT:
                OpType type = OpType.getType(typeCode);

                ChatServiceModel model;
                // On retry the model is rebuilt from the stored history row, and its status goes
                // back to SENDING before any upload or query. A new send builds the model from the
                // intent extras, and its history key is the id extra, 0 if absent.
                if (intent.getBooleanExtra("retry", false)) {
                    long historyId = intent.getLongExtra("id", 0);
                    model = new ChatServiceModel(type, historyId);

                    // リトライ時は SENDING に更新
                    ChatHistoryDao.getInstance().updateHistoryStatus(historyId, SENDING);
                    LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatRefreshActivity());
                } else {
                    model = new ChatServiceModel(type, intent);
                    model.historyPriKey = intent.getLongExtra("id", 0);
                }

                // 送信する画像をOBSにアップ
                if (model.type == OpType.SEND_IMAGE || model.type == OpType.SEND_PAYMENT_CONFIRM) {
                    model.requestParam = uploadImage(model);
                }

                logger.i("callSendMessageApi(): {0}", model);

                ApiParam$Builder builder;
                // Most cases send buyerId, requestParam and localChatId as the query. Goods and
                // text use setEncodeQuery with the content first, location sends the LocationModel
                // as content, and read sends only requestParam and buyerId, with no localChatId.
                switch (model.type) {
                case SEND_ADDRESS: {
                    builder = new ApiParam$Builder(ApiParam$Raw.SEND_ADDRESS)
                            .setPath(String.valueOf(model.shopId))
                            .setQuery(String.valueOf(model.buyerId), (String) model.requestParam, model.localChatId);
                    break;
                }
                case SEND_BANK_ACCOUNT:
                    builder = new ApiParam$Builder(ApiParam$Raw.SEND_BANK_ACCOUNT)
                            .setPath(String.valueOf(model.shopId))
                            .setQuery(String.valueOf(model.buyerId), (String) model.requestParam, model.localChatId);
                    break;
                case SEND_ORDER:
                    builder = new ApiParam$Builder(ApiParam$Raw.SEND_ORDER)
                            .setPath(String.valueOf(model.shopId))
                            .setQuery(String.valueOf(model.buyerId), (String) model.requestParam, model.localChatId);
                    break;
                case SEND_PAYMENT_CONFIRM:
                    builder = new ApiParam$Builder(ApiParam$Raw.SEND_PAYMENT_CONFIRM)
                            .setPath(String.valueOf(model.shopId))
                            .setQuery(String.valueOf(model.buyerId), (String) model.requestParam, model.localChatId);
                    break;
                case SEND_GOODS:
                    builder = new ApiParam$Builder(ApiParam$Raw.SEND_GOODS)
                            .setPath(String.valueOf(model.shopId))
                            .setEncodeQuery((String) model.requestParam, String.valueOf(model.buyerId), model.localChatId);
                    break;
                case SEND_LOCATION:
                    builder = new ApiParam$Builder(ApiParam$Raw.SEND_LOCATION)
                            .setPath(String.valueOf(model.shopId))
                            .setQuery(String.valueOf(model.buyerId), model.localChatId)
                            .setContent((LocationModel) model.requestParam);
                    break;
                case SEND_IMAGE:
                    builder = new ApiParam$Builder(ApiParam$Raw.SEND_IMAGE)
                            .setPath(String.valueOf(model.shopId))
                            .setQuery(String.valueOf(model.buyerId), (String) model.requestParam, model.localChatId);
                    break;
                case SEND_TEXT:
                    builder = new ApiParam$Builder(ApiParam$Raw.SEND_TALK)
                            .setPath(String.valueOf(model.shopId))
                            .setEncodeQuery(model.message, String.valueOf(model.buyerId), model.localChatId);
                    break;
                case SEND_READ:
                    builder = new ApiParam$Builder(ApiParam$Raw.SEND_READ)
                            .setPath(String.valueOf(model.shopId))
                            .setQuery(String.valueOf(model.requestParam), String.valueOf(model.buyerId));
                    break;
                default:
                    throw new InvalidParameterCheckedException("type=" + model.type);
                }

                // The seller flag is true when shopId is the user's own shop, per
                // StaticInfoHolder.
                ApiParam param = builder.setSeller(StaticInfoHolder.isMyShop(model.shopId)).create();

                // Read receipts bypass AutoResendManager, and their result is handed to an
                // EmptyApiResultListener.
                if (model.type == OpType.SEND_READ) {
                    EmptyApiResultListener listener = new EmptyApiResultListener();
                    DataProvider.query(dataAccess, param, listener);
                } else {
                    // When addMessageAndSendFirstMessage returns true, this service only
                    // broadcasts a refresh and makes no query itself. On false, it queries
                    // directly with a listener bound to this model.
                    if (AutoResendManager.getInstance().addMessageAndSendFirstMessage(model.historyPriKey)) {
                        LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatRefreshActivity());
                    } else {
                        SendMessageListener listener = new SendMessageListener(model);
                        DataProvider.query(dataAccess, param, listener);
                    }
                }

                break;
            default:
                throw new InvalidParameterCheckedException("invalid type: " + OpType.getType(typeCode));
            }
        } catch (UploadFailedException e) {
            // 画像のアップロードに失敗した場合
            id = intent.getLongExtra("id", 0);
            try {
                AutoResendManager.getInstance().removeMessage(id, true);
            } catch (SQLiteCheckedException e1) {
                logger.w(e1);
            } catch (InvalidParameterCheckedException e1) {
                logger.w(e1);
            }
        } catch (Exception e) {
            // Covers bad types, ClassCastException from a wrong model type, IO failures and oid
            // mismatches. The message with the intent's id is removed the same way as for an
            // upload failure.
            logger.w(e);
            id = intent.getLongExtra("id", 0);
            try {
                AutoResendManager.getInstance().removeMessage(id, true);
            } catch (SQLiteCheckedException e1) {
                logger.w(e1);
            } catch (InvalidParameterCheckedException e1) {
                logger.w(e1);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no cancel broadcast reaches a destroyed service.
        LecBroadcastManager.unregisterReceiver(cancelReceiver);

        super.onDestroy();
    }

    private String uploadImage(ChatServiceModel model) throws Exception {
        // UPLOADING is shown while the image is prepared and sent, replacing the SENDING status
        // set for retries.
        ChatHistoryDao.getInstance().updateHistoryStatus(model.historyPriKey, UPLOADING);
        LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatRefreshActivity());

        // The factory is a shared field, so shop and buyer are set again on every upload before it
        // is used.
        obsFactory.setParameters(model.shopId, model.buyerId);

        // サンプルサイズを落としたビットマップを取得
        ImageModel imageModel = (ImageModel) model.messageModel;
        // For both image and payment-confirm messages, messageModel must be an ImageModel. Its
        // path also serves as the requestMap key below.
        String imagePath = imageModel.image;
        Bitmap bitmap = OBSFacade.getSampleSizeDownBitmap(imagePath);

        // アップロード進捗の通知用リスナー
        ChatProgressBroadcaster listener = new ChatProgressBroadcaster(this, model.historyPriKey);

        try {
            // An IOException here marks the history FAILED and rethrows a new IOException, which
            // the generic catch in onHandleIntent handles.
            uploadModel = OBSFacade.newUploadModel(bitmap, listener, obsFactory);
        } catch (IOException e) {
            ChatHistoryDao.getInstance().updateHistoryStatus(model.historyPriKey, FAILED);
            LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatRefreshActivity());

            throw new IOException();
        }

        // アップロードファイルをキャッシュディレクトリへ移動
        File uploadFile = new File(uploadModel.getUploadFilePath());
        // The file goes to the media cache directory chat/<roomId>, for example chat/42 for roomId
        // 42, and is named by localChatId. If the file is missing or no cache directory is
        // returned, the upload path stays unchanged. A failed rename aborts with IOException.
        if (uploadFile.exists()) {
            File cacheDir = FileUtils.getMediaCacheDir(ApplicationKeeper.getApplication(),
                    String.format("%s/%d", "chat", Long.valueOf(model.roomId)));
            if (cacheDir != null) {
                String cachePath = String.format("%s/%s", cacheDir.getAbsolutePath(), model.localChatId);
                logger.d("moveCacheFile(): {0} -> {1}", uploadModel.getUploadFilePath(), cachePath);
                if (!uploadFile.renameTo(new File(cachePath))) {
                    throw new IOException("moveCacheFile(): renameTo() failed");
                }
                uploadModel.setUploadFilePath(cachePath);
            }
        }

        // サムネイルを生成
        File imageFile = new File(uploadModel.getUploadFilePath());
        // The thumbnail is decoded at a sample size for a 256 limit, rotated when the reported
        // rotation is non-zero, and resized to fit 256. It is saved as a JPEG at quality 90 named
        // <localChatId>.thumb beside the image file.
        Bitmap thumbSource = ImageUtils.decodeFileWithSampleSize(imageFile,
                ImageUtils.getSampleSizeWithMaxSize(imageFile, 256));
        int rotationDegrees = ImageUtils.getRotationDegrees(uploadModel.getUploadFilePath());
        Bitmap rotated;
        if (rotationDegrees == 0) {
            rotated = thumbSource;
        } else {
            rotated = ImageUtils.rotate(thumbSource, rotationDegrees);
        }
        int[] thumbSize = ImageUtils.getSuitableImageSize(rotated.getWidth(), rotated.getHeight(), 256);
        Bitmap thumbnail = ImageUtil.resize(rotated, thumbSize[0], thumbSize[1]);
        String thumbPath = String.format("%s/%s.thumb", imageFile.getParent(), model.localChatId);
        boolean saved = ImageUtils.saveBitmapToDisk(thumbnail, Bitmap.CompressFormat.JPEG, 90, thumbPath);
        // With zero rotation, rotated and thumbSource are the same bitmap, so the isRecycled
        // checks keep it from being recycled twice.
        thumbnail.recycle();
        if (!rotated.isRecycled()) {
            rotated.recycle();
        }
        if (!thumbSource.isRecycled()) {
            thumbSource.recycle();
        }
        // The save result is checked only after all three bitmaps are recycled, so memory is
        // released even when writing fails.
        if (!saved) {
            throw new IOException("createThumbCacheFile(): saveBitmapToDisk() failed");
        }

        // 前回アップロードに失敗した場合は requestMap にリクエストが残っている
        OBSRequest request = requestMap.get(imageModel.image);
        request = OBSFacade.uploadImage(uploadModel, obsFactory, request);

        // On failure the request is kept for the next attempt, and UploadFailedException routes
        // onHandleIntent to its first catch block.
        if (uploadModel.isUploadFail()) {
            // 送信失敗/画像アップロード失敗
            ChatHistoryDao.getInstance().updateHistoryStatus(model.historyPriKey, FAILED);
            LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatRefreshActivity());
            requestMap.put(imageModel.image, request);

            throw new UploadFailedException();
        } else {
            // アップロード成功 oid はサーバーから返ってくるものを用いる
            requestMap.remove(imageModel.image);

            ChatHistoryDao.getInstance().updateHistoryStatus(model.historyPriKey, SENDING);
            LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatRefreshActivity());

            // oid の整合性をチェック
            if (StringUtils.isNotEmpty(uploadModel.getOrgOid())) {
                if (!OBSObjectIdParser.equalsToLocals(uploadModel.getOid(), uploadModel.getOrgOid())) {
                    throw new InvalidParameterCheckedException(String.format("oid has problem: %s, %s, %s",
                            uploadModel.getOrgOid(), uploadModel.getOid(), uploadModel.getOidFromResponse()));
                }
            } else {
                if (!OBSObjectIdParser.equalsToLocalServer(uploadModel.getOid(), uploadModel.getOidFromResponse())) {
                    throw new InvalidParameterCheckedException(String.format("oid has problem: %s, %s",
                            uploadModel.getOid(), uploadModel.getOidFromResponse()));
                }
            }

            // The caller stores this in model.requestParam, and the (String) casts for SEND_IMAGE and
            // SEND_PAYMENT_CONFIRM rely on it.
            return uploadModel.getOidFromResponse();
        }
    }
}
