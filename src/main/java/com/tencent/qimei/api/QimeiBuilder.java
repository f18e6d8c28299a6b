/*
 * Fluent setup contract: most setters return the builder for chaining, init(Context) reports
 * success as a boolean, and getQimei and getToggleSetter hand back the identifier and a flag
 * setter.
 */
package com.tencent.qimei.api;

import android.content.Context;

import com.tencent.qimei.config.QimeiSettings;
import com.tencent.qimei.control.toggle.FlagSetter;

public interface QimeiBuilder {
    QimeiBuilder setConfig(QimeiSettings config);

    QimeiBuilder putParam(String key, String value);

    QimeiBuilder setEnabled(boolean enabled);

    QimeiInfo getQimei();

    FlagSetter getToggleSetter();

    void setConfig(QimeiConfig config);

    boolean init(Context context);

    QimeiBuilder setAppKey(String appKey);

    String getAppKey();

    QimeiBuilder setBuildId(String buildId);

    String getBuildId();

    QimeiBuilder setChannel(String channel);
}
