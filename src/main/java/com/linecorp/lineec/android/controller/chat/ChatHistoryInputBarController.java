/*
 * Controls the chat room's bottom bar, which holds the text field, the plus-menu toggle and the
 * send button, and a goods preview panel shown above them. showGoodsPreview fills the panel from a
 * goods model and pre-fills the input with a fixed text. hideGoodsPreview hides the panel and
 * clears the input, and disable turns off all three controls. The static getters let the separate
 * click listener classes read the chat id and the input field.
 */
package com.linecorp.lineec.android.controller.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.app.fragment.goods.GoodsHelper;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.imagefactory.LecDrawableFactory;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.LecLog;

import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.InputBarBitmapStatusListener;
import unnamed.HideGoodsPreviewClickListener;
import unnamed.PlusMenuToggleClickListener;
import unnamed.SendTextClickListener;

/**
 * チャットルーム下部のEditTextや[+]や[送信]を含むグループのコントローラー。<br>
 *
 */
public class ChatHistoryInputBarController extends AbsViewGroupController {

    @SuppressWarnings("unused")
    private static final LecLog.Loggable logger = LecLog.newChatLogger(ChatHistoryInputBarController.class.getSimpleName());

    /**
     * Chat ID
     */
    private long chatId;

    /**
     * 入力行
     */
    private EditText inputField;

    public ChatHistoryInputBarController(BaseFragmentActivity activity, long chatId) {
        super(activity, R.id.chat_history_activity__bottom);

        this.chatId = chatId;

        // UI関係セットアップ
        initUI();
    }

    @Override
    protected void initUI() {
        // 送信文のInputEditText
        inputField = (EditText) getRootView().findViewById(R.id.chat_history_activity_bottom__input);

        // 入力補助メニュー
        View plusToggle = getRootView().findViewById(R.id.chat_history_activity_bottom__toggle_plus_menu);
        // The listeners receive this controller and read its state through the static getters
        // below.
        plusToggle.setOnClickListener(new PlusMenuToggleClickListener(this));

        // メッセンジャー送信ボタン
        View sendButton = getRootView().findViewById(R.id.chat_history_activity_bottom__send);
        sendButton.setOnClickListener(new SendTextClickListener(this));
    }

    /**
     * 商品プレビュー状態にする
     */
    public void showGoodsPreview(GoodsModel model) throws InvalidParameterCheckedException, NullActivityException {
        ViewGroup preview = (ViewGroup) getRootView().findViewById(R.id.chat_history_activity_bottom__preview_container);
        preview.setVisibility(View.VISIBLE);

        // 商品プレビューサムネイル
        View thumbContainer = preview.findViewById(R.id.chat_history_activity_bottom__preview_image_container);
        // At least one media entry is required because the first one supplies the thumbnail; an
        // empty list raises a checked exception.
        if (model.medias.size() == 0) {
            throw new InvalidParameterCheckedException("GoodsModel.medias' size is 0");
        }
        // Requires the hosting activity to be a ChatHistoryActivity, whose thumbnail drawable
        // factory loads the image.
        ChatHistoryActivity activity = (ChatHistoryActivity) getActivity();
        LecDrawableFactory factory = activity.getThumbDrawableFactory();
        // Builds the download URL for the first media's object id at the 300x300 image type.
        String thumbUrl = OBSUrlBuilder.buildDownloadUrl(SidType.ITEM, model.medias.get(0).oid, TidType.IMAGE_F300x300);
        // The view under the image-container id is itself the image view the factory draws into.
        factory.setImage((DImageView) thumbContainer, thumbUrl, new InputBarBitmapStatusListener(this));

        // 商品タイトル
        TextView title = (TextView) preview.findViewById(R.id.chat_history_activity_bottom__preview_title);
        title.setText(model.title);

        // 商品の値段
        TextView price = (TextView) preview.findViewById(R.id.chat_history_activity_bottom__preview_price);
        price.setText(GoodsHelper.createPriceString(model.price));

        // 商品プレビューのフタ
        View cap = preview.findViewById(R.id.chat_history_activity_bottom__preview_transparence);
        // Tapping the translucent cover over the preview hides the preview again through
        // HideGoodsPreviewClickListener.
        cap.setOnClickListener(new HideGoodsPreviewClickListener(this));

        // 定型文をセットしてカーソルを末尾へ
        inputField.setText(R.string.chat_text_send_webtrasaction_goods);
        int pos = inputField.getText().length();
        // Passing the same start and end puts the caret after the pre-filled text, for example at
        // index 12 for a 12-character string.
        inputField.setSelection(pos, pos);
    }

    /**
     * 商品プレビューを非表示にする
     */
    public void hideGoodsPreview() {
        ViewGroup preview = (ViewGroup) getRootView().findViewById(R.id.chat_history_activity_bottom__preview_container);
        // The panel is only hidden, and the next showGoodsPreview call refills the same views.
        preview.setVisibility(View.GONE);

        // インプットバーのデフォルト状態に戻す
        inputField.setText("");
    }

    /**
     * 入力不可にする
     */
    public void disable() {

        // プラスメニューを開けなくする
        getRootView().findViewById(R.id.chat_history_activity_bottom__toggle_plus_menu).setEnabled(false);

        // メッセージの入力ができない
        inputField.setEnabled(false);

        // 送信もできない
        getRootView().findViewById(R.id.chat_history_activity_bottom__send).setEnabled(false);
    }

    /**
     * @return ID
     */
    public static long getChatId(ChatHistoryInputBarController controller) {
        return controller.chatId;
    }

    /**
     * @return 入力エリア
     */
    public static EditText getInputField(ChatHistoryInputBarController controller) {
        // Returns the EditText that showGoodsPreview and hideGoodsPreview write into, so the
        // listeners can read what the user typed.
        return controller.inputField;
    }

}
