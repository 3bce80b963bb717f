/*
 * Shows the chat rooms screen by inflating a layout and passing the work of filling it to a
 * ChatRoomsContentsAreaController. The controller is built once the activity exists, with a
 * thumbnail image factory and the current mode. The fragment drives the controller's lifecycle:
 * restore then refresh on resume, and release on pause, and the same again through the restore and
 * release hooks. While resumed and logged in, it listens for a local chat-refresh broadcast
 * through a receiver bound to this fragment. The mode survives recreation as an enum ordinal under
 * the "where" key, and a progress dialog is created on first use and shown or dismissed on
 * request.
 */
package com.linecorp.lineec.android.app.fragment.chat;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ShopObservableCallbacks;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.app.ProgressDialogEx;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.controller.chat.ChatRoomsContentsAreaController;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.CheckUserApiResultListener;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import unnamed.ChatRoomsReceiver;
import unnamed.ChatRoomsCancelListener;

public class ChatRoomsFragment extends BaseFragment implements ShopObservableCallbacks {

    public static final String TAG = ChatRoomsFragment.class.getSimpleName();

    /**
     * A single chat logger shared by every instance; getLogger hands it to code outside the class.
     */
    private static final LecLog.Loggable logger = LecLog.newChatLogger(TAG);

    private ChatRoomsContentsAreaController contentsAreaController;
    private LecThumbImageDrawableFactory imageDrawableFactory;
    /**
     * Created with the fragment and reused. onResume registers it only while logged in, and
     * onPause unregisters it on every pause.
     */
    private BroadcastReceiver refreshReceiver = new ChatRoomsReceiver(this);
    /**
     * Null until restoreParam or restoreInstanceState sets it. saveInstanceState calls ordinal()
     * on it, so it must be set before state is saved.
     */
    private StaticInfoHolder$Mode mode;
    private ProgressDialogEx progressDialog;

    @Override
    protected View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle saveInstanceState) {
        // Inflating with a null parent means the layout root's XML layout params are not resolved
        // against a container.
        return inflater.inflate(R.layout.chat_rooms, null);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.imageDrawableFactory = new LecThumbImageDrawableFactory(getActivity());
        this.manageDrawableFactory(imageDrawableFactory);
        // If the activity is missing, the NullActivityException is only logged as a warning and
        // contentsAreaController stays null. restore, release and getScrollable check for that
        // null.
        try {
            this.contentsAreaController = new ChatRoomsContentsAreaController((BaseFragmentActivity)getActivity(), this, imageDrawableFactory, mode);
        } catch (final NullActivityException e) {
            logger.w(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.contentsAreaController.restore();
        this.contentsAreaController.refresh();
        // The receiver is registered only for logged-in users, so a logged-out user gets no
        // chat-refresh broadcasts here.
        if (LoginFacade.isLogined()) {
            final IntentFilter filter = new IntentFilter("com.linecorp.lineec.android.chatRefresh");
            LecBroadcastManager.registerReceiver(refreshReceiver, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.contentsAreaController.release();
        // Closes any dialog that showProgress left open, so it does not stay on screen while the
        // fragment is paused.
        this.dismissProgress();
        LecBroadcastManager.unregisterReceiver(refreshReceiver);
    }

    @Override
    public void restore() {
        super.restore();
        if (contentsAreaController != null) {
            contentsAreaController.restore();
            contentsAreaController.refresh();
        }
    }

    @Override
    public void release() {
        super.release();
        if (contentsAreaController != null) {
            contentsAreaController.release();
        }
    }

    @Override
    protected void restoreParam(final Bundle saveInstanceState) {
        // Decodes the mode from its saved ordinal, with BUYER as the default. With no "where" key,
        // BUYER.ordinal() is read back and values()[that] yields BUYER. A stored int outside the
        // enum's range throws ArrayIndexOutOfBoundsException.
        mode = StaticInfoHolder$Mode.values()[saveInstanceState.getInt("where", StaticInfoHolder$Mode.BUYER.ordinal())];
    }

    @Override
    protected void saveInstanceState(final Bundle outState) {
        // Stores only the ordinal, so reordering the Mode constants changes what previously saved
        // values decode to.
        outState.putInt("where", mode.ordinal());
    }

    @Override
    protected void restoreInstanceState(final Bundle savedInstanceState) {
        // Uses the same decoding and BUYER default as restoreParam.
        mode = StaticInfoHolder$Mode.values()[savedInstanceState.getInt("where", StaticInfoHolder$Mode.BUYER.ordinal())];
    }

    @Override
    public Scrollable getScrollable() {
        // Stays null when the controller was never built.
        final Scrollable result;
        if (contentsAreaController != null) {
            result = contentsAreaController.getScrollable();
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public void showProgress() {
        // The dialog is built once and then reused by later calls, with a cancel listener bound to
        // this fragment.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogEx(getActivity());
            progressDialog.setOnCancelListener(new ChatRoomsCancelListener(this));
        }
        progressDialog.show();
    }

    @Override
    public void dismissProgress() {
        // Does nothing if showProgress has never run.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends a USER_INFO request with the current login headers. The result goes to
     * CheckUserApiResultListener, built with the activity and a null second argument.
     */
    protected void checkRegisteredUser() {
        final ApiParam param =
                new ApiParam$Builder(ApiParam$Raw.USER_INFO).setHeaders(LoginFacade.getHttpHeaders()).create();
        DataProvider.query(new ApiAccess(), param, new CheckUserApiResultListener(getActivity(), null));
    }

    /**
     * Static accessor for the private controller. It can return null when the controller failed to
     * build.
     */
    public static ChatRoomsContentsAreaController getContentsAreaController(final ChatRoomsFragment fragment) {
        return fragment.contentsAreaController;
    }

    public static LecLog.Loggable getLogger() {
        return logger;
    }
}
