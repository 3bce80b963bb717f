/*
 * Receives bitmap creation events for a further drawable on the report screen and reacts only to
 * failure, which is logged as a warning with its cause. The prepare, complete and cancel events
 * are ignored.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.report.ReportActivity;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class ReportStoryBitmapStatusListener implements BitmapStatusListener {
    final ReportActivity reportActivity;

    public ReportStoryBitmapStatusListener(ReportActivity activity) {
        this.reportActivity = activity;
    }

    @Override // jp.quatenex.toybox.drawablefactory.BitmapStatusListener
    public final void onPrepareCreate(DrawableFactory factory, BitmapHolderDrawable drawable) {
    }

    @Override // jp.quatenex.toybox.drawablefactory.BitmapStatusListener
    public final void onFailCreate(DrawableFactory factory, BitmapHolderDrawable drawable, Exception cause) {
        // Only a log entry is written here. The drawable is left as the factory left it, and the
        // activity is not told.
        ReportActivity.getLogger().w(cause);
    }

    @Override // jp.quatenex.toybox.drawablefactory.BitmapStatusListener
    public final void onCompleteCreate(DrawableFactory factory, BitmapHolderDrawable drawable, boolean pending) {
    }

    @Override // jp.quatenex.toybox.drawablefactory.BitmapStatusListener
    public final void onCancelCreate(DrawableFactory factory, BitmapHolderDrawable drawable) {
    }
}
