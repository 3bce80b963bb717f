/*
 * Builds a board screen in code: a 48 dp header with the title and a close button, above a WebView
 * that fills the rest of the screen and loads the URL from the intent. BoardManager.openBoard
 * starts it through createIntent, which writes the three extras that onCreate reads back. Board
 * settings come from BoardManager.getBoardInfo, which makes defaults for an unknown id, so
 * boardInfo is never null here. A back press steps through the page history first, and the page's
 * alerts appear as native dialogs.
 */
package jp.quatenex.common.android.notice.board;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.common.android.notice.board.model.BoardInfo;
import jp.quatenex.common.android.notice.res.NoticeImages;
import jp.quatenex.common.android.notice.res.NoticeLanguage;
import jp.quatenex.common.android.notice.util.UiUtils;

import unnamed.AlertDialogConfirmListener;
import unnamed.NoticeBoardCloseListener;

/**
 * Shows a board page (notice list or document, help, terms) in a WebView under a header with the
 * board title and a close button.
 */
public class NoticeBoardActivity extends Activity {

	/**
	 * Intent extra keys: createIntent writes them and onCreate reads them, so both sides depend on
	 * these same strings.
	 */
	public static final String EXTRA_BOARD_ID = "boardId";
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_TITLE = "title";

	private WebView webView;
	private TextView titleView;

	public static Intent createIntent(Context context, String boardId, String url, String title) {
		Intent intent = new Intent(context, NoticeBoardActivity.class);
		intent.putExtra(EXTRA_BOARD_ID, boardId);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		return intent;
	}

	public static void closeBoard(final NoticeBoardActivity activity) {
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String boardId = intent.getStringExtra(EXTRA_BOARD_ID);
		BoardInfo boardInfo = BoardManager.getBoardInfo(boardId);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout header = new LinearLayout(this);
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setGravity(Gravity.CENTER_VERTICAL);
		// The board's own header resource wins; 0 means none is set, and the class path header
		// image is used instead.
		if (boardInfo.headerResId != 0) {
			header.setBackgroundResource(boardInfo.headerResId);
		} else {
			header.setBackgroundDrawable(NoticeImages.getDrawable(this, NoticeImages.IMAGE_BOARD_HEADER_BACKGROUND));
		}
		titleView = new TextView(this);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18);
		String title = intent.getStringExtra(EXTRA_TITLE);
		// The title extra wins over the board's default header title; a null extra falls back to
		// headerTitle.
		titleView.setText(title != null ? title : boardInfo.headerTitle);
		// A width of 0 with weight 1 gives the title all the width the close button leaves, which
		// pushes the button to the right edge.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
		titleParams.leftMargin = UiUtils.dp2Px(this, 12);
		header.addView(titleView, titleParams);

		Button closeButton = new Button(this);
		closeButton.setText(NoticeLanguage.getString(NoticeLanguage.KEY_CLOSE));
		closeButton.setOnClickListener(new NoticeBoardCloseListener(this));
		header.addView(closeButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				UiUtils.dp2Px(this, 48)));

		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView rather than handing URLs
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new AlertWebChromeClient());
		// A height of 0 with weight 1 makes the WebView fill all the height left below the header.
		root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);

		webView.loadUrl(intent.getStringExtra(EXTRA_URL));
	}

	@Override
	public void onBackPressed() {
		// Back first moves back through the page history; the screen closes only when no history
		// is left.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Shows the page's JavaScript alerts as dialogs.
	 */
	public class AlertWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// Returning true tells the WebView this alert is handled here; the dialog can't be
			// cancelled, so its confirm button, whose listener gets the JsResult, is the only way
			// to dismiss it.
			new AlertDialog.Builder(NoticeBoardActivity.this)
					.setMessage(message)
					.setCancelable(false)
					.setPositiveButton(NoticeLanguage.getString(NoticeLanguage.KEY_CONFIRM),
							new AlertDialogConfirmListener(this, result))
					.show();
			return true;
		}
	}
}
