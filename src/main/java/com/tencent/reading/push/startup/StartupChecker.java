/*
 * Callback contract with two boolean queries and a dismissal notification; NoOpStartupCallback
 * answers false to both queries.
 */
package com.tencent.reading.push.startup;

public interface StartupChecker {

    boolean canShow();

    void onDismiss();

    boolean isEnabled();
}
