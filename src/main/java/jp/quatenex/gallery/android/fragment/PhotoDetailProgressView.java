/*
 * A loading panel with a progress bar, byte counter text and optional "loading" label, inflated as
 * its only child. initProgress resets it and updateProgress shows the running byte count.
 */
package jp.quatenex.gallery.android.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.quatenex.android.common.R;

public class PhotoDetailProgressView extends LinearLayout {
    View rootView;
    ProgressBar progressBar;
    TextView progressText;
    TextView loadingText;   // 로딩중 텍스트

    public PhotoDetailProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public PhotoDetailProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PhotoDetailProgressView(Context context) {
        super(context);
        initViews();
    }

    /**
     * The progress bar starts at 0, so a new view shows empty progress before initProgress is
     * called.
     */
    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.image_end_progress, null);
        addView(rootView);

        loadingText = (TextView) rootView.findViewById(R.id.loading_text);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_image);
        progressText = (TextView) rootView.findViewById(R.id.progress_text);
        progressBar.setProgress(0);
    }

    public void initProgress() {
        initProgress(false);
    }

    /**
     * The null check on progressBar also guards loadingText and progressText, since all three come
     * from the same inflate.
     */
    public void initProgress(boolean hideLoadingText) {
        if (progressBar != null) {
            loadingText.setVisibility(hideLoadingText ? View.GONE : View.VISIBLE);
            progressBar.setProgress(0);
            progressBar.invalidate();
            progressText.setText("");
        }

    }

    /**
     * The percent is truncated to an int, so 42.7 shows as 42. Sizes are shown as is, for example
     * "512 / 2048 bytes".
     */
    public void updateProgress(float percent, long totalSize, long currentSize) {
        progressBar.setProgress((int) percent);

        StringBuilder builder = new StringBuilder();
        builder.append(String.valueOf(currentSize));
        builder.append(" / ");
        builder.append(String.valueOf(totalSize));
        builder.append(" bytes");

        progressText.setText(builder.toString());
    }
}
