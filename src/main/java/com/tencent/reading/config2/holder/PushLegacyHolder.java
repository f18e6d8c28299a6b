/*
 * Defines a config holder under the key push_legacy_holder that passes the root config JSON to
 * PushConfig.parseConfig for its side effects and keeps no value of its own.
 */
package com.tencent.reading.config2.holder;

import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.push.config.PushConfig;

import org.json.JSONObject;

public class PushLegacyHolder extends BaseConfigHolder<Object> {

    public static PushLegacyHolder create() {
        return new PushLegacyHolder("push_legacy_holder");
    }

    public PushLegacyHolder(String keyName) {
        super(keyName);
    }

    @Override
    public Object defualtValue() {
        return null;
    }

    @Override
    public Object parse(JSONObject rootJson) {
        // Any Throwable, even an Error, is printed and swallowed, so a push parsing failure does
        // not reach the caller; null is returned either way, matching the default.
        try {
            PushConfig.parseConfig(rootJson);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
}
