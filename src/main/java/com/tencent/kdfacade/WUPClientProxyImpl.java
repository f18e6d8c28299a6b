/*
 * Supplies the WUP client with configuration, identity and proxy settings. Every typed get and set
 * configuration call goes to the PrefsHelper singleton. The proxy address is the static override
 * if one is set; otherwise it is chosen from the stored "wup_environment" value. The statistics
 * and flow hooks do nothing here, responses are never held back, getQUA returns null, and
 * getQUA2_V3 returns the QUA string only while "key_enable_qua_2" is on.
 */
package com.tencent.kdfacade;

import android.text.TextUtils;

import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPTask;
import com.tencent.common.wup.interfaces.IWUPClientProxy;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.mtt.params.PrefsHelper;

import java.util.HashMap;

public class WUPClientProxyImpl extends IWUPClientProxy {
    private boolean statEnabled;
    /**
     * Static, so shared by all instances. An empty value means no override, and the environment
     * preference decides.
     */
    private static String customAddress = "";

    @Override
    public void sendStatAction(WUPRequestBase request) {
    }

    @Override
    public String getCustomWupProxyAddress() {
        if (!TextUtils.isEmpty(customAddress)) {
            return customAddress;
        }

        // The default is 1 when the key is unset. Values 2 and 3 pick fixed endpoints; any other
        // value, including 1, returns null.
        int iEnv = PrefsHelper.getInstance().getInt2("wup_environment", 1);
        if (iEnv == 2) {
            return "http://203.0.113.10:18000";
        } else if(iEnv == 3) {
            return "http://203.0.113.11:8080";
        } else {
            return null;
        }
    }

    @Override
    public boolean getBooleanConfiguration(String key, boolean defaultValue) {
        return PrefsHelper.getInstance().getBoolean2(key, defaultValue);
    }

    @Override
    public int getIntConfiguration(String key, int defaultValue) {
        return PrefsHelper.getInstance().getInt2(key, defaultValue);
    }

    @Override
    public String getStringConfiguration(String key, String defaultValue) {
        return PrefsHelper.getInstance().getString2(key, defaultValue);
    }

    @Override
    public long getLongConfiguration(String key, long defaultValue) {
        return PrefsHelper.getInstance().getLong2(key, defaultValue);
    }

    @Override
    public void setBooleanConfiguration(String key, boolean value) {
        PrefsHelper.getInstance().putBoolean(key, value);
    }

    @Override
    public void setIntConfiguration(String key, int value) {
        PrefsHelper.getInstance().putInt(key, value);
    }

    @Override
    public void setStringConfiguration(String key, String value) {
        PrefsHelper.getInstance().putString(key, value);
    }

    @Override
    public void setLongConfiguration(String key, long value) {
        PrefsHelper.getInstance().putLong(key, value);
    }

    @Override
    public void userBehaviorStatistics(String behavior) {
        // Null and empty behaviors return before any prefix check.
        if (TextUtils.isEmpty(behavior)) {
            return;
        }
        if (!statEnabled && behavior.startsWith("BONW0")
                && !"BONW014".equals(behavior)
                && !"BONW015".equals(behavior)) {
        }
    }

    @Override
    public void statFlow(WUPRequestBase request, WUPTask wupTask) {
    }

    @Override
    public void reportStatInfo(String statKey, HashMap<String, String> extras) {
    }

    @Override
    public boolean shouldPendWUPResponses() {
        // Always false, so the client does not pend WUP responses.
        return false;
    }

    @Override
    public String getQUA(boolean v2) {
        return null;
    }

    @Override
    public String getQUA2_V3() {
        String quaString = null;
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        // The default is true, so the QUA2 string is sent unless the preference is stored as
        // false, in which case null is returned.
        boolean enableQua2 = prefsHelper.getBoolean2("key_enable_qua_2", true);
        if (enableQua2) {
            quaString = ParamsFacade.getQuaString();
        }
        return quaString;
    }

    @Override
    public byte[] getByteGuid() {
        // The GUID bytes come directly from GuidManager on each call.
        return GuidManager.getInstance().getGuidBytes();
    }
}
