package com.tencent.mtt.base.stat.interfaces;

/**
 * Supplied through IExtraReportProvider.getLoginInfoReporter for login statistics.
 */
public interface LoginInfoReporter {
    void reportLogin(String account, int type, String extra);

    void setLoggedIn(boolean loggedIn);

    void setLoginTime(long time);

    void setLoginType(int type);
}
