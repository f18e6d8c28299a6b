/*
 * Declares a manifest service for custom event tracking by id, with or without Properties, plus a
 * begin-KV event.
 */
package com.tencent.reading.boss;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

import java.util.Properties;

@Service
public interface IBossProxy {
    void trackCustomEvent(Context context, String id);

    void trackCustomEvent(Context context, String id, Properties properties);

    void trackCustomBeginKVEvent(Context context, String id, Properties properties);
}
