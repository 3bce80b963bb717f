/*
 * Click handler that asks its NoteEndActivity to fetch the note again, by passing the held
 * activity to the static fetchNoteFor on every click.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.news.NoteEndActivity;

public final class NoteEndClickListener
	implements View.OnClickListener {
	
	public NoteEndClickListener(NoteEndActivity activity_) {
		
		this.activity = activity_;
	}

	
	final NoteEndActivity activity;

	@Override
	public final void onClick(View v) {
		NoteEndActivity.fetchNoteFor(this.activity);
	}
}
