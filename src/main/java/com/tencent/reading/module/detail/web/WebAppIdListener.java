/*
 * Adds registration of an app id, with a state code, to every operation of WebViewControl.
 */
package com.tencent.reading.module.detail.web;

public interface WebAppIdListener extends WebViewControl {
    void addAppId(String appId, int state);
}
