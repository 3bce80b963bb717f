/*
 * Shows one note, with a relative date, a title and a body whose links are made clickable. The
 * note comes either as a parcel in the launching intent or is fetched by id through the API.
 * Static helpers give the result and click listener classes access to the activity's private
 * fetch, note field, content display and error view. A mode passed as an enum ordinal picks buyer
 * or seller theming.
 */
package com.linecorp.lineec.android.app.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.util.DateUtils;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.news.NoteModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ErrorViewHelper;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.helper.ThemeHelper;
import com.linecorp.lineec.android.util.LecTextLinkify;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.util.LinkifyUtil$LinkSpec;

import unnamed.NoteEndResultListener;
import unnamed.NoteEndClickListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;

public class NoteEndActivity extends BaseFragmentActivity {

	private StaticInfoHolder$Mode mode;
	private long noteId;
	private NoteModel note;

	private View errorView;
	private TextView dateText;
	private TextView titleText;
	private TextView contentText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mode must already be set by restoreParam here, because it picks the title and base
		// theme.
		ThemeHelper.setTitleWithTheme(this, mode == StaticInfoHolder$Mode.SELLER, R.string.title_news);
		ThemeHelper.setBaseTheme(this, mode == StaticInfoHolder$Mode.SELLER);

		// In seller mode the action bar also takes the background color of the user's own shop
		// theme.
		if (mode == StaticInfoHolder$Mode.SELLER) {
			ActionBarHelper.setBackgroundColor(this,
					UIUtils.parsePlaceholderColor(StaticInfoHolder.getMyShop().theme.bgColor));
		}

		setContentView(R.layout.lec_activity_note);

		errorView = findViewById(R.id.error_view);
		dateText = (TextView) findViewById(R.id.note_date_txt);
		titleText = (TextView) findViewById(R.id.note_title_txt);
		contentText = (TextView) findViewById(R.id.note_txt);

		// A note passed in the intent is shown directly with no request; otherwise the note is
		// fetched by noteId.
		if (note != null) {
			showContent();
		} else {
			fetchNote();
		}
	}

	@Override
	protected void restoreParam(Intent intent) {
		// A missing noteId extra gives 0.
		noteId = intent.getLongExtra("noteId", 0);
		note = intent.getParcelableExtra("note");
		// "where" carries the enum ordinal, and a missing extra defaults to BUYER. An ordinal
		// outside the enum's range throws ArrayIndexOutOfBoundsException.
		mode = StaticInfoHolder$Mode.values()[intent.getIntExtra("where", StaticInfoHolder$Mode.BUYER.ordinal())];
	}

	@Override
	protected void restoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	protected void saveInstanceState(Bundle outState) {
	}

	@Override
	public void release() {
	}

	@Override
	public void restore() {
	}

	private void showContent() {
		if (note != null) {
			// The error view is hidden whenever content is shown, so it is cleared after a
			// successful retry.
			errorView.setVisibility(View.GONE);

			dateText.setText(DateUtils.getRelativeDateString(note.updated));
			titleText.setText(note.title);

			SpannableStringBuilder contentString = new SpannableStringBuilder(note.content);
			// Links are marked up inside the builder. The movement method is attached only when at
			// least one link was found, so plain text is left untouched.
			ArrayList<LinkifyUtil$LinkSpec> specs = LecTextLinkify.addLinks(contentString, Linkify.ALL);
			if (specs != null && specs.size() > 0) {
				LecTextLinkify.addLinkMovementMethod(contentText);
			}

			contentText.setText(contentString);
		}
	}

	private void fetchNote() {
		DataProvider.query(
				new ApiAccess(),
				new ApiParam$Builder(ApiParam$Raw.GET_NOTE).setActivity(this).setPath(String.valueOf(noteId)).create(),
				new NoteEndResultListener(this, this, this)
				);
	}

	/**
	 * These static accessors let the separate listener classes reach private members.
	 */
	public static void fetchNoteFor(NoteEndActivity activity) {
		activity.fetchNote();
	}

	public static void setNote(NoteEndActivity activity, NoteModel note) {
		activity.note = note;
	}

	public static void showContent(NoteEndActivity activity) {
		activity.showContent();
	}

	// shows the error view with a retry button
	public static void showError(NoteEndActivity activity, Exception e, int errorType) {
		// The message comes from the exception, and the retry click listener is bound to this
		// activity.
		ErrorViewHelper.setErrorViewWithButton(activity.errorView, ExceptionHelper.getMessage(e), errorType,
				new NoteEndClickListener(activity));
		activity.errorView.setVisibility(View.VISIBLE);
	}

	/**
	 * The note is carried as a parcel with no noteId, so onCreate shows it without fetching.
	 */
	public static Intent createIntent(Context context, StaticInfoHolder$Mode mode, NoteModel note) {
		Intent intent = new Intent(context, NoteEndActivity.class);
		intent.putExtra("where", mode.ordinal());
		intent.putExtra("note", note);

		return intent;
	}

	/**
	 * Only the id is carried, so onCreate always fetches the note.
	 */
	public static Intent createIntent(Context context, StaticInfoHolder$Mode mode, long noteId) {
		Intent intent = new Intent(context, NoteEndActivity.class);
		intent.putExtra("where", mode.ordinal());
		intent.putExtra("noteId", noteId);

		return intent;
	}

}
