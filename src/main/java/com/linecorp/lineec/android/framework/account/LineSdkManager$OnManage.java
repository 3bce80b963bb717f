package com.linecorp.lineec.android.framework.account;

/**
 * Result of a LineSdkManager operation (login, profile, access token).
 */
public interface LineSdkManager$OnManage {

    void onSuccess(Object result);

    void onFail(Throwable throwable);
}
