/*
 * Gives a fragment a share menu and share buttons that send the item described by getShareInfo()
 * to a messaging app by URI, to Facebook, to Instagram or to the clipboard. Each share path first
 * reloads shareInfo from the subclass. It then starts an intent, posts to the handler, or goes
 * through Facebook: the native share dialog when it can be presented, otherwise a session login
 * followed by the web feed dialog. The shareInProgress lock is shared with helper listeners
 * through static accessors and is cleared on resume, on cancel and on several exit paths.
 * lifecycleHelper must be created in onCreate before any lifecycle call or dialog tracking reaches
 * it.
 */
package com.linecorp.lineec.android.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.ShareHandler;
import unnamed.ShareFacebookCompleteListener;
import unnamed.FacebookShareCallback;
import unnamed.ShareDialogClickListener;
import unnamed.ShareLineClickListener;
import unnamed.ShareFacebookClickListener;
import unnamed.CopyUrlClickListener;
import unnamed.ShareInstagramClickListener;
import unnamed.FacebookSessionCallback;
import unnamed.FacebookLoginCallback;

public abstract class BaseShareFragment extends BaseFragment {
    protected static final String FACEBOOK_CAPTION = "LINE SHOP";

    /**
     * Set while showFeedDialog waits for a publish permission request; written in
     * onSaveInstanceState and read back in restoreInstanceState so it survives recreation.
     */
    private boolean pendingPublishReauthorization = false;
    /**
     * Lock against starting a second share; helpers set it through setShareInProgress, and this
     * class clears it on cancel, on resume, after the native dialog is handed off, and when share
     * info has no link.
     */
    private boolean shareInProgress = false;

    private int shareCount = 0;

    /**
     * The active session must hold every entry here before showFeedDialog builds the feed dialog.
     */
    private static final List<String> publishPermissions = Arrays.asList("publish_actions");

    /**
     * Called by onOptionsItemSelected before the share list is shown.
     */
    public abstract int getItemsForShare();
    /**
     * Supplies the keys read here: link, shareToLineText, facebookName, facebookCaption,
     * facebookDescription, pictureUrl300 and pictureUrl640.
     */
    public abstract HashMap<String, String> getShareInfo();

    /**
     * Receives the message that shareToInstagram posts, with the picture URL as its object.
     */
    private final Handler handler = new ShareHandler(BaseShareFragment.this);

    /**
     * Every lifecycle override below dereferences this, so it must already be built in onCreate.
     */
    private UiLifecycleHelper lifecycleHelper;

    /**
     * Last map loaded by a share call or set through setShareInfo; showFeedDialog reads it without
     * reloading, so it holds whatever the preceding share call stored.
     */
    private HashMap<String, String> shareInfo;
    /**
     * Used as the callback on both session opening paths in openSessionForShare.
     */
    private Session.StatusCallback sessionCallback = new FacebookLoginCallback(BaseShareFragment.this);

    // accessors for the share helper classes
    public static HashMap getShareInfoOf(BaseShareFragment fragment) {
        return fragment.shareInfo;
    }

    /**
     * Returns the map it stored, like an assignment expression.
     */
    public static HashMap setShareInfo(BaseShareFragment fragment, HashMap shareInfo) {
        fragment.shareInfo = shareInfo;
        return shareInfo;
    }

    public static void printSessionState(SessionState state) {
        logSessionState(state);
    }

    /**
     * Returns the value it wrote, like an assignment expression.
     */
    public static boolean setShareInProgress(BaseShareFragment fragment, boolean shareInProgress) {
        fragment.shareInProgress = shareInProgress;
        return shareInProgress;
    }

    public static boolean isShareInProgress(BaseShareFragment fragment) {
        return fragment.shareInProgress;
    }

    /**
     * Gives outside helpers access to the private showFeedDialog.
     */
    public static void showFeedDialogFor(BaseShareFragment fragment) {
        fragment.showFeedDialog();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null, so this base draws no view of its own.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the facebook login activity
        if (requestCode == 64206) {
            // The active session gets this result first; the lifecycle helper below then receives
            // it as well.
            Session.getActiveSession().onActivityResult(getActivity(), requestCode, resultCode, data);
            // A cancelled result releases the share lock so the user can try again.
            if (resultCode == Activity.RESULT_CANCELED) {
                shareInProgress = false;
                LecLog.d("facebook web canceled!");
            }
        }
        // Runs for every request code, not only the one matched above, so the helper can finish
        // dialog calls it tracks.
        lifecycleHelper.onActivityResult(requestCode, resultCode, data, new FacebookShareCallback(BaseShareFragment.this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts empty, so code that reads it before the first share sees an empty map rather than
        // null.
        shareInfo = new HashMap<String, String>();
        lifecycleHelper = new UiLifecycleHelper(getActivity(), new FacebookSessionCallback(BaseShareFragment.this));
        lifecycleHelper.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Coming back from any share screen ends the lock here, including the web feed path, which
        // never clears it itself.
        shareInProgress = false;

        // check facebook session status
        Session session = Session.getActiveSession();
        // Only opened or closed sessions are logged; logSessionState prints nothing for other
        // states.
        if (session != null && (session.isOpened() || session.isClosed())) {
            logSessionState(session.getState());
        }

        lifecycleHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleHelper.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under this key; restoreInstanceState falls back to false when the key is absent.
        outState.putBoolean("pendingPublishReauthorization", pendingPublishReauthorization);
        lifecycleHelper.onSaveInstanceState(outState);
    }

    /**
     * State is saved in onSaveInstanceState instead.
     */
    @Override
    public void saveInstanceState(Bundle outState) {
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            pendingPublishReauthorization = savedInstanceState.getBoolean("pendingPublishReauthorization", false);
        }
    }

    @Override
    public void restoreParam(Bundle arguments) {
        // NOOP
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With no attached activity, the event is dropped but still reported as handled.
        if (getActivity() != null) {
            switch (item.getItemId()) {
                case R.id.share:
                    getItemsForShare();
                    // Each entry of share_item_list becomes one row, and the click listener
                    // receives the chosen position.
                    String[] shareItemList = getResources().getStringArray(R.array.share_item_list);

                    AlertDialog alertDialog = new AlertDialog
                            .Builder(getActivity())
                            .setItems(shareItemList, new ShareDialogClickListener(BaseShareFragment.this))
                            .create();
                    alertDialog.show();
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

    /**
     * A null view is ignored, so a layout may omit any of these share buttons.
     */
    public void setViewForShareToLine(View shareToLineView) {
        if (shareToLineView != null) {
            shareToLineView.setOnClickListener(new ShareLineClickListener(BaseShareFragment.this));
        }
    }

    public void setViewForShareToFacebook(View shareToFacebookView) {
        if (shareToFacebookView != null) {
            shareToFacebookView.setOnClickListener(new ShareFacebookClickListener(BaseShareFragment.this));
        }
    }

    public void setViewForCopyShareUrl(View shareCopyUrlView) {
        if (shareCopyUrlView != null) {
            shareCopyUrlView.setOnClickListener(new CopyUrlClickListener(BaseShareFragment.this));
        }
    }

    public void setViewForShareToInstagram(View shareToInstagramView) {
        if (shareToInstagramView != null) {
            shareToInstagramView.setOnClickListener(new ShareInstagramClickListener(BaseShareFragment.this));
        }
    }

    public void copyShareUrl() {
        // Copies the link value, then shows a confirmation dialog.
        shareInfo = this.getShareInfo();
        final String url = shareInfo.get("link");
        UIUtils.copyToClipboard(getActivity(), url);
        UIUtils.showCommonDialog(getActivity(), R.string.copyok);
    }

    public void shareToLine() {
        shareInfo = this.getShareInfo();
        final String linePrefixUri;
        if (isPackageInstalled("jp.quatenex.line.android")) {
            linePrefixUri = "line://msg/text/";
        } else {
            linePrefixUri = "http://line.quatenex.jp/R/msg/text/?";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(linePrefixUri);
        sb.append(shareInfo.get("shareToLineText"));

        // ACTION_VIEW lets the system send the URI to the installed app or to a browser.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString())));
    }

    public void shareToInstagram() {
        // check Instagram is installed
        if (!isPackageInstalled("com.instagram.android")) {
            // Shows a failure dialog and leaves shareInfo unchanged.
            UIUtils.showCommonDialog(getActivity(), R.string.share_to_instagram_fail);
        } else {
            shareInfo = this.getShareInfo();

            final String url = shareInfo.get("pictureUrl640");
            // A blank or missing pictureUrl640 ends the call silently; otherwise message code 10
            // carries the URL to the handler.
            if (StringUtils.isNotBlank(url)) {
                // start processing
                Message msg = handler.obtainMessage(10, url);
                handler.sendMessage(msg);
            }
        }
    }

    public void shareToFacebook() {
        shareInfo = this.getShareInfo();
        // Without a link there is nothing to share, so the else branch releases the lock at once.
        if (shareInfo != null && shareInfo.containsKey("link")) {
            // The native share dialog is used only when it can be presented; otherwise the web
            // feed path through openSessionForShare is taken.
            if (FacebookDialog.canPresentShareDialog(getActivity()
                    .getApplicationContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {

                final FacebookDialog.ShareDialogBuilder shareDialogBuilder = new FacebookDialog.ShareDialogBuilder(getActivity())
                                                                                        .setLink(shareInfo.get("link"))
                                                                                        .setName(shareInfo.get("facebookName"))
                                                                                        .setCaption(shareInfo.get("facebookCaption"))
                                                                                        .setDescription(shareInfo.get("facebookDescription"));
                // The picture is optional and is set only when it is non-blank.
                if (shareInfo.containsKey("pictureUrl300")) {
                    final String picture = shareInfo.get("pictureUrl300");
                    if (StringUtils.isNotBlank(picture)) {
                        shareDialogBuilder.setPicture(picture);
                    }
                }
                try {
                    FacebookDialog shareDialog = shareDialogBuilder.build();
                    // Tracking the call lets lifecycleHelper.onActivityResult route this dialog's
                    // result to FacebookShareCallback.
                    lifecycleHelper.trackPendingDialogCall(shareDialog.present());
                    // The lock is released as soon as the dialog is handed off, unlike the feed
                    // path, which waits for onResume.
                    shareInProgress = false;
                } catch (FacebookException e) {
                    // fall back to the feed dialog
                    openSessionForShare();
                }

            } else {
                openSessionForShare();
            }
        } else {
            shareInProgress = false;
        }
    }

    /**
     * An open session goes straight to the feed dialog. A session that is neither opened nor
     * closed is opened for read with sessionCallback, and a closed one is replaced through
     * openActiveSession with login UI allowed. Any exception is caught and ignored, leaving
     * shareInProgress as it was.
     */
    private void openSessionForShare() {
        try {
            if (Session.getActiveSession() != null && Session.getActiveSession().isOpened()) {
                showFeedDialog();
            } else {
                // login and share
                Session session = Session.getActiveSession();
                if (!session.isOpened() && !session.isClosed()) {
                    // login!
                    session.openForRead(new Session.OpenRequest(BaseShareFragment.this).setCallback(sessionCallback));
                } else {
                    Session.openActiveSession(getActivity(), BaseShareFragment.this, true, sessionCallback);
                }
            }
        } catch (Exception e) {
            // cancel
        }
    }

    /**
     * Logs nothing for states that are neither opened nor closed.
     */
    private static void logSessionState(SessionState state) {
        if (state.isOpened()) {
            LecLog.i("Logged in...");
        } else if (state.isClosed()) {
            LecLog.i("Logged out...");
        }
    }

    /**
     * Returns true when every element of the first collection is in the second; with
     * publishPermissions first and the session's permissions second, true means publish_actions is
     * already granted. An empty first collection gives true.
     */
    private static boolean containsAllPermissions(Collection<String> superSet, Collection<String> subSet) {
        for (String permission : superSet) {
            if (!subSet.contains(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the feed parameters from the stored shareInfo, then requests the publish permission
     * and returns if it is missing; only when the permission is held does it show the web feed
     * dialog, whose result goes to ShareFacebookCompleteListener.
     */
    private void showFeedDialog() {
        // Cleared on entry and set again below only when a new permission request starts.
        pendingPublishReauthorization = false;

        // A detached or destroyed fragment cannot show a dialog, so the lock is released and
        // nothing is posted.
        if (isDetached() || isFragmentDestroyed()) {
            shareInProgress = false;
            return;
        }

        Bundle params = new Bundle();
        params.putString("link", shareInfo.get("link"));
        params.putString("name", shareInfo.get("facebookName"));
        params.putString("caption", shareInfo.get("facebookCaption"));
        params.putString("description", shareInfo.get("facebookDescription"));

        if (shareInfo.containsKey("pictureUrl300")) {
            final String picture = shareInfo.get("pictureUrl300");
            if (StringUtils.isNotBlank(picture)) {
                params.putString("picture", picture);
            }
        }

        Session session = Session.getActiveSession();
        LecLog.d("++++ session : {0}", session.getState());
        List<String> permissions = session.getPermissions();

        if (!containsAllPermissions(publishPermissions, permissions)) {
            pendingPublishReauthorization = true;
            // The grant arrives later; the flag set above marks this share as waiting for it.
            session.requestNewPublishPermissions(new Session.NewPermissionsRequest(BaseShareFragment.this, publishPermissions));
            return;
        }

        WebDialog feedDialog = (
                new WebDialog.FeedDialogBuilder(getActivity(),
                        Session.getActiveSession(),
                    params))
                .setOnCompleteListener(new ShareFacebookCompleteListener(BaseShareFragment.this))
                .build();

        feedDialog.show();

        // the share lock is reset in onResume
    }

    /**
     * A NameNotFoundException from the lookup means the package is not installed; an attached
     * activity is required.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
