/*
 * Reports start, success, failure and cancel events for an app id and URL.
 */
package com.tencent.hybrid.view;

public interface EventReporter {

    void reportStart(String mAppId, String url);

    void reportSuccess(String mAppId, String url);

    void reportFailure(String mAppId, String url);

    void reportCancel(String mAppId, String url);

}
