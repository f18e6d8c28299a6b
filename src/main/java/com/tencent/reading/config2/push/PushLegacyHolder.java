/*
 * Config holder keyed "push_legacy_holder" that stores no value of its own: parse hands the raw
 * JSON to each IRemoteConfigExtension registered with AppManifest and returns null, matching its
 * null default.
 */
package com.tencent.reading.config2.push;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.remoteconfig.facade.IRemoteConfigExtension;

import org.json.JSONObject;

/**
 * 把原始配置转交给所有IRemoteConfigExtension处理的holder
 */

public class PushLegacyHolder extends BaseConfigHolder<Object> {

    public PushLegacyHolder(String key) {
        super(key);
    }

    public static PushLegacyHolder createPushLegacyHolder() {
        return new PushLegacyHolder("push_legacy_holder");
    }

    /**
     * @inheritDoc
     */
    @Override
    public Object defualtValue() {
        return null;
    }

    /**
     * @inheritDoc
     */
    @Override
    public Object parse(JSONObject jsonConfig) {
        // Any Throwable from the lookup or from an extension is caught and printed, so parse never
        // throws; an exception in one extension skips the extensions after it.
        try {
            IRemoteConfigExtension[] extensions = AppManifest.getInstance().queryExtensions(IRemoteConfigExtension.class);
            for (IRemoteConfigExtension extension : extensions) {
                extension.parseConfig("push_legacy_holder", null, jsonConfig);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

}
