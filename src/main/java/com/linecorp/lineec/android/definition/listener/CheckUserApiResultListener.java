/*
 * Handles the user-check API response. On success it stores the returned user id and name in the
 * login, logging and analytics helpers, and it may show an "unbound" error dialog at most once per
 * day. The time of the last display is kept in the USER_INFO shared preferences. Three
 * user-related error types get their own runnables, which are registered after the parent's
 * defaults and so take precedence in the inherited command map.
 */
package com.linecorp.lineec.android.definition.listener;

import android.app.Activity;

import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.account.RegisteredUserModel;
import com.linecorp.lineec.android.data.model.account.RegisteredUserModelResponse;
import com.linecorp.lineec.android.data.type.ErrorType;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.GaHelper;
import com.linecorp.lineec.android.util.UIUtils;
import com.nhncorp.nelo2.android.NeloLog;

import jp.quatenex.line.android.sharedpref.SharedPrefKey;
import jp.quatenex.line.android.sharedpref.SharedPrefUtils;

import unnamed.CheckUserDialogClickListener;
import unnamed.RegisterActivityLauncher;
import unnamed.ConfirmAlertRunnable;
import unnamed.RegisterActivityWithFlagLauncher;

public class CheckUserApiResultListener extends SimpleOnApiResultListener<RegisteredUserModelResponse> {

    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000.
     */
    private static long UNBOUND_INTERVAL_MILLIS = 24*60*60*1000;

    /**
     * Defaults to true; only the three-argument constructor can turn the unbound dialog off.
     */
    private boolean showUnboundDialog = true;

    private final Runnable unregisteredCommand;
    private final Runnable notInWhiteListCommand;
    private final Runnable registeredFromChannelCommand;

    public CheckUserApiResultListener(Activity activity) {
        super(activity);

        // The runnables are built before registerCommands() runs because it reads these fields;
        // the super constructor has already registered its defaults by this point.
        this.unregisteredCommand = new RegisterActivityLauncher(this);
        this.notInWhiteListCommand = new ConfirmAlertRunnable(this);
        this.registeredFromChannelCommand = new RegisterActivityWithFlagLauncher(this);

        registerCommands();
    }

    public CheckUserApiResultListener(Activity activity, LoadingVisualizer visualizer) {
        super(activity, visualizer);

        this.unregisteredCommand = new RegisterActivityLauncher(this);
        this.notInWhiteListCommand = new ConfirmAlertRunnable(this);
        this.registeredFromChannelCommand = new RegisterActivityWithFlagLauncher(this);

        registerCommands();
    }

    public CheckUserApiResultListener(
            Activity activity,
            LoadingVisualizer visualizer,
            boolean showUnboundDialog) {

        // Delegates so that the commands get registered, then overrides the default dialog flag.
        this(activity, visualizer);

        this.showUnboundDialog = showUnboundDialog;
    }


    /**
     * Runs after the parent constructor, and addCommand keeps the last runnable for each type, so
     * this USER_NOT_IN_WHITE_LIST entry replaces the one the parent mapped.
     */
    private void registerCommands() {
        addCommand(ErrorType.USER_UNREGISTERED, unregisteredCommand);
        addCommand(ErrorType.USER_NOT_IN_WHITE_LIST, notInWhiteListCommand);
        addCommand(ErrorType.USER_REGISTERED_FROM_CHANNEL, registeredFromChannelCommand);
    }

    @Override
    public void onSuccess(RegisteredUserModelResponse model) {
        if (model != null) {
            RegisteredUserModel result = model.result;

            if (result.message != null &&
                result.message.errorCode == ErrorType.USER_UNBOUND.code){

                // A stored 0 means no display was ever recorded. For example, with a stored time
                // of 1,000,000 the dialog shows again once the clock reaches 87,400,000 or later.
                long previousUnboundTime = getPreviousUnboundTime();
                boolean alreadyShowDialog = true;

                // 알림을 표시하지 않았거나, 최종 메시지 표시 후 1일 경과시 다시 표시
                if (previousUnboundTime == 0 ||
                    System.currentTimeMillis() >= previousUnboundTime + UNBOUND_INTERVAL_MILLIS) {
                    alreadyShowDialog = false;
                }

                if (!alreadyShowDialog) {
                    // The display time is saved only when the dialog is actually shown, so with
                    // the flag off the one-day window never starts and every unbound response
                    // stays eligible.
                    if (showUnboundDialog) {
                        setUserUnboundTime(System.currentTimeMillis());
                        UIUtils.showErrorDialog(
                            activity,
                            result.message.errorMessage,
                            new CheckUserDialogClickListener(this),
                            false);
                    }
                }
            }

            LoginFacade.setUserId(result.id);
            LoginFacade.setUserName(result.name);


            NeloLog.setUserID(String.valueOf(result.id));
            GaHelper.getInstance().setUserId(result.id);

            StaticInfoHolder.setRegisteredUserInfo(result);
        }
    }

    public static long getPreviousUnboundTime() {
        // Returns 0 when no time was ever stored, and onSuccess reads that as "never shown".
        return SharedPrefUtils.open(SharedPrefKey.USER_INFO).getLong("userUnboundTime", 0L);
    }

    public static void setUserUnboundTime(long value) {
        SharedPrefUtils.open(SharedPrefKey.USER_INFO).putValue("userUnboundTime", value);
    }

    /**
     * USER_INFO 설정을 모두 지워 unbound time 초기화
     */
    public static void clearUnboundTime() {
        // After this call getPreviousUnboundTime returns 0, so the next unbound response shows the
        // dialog again.
        SharedPrefUtils.open(SharedPrefKey.USER_INFO).clearAll();
    }
}
