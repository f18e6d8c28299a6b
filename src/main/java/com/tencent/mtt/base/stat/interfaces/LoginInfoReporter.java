/*
 * Declares login statistics callbacks for the caller app, login start time and login type, plus a
 * save that takes an exit flag.
 */
package com.tencent.mtt.base.stat.interfaces;

public interface LoginInfoReporter {
    void reportCallerApp(String callerAppName, int callerAppPosition, String callerAction);

    void save(boolean isExit);

    void reportLoginStart(long time);

    void reportLoginType(int type);
}
