/*
 * Declares an @Service interface taking an event id with Properties, plus a callback on WebView
 * creation.
 */
package com.tencent.thinker.basecomponent.base.injectee;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

import java.util.Properties;

@Service
public interface IReporter {
    void trackCustomEvent(Context context, String id, Properties properties);

    void onWebViewCreate(String context);
}
