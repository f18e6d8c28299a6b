package com.tencent.common.wup.interfaces;

import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPTask;

import java.util.HashMap;

/**
 * What the WUP stack asks of its host: the user's identity, the server address to use and a
 * store for its settings. Registered as an extension; see {@link com.tencent.common.wup.WUPProxyHolder}.
 */
public abstract class IWUPClientProxy {
    public abstract void userBehaviorStatistics(String behavior);

    public abstract byte[] getByteGuid();

    public abstract String getQUA(boolean v2);

    public abstract String getQUA2_V3();

    /**
     * A server address that replaces the default one, or null.
     */
    public abstract String getCustomWupProxyAddress();

    public abstract boolean getBooleanConfiguration(String key, boolean defaultValue);

    public abstract void setBooleanConfiguration(String key, boolean value);

    public abstract int getIntConfiguration(String key, int defaultValue);

    public abstract void setIntConfiguration(String key, int value);

    public abstract long getLongConfiguration(String key, long defaultValue);

    public abstract void setLongConfiguration(String key, long value);

    public String getStringConfiguration(String key, String defaultValue) {
        return defaultValue;
    }

    public void setStringConfiguration(String key, String value) {
    }

    public void sendStatAction(WUPRequestBase request) {
    }

    public void statFlow(WUPRequestBase request, WUPTask wupTask) {
    }

    public void reportStatInfo(String statKey, HashMap<String, String> extras) {
    }

    public boolean shouldPendWUPResponses() {
        return false;
    }
}
