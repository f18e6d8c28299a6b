/*
 * Supplies the WUP client library with its host-side hooks: a GUID as bytes, one user-agent string
 * for both QUA queries, an optional custom proxy address, and typed key/value configuration. Every
 * configuration getter and setter goes through the shared WupSettingManager singleton, so the
 * constructor must run first to hand that singleton a Context. Until a Context is set, the
 * singleton's preferences stay null. Each setter writes synchronously through
 * WupSettingManager.commitEditor, and each configuration call is logged at error level.
 */
package com.tencent.mtt.weapp.wup;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.common.wup.interfaces.IWUPClientProxy;
import com.tencent.mtt.weapp.util.GuidUtils;
import com.tencent.mtt.weapp.util.HexUtils;
import com.tencent.mtt.weapp.util.UserAgentBuilder;

public class WupClientProxy extends IWUPClientProxy {

    /**
     * Static, so all instances share it; it is overwritten on every getCustomWupProxyAddress call
     * rather than being read back as a cache.
     */
    private static String cachedProxyAddress = "";

    private Context context;

    /**
     * The field initializer runs before the constructor body, so settingManager is already
     * non-null when setContext is called there.
     */
    private WupSettingManager settingManager = WupSettingManager.getInstance();

    public WupClientProxy(Context context) {
        // This must happen before any configuration call, because the singleton opens its
        // preferences file lazily and only once a Context is present.
        settingManager.setContext(context);
        this.context = context;
    }

    /**
     * Synchronized on this instance, and re-fetches the singleton if the field is null. It returns
     * whatever the manager returns, which is null while no Context has been set.
     */
    private synchronized SharedPreferences getPreferences() {
        if (settingManager == null) {
            settingManager = WupSettingManager.getInstance();
        }
        return settingManager.getPreferences();
    }

    @Override
    public void userBehaviorStatistics(String behaviorPV) {
        Log.e("WupClientProxy", "userBehaviorStatistics, behaviorPV:" + behaviorPV);
    }

    @Override
    public byte[] getByteGuid() {
        // A null or empty GUID yields null; otherwise the hex string is converted to bytes by
        // HexUtils.hexToBytes.
        String guid = GuidUtils.getGuid();
        if (TextUtils.isEmpty(guid)) {
            return null;
        }
        byte[] guidBytes = HexUtils.hexToBytes(guid);
        return guidBytes;
    }

    @Override
    public String getQUA(boolean is_debug_mode) {
        return UserAgentBuilder.getUserAgent(context);
    }

    @Override
    public String getQUA2_V3() {
        return UserAgentBuilder.getUserAgent(context);
    }

    @Override
    public String getCustomWupProxyAddress() {
        // The test-environment address is read afresh on every call. An empty stored value, which
        // is also what comes back when no preferences exist, is mapped to null so the caller sees
        // no custom address.
        cachedProxyAddress = WupSettingManager.getInstance().getTestWupAddress();
        if (!TextUtils.isEmpty(cachedProxyAddress)) {
            return cachedProxyAddress;
        }
        return null;
    }

    @Override
    public boolean getBooleanConfiguration(String tag, boolean defValue) {
        Log.e("WupClientProxy", "getBooleanConfiguration, tag:" + tag + ", defValue:" + defValue);
        return getPreferences().getBoolean(tag, defValue);
    }

    @Override
    public void setBooleanConfiguration(String tag, boolean value) {
        Log.e("WupClientProxy", "setBooleanConfiguration, tag:" + tag + ", value:" + value);
        // commitEditor calls commit(), so the write happens synchronously on the calling thread.
        WupSettingManager.commitEditor(getPreferences().edit().putBoolean(tag, value));
    }

    @Override
    public int getIntConfiguration(String tag, int defValue) {
        Log.e("WupClientProxy", "getIntConfiguration, tag:" + tag + ", defValue:" + defValue);
        return getPreferences().getInt(tag, defValue);
    }

    @Override
    public void setIntConfiguration(String tag, int value) {
        Log.e("WupClientProxy", "setIntConfiguration, tag:" + tag + ", value:" + value);
        WupSettingManager.commitEditor(getPreferences().edit().putInt(tag, value));
    }

    @Override
    public long getLongConfiguration(String tag, long defValue) {
        Log.e("WupClientProxy", "getLongConfiguration, tag:" + tag + ", defValue:" + defValue);
        return getPreferences().getLong(tag, defValue);
    }

    @Override
    public void setLongConfiguration(String tag, long value) {
        Log.e("WupClientProxy", "defValue, tag:" + tag + ", value:" + value);
        WupSettingManager.commitEditor(getPreferences().edit().putLong(tag, value));
    }
}
