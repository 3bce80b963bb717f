/*
 * Run on the UI thread by ReverseGeocodeTask, it logs the geocoded address, sets it as the task's
 * marker snippet, then shows the info window again so the new text appears.
 */
package unnamed;

import com.linecorp.lineec.android.util.LecLog;

final class MarkerSnippetUpdater implements Runnable {

    final ReverseGeocodeTask task;
    final StringBuffer sb;

    MarkerSnippetUpdater(final ReverseGeocodeTask task, final StringBuffer sb) {
        this.task = task;
        this.sb = sb;
    }

    @Override
    public void run() {
        LecLog.d("marker={0}, {1}", task.marker, sb.toString());
        task.marker.setSnippet(sb.toString());
        task.marker.showInfoWindow();
    }

}
