package com.tencent.thinker.framework.base.lifecycle;

/**
 * The app lifecycle service: tracks whether the app is in the foreground, why it came there, and
 * whether this start is a cold one.
 */
public interface IAppLifecycle {

    void addOnAppStatusCallback(AppStatusCallback appStatus);

    void enterForeground(int reason);

    void enterBackground(int reason);

    void hadWindowFocus();

    void setCaller(String caller);

    String getCaller();

    void setReason(int reason);

    boolean isColdStart();

    boolean isInForeground();

    void appFirstVisible();
}
