/*
 * Takes a custom view that a web page asks to show, such as a video, out of the page and into a
 * separate fullscreen container. onShowCustomView hides the normal container, adds the view to the
 * fullscreen container, forces landscape and calls toggledFullscreen(true). onHideCustomView
 * reverses these steps and forces portrait. Both show overloads and the hide path share
 * customView, customViewCallback, videoView and mediaPlayer as the record of what is on screen.
 * The hosting activity drives pauseVideoView, releaseVideoView and resumeVideoView from its
 * lifecycle and calls release() last, because the show, hide and toggle paths dereference
 * activity.
 */
package com.linecorp.lineec.android.app.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.linecorp.lineec.android.helper.ActionBarHelper;

public class CustomWebviewActivity$FullscreenableChromeClient extends WebChromeClient implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    /**
     * One static params object that fills the container in both directions; both show paths attach
     * custom views with it.
     */
    private static final FrameLayout.LayoutParams fullScreenLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    /**
     * Set when a custom view is shown and cleared by onHideCustomView, which does nothing while it
     * is null.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private LinearLayout fullscreenContainer;
    private LinearLayout normalContainer;
    /**
     * Captured only by onPrepared, whose listener is registered on the pre-Honeycomb path; cleared
     * on hide.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Cleared by release(); the show, hide and toggle paths dereference it, so they must not run
     * afterwards.
     */
    protected Activity activity = null;
    /**
     * Only set on the pre-Honeycomb path, from the focused child of the custom view.
     */
    private VideoView videoView;

    public CustomWebviewActivity$FullscreenableChromeClient(Activity activity, LinearLayout normalContainer, LinearLayout fullscreenContainer) {
        this.activity = activity;
        this.normalContainer = normalContainer;
        this.fullscreenContainer = fullscreenContainer;
    }

    public void release() {
        this.activity = null;
    }

    public void pauseVideoView() {
        if(this.videoView != null && this.videoView.canPause() && this.videoView.isPlaying()) {
            this.videoView.pause();
        }
    }

    public void releaseVideoView() {
        if(this.videoView != null) {
            this.videoView.stopPlayback();
        }
    }

    public void resumeVideoView(WebView webView) {
        // A view that is still held but has no parent is shown again through the two-argument
        // overload before playback restarts.
        if(this.customViewCallback != null && this.customView != null && this.customView.getParent() == null) {
            this.onShowCustomView(this.customView, this.customViewCallback);
        }

        if(this.videoView != null) {            
            // start() is tried first; if the player is in a state where it throws
            // IllegalStateException, resume() is used instead.
            try {
                this.videoView.start();
            } catch (IllegalStateException e) {
                this.videoView.resume();    
            }
            
        }
    }

    public boolean isFullScreenMode() {
        // True when the fullscreen container is visible and both a view and a callback are held;
        // otherwise this is whether the captured MediaPlayer is playing, or false when none was
        // captured.
        return this.fullscreenContainer != null && this.fullscreenContainer.getVisibility() == View.VISIBLE && this.customView != null && this.customViewCallback != null ? true : ((this.mediaPlayer == null) ? false : this.mediaPlayer.isPlaying());
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        CustomWebviewActivity.getLog().debug("onPrepared - MediaPlayer:" + mp);
        this.mediaPlayer = mp;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        CustomWebviewActivity.getLog().debug("onBufferingUpdate - MediaPlayer:" + mp + "/progress:" + percent);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        CustomWebviewActivity.getLog().debug("onError - MediaPlayer:" + mp + "/what:" + what + "/extra:" + extra);
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        CustomWebviewActivity.getLog().debug("onCompletion - MediaPlayer:" + mp);
        // Pausing must come before hiding, because onHideCustomView clears videoView and
        // pauseVideoView could then no longer reach the player.
        this.pauseVideoView();
        this.onHideCustomView();
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        CustomWebviewActivity.getLog().debug("onShowCustomView - called > customview:" + view + "/requestedOrientation:" + requestedOrientation);
        // Only one custom view is shown at a time. A second one is dismissed at once through its
        // callback. requestedOrientation is ignored and landscape is forced.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if(this.customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            
            this.customView = view;
            this.customViewCallback = callback;
            this.normalContainer.setVisibility(View.GONE);
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);         
            view.setLayoutParams(fullScreenLayoutParams);
            this.fullscreenContainer.addView(view, fullScreenLayoutParams);
            this.fullscreenContainer.setVisibility(View.VISIBLE);
            this.fullscreenContainer.bringToFront();
            this.toggledFullscreen(true);
        }

        // The base implementation still runs after the view has been attached, on every API level.
        super.onShowCustomView(view, requestedOrientation, callback);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Stores the view and callback unconditionally, overwriting any held ones; only the
        // three-argument overload rejects a second view.
        super.onShowCustomView(view, callback);
        CustomWebviewActivity.getLog().debug("onShowCustomView - called > customview:" + view);
        this.customView = view;
        this.customViewCallback = callback;
        // Only before Honeycomb, and only when the view is a FrameLayout whose focused child is a
        // VideoView, is that player taken over so this class receives its prepared, completion and
        // error events.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && view instanceof FrameLayout && ((FrameLayout)view).getFocusedChild() instanceof VideoView) {
            VideoView focusedVideoView = (VideoView)((FrameLayout)view).getFocusedChild();
            focusedVideoView.setOnPreparedListener(this);
            focusedVideoView.setOnCompletionListener(this);
            focusedVideoView.setOnErrorListener(this);
            this.videoView = focusedVideoView;
        }

        this.normalContainer.setVisibility(View.GONE);
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);         
        this.fullscreenContainer.addView(view, fullScreenLayoutParams);
        this.fullscreenContainer.setVisibility(View.VISIBLE);
        this.fullscreenContainer.bringToFront();
        this.toggledFullscreen(true);
        // Starts playback at once when a VideoView was captured by this call or by an earlier
        // show.
        if(this.videoView != null) {
            this.videoView.start();
        }
    }

    @Override
    public void onHideCustomView() {
        CustomWebviewActivity.getLog().debug("onHideCustomView");
        if(this.customView != null) {
            // Window flags are restored first, then the view is detached, and only then is the
            // page told the view was hidden.
            this.toggledFullscreen(false);
            this.fullscreenContainer.setVisibility(View.GONE);
            this.fullscreenContainer.removeView(this.customView);
            // The page's callback is skipped when its class name contains ".chromium.", so only
            // other implementations receive onCustomViewHidden here.
            if(this.customViewCallback != null && !this.customViewCallback.getClass().getName().contains(".chromium.")) {
                this.customViewCallback.onCustomViewHidden();
            }

            // Clearing these fields makes isFullScreenMode false and lets a later show take a new
            // view.
            this.customViewCallback = null;
            this.customView = null;
            this.mediaPlayer = null;
            this.videoView = null;
            // Leaving fullscreen always forces portrait, whatever the orientation was before.
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.normalContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flags are added with OR and removed with AND-NOT, so other window flags are left alone;
     * FLAG_KEEP_SCREEN_ON keeps the display awake while fullscreen.
     */
    public void toggledFullscreen(boolean fullscreen) {
        Window window = this.activity.getWindow();
        if(fullscreen) {
            WindowManager.LayoutParams att = window.getAttributes();
            att.flags = att.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            att.flags = att.flags | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            window.setAttributes(att);
            // Low-profile mode dims the system bars on Ice Cream Sandwich and later, and
            // SYSTEM_UI_FLAG_VISIBLE restores them on leaving.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        } else {
            WindowManager.LayoutParams att = window.getAttributes();
            att.flags = att.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            att.flags = att.flags & ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            window.setAttributes(att);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        if(fullscreen) {
            ActionBarHelper.getActionBar(activity).hide();
        } else {
            ActionBarHelper.getActionBar(this.activity).show();
        }
    }
}
