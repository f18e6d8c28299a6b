package com.tencent.omgid.env;

import android.content.Context;

import com.tencent.omgid.OmgidSdk;
import com.tencent.omgid.device.IoUtils;
import com.tencent.omgid.device.SystemInfo;

import org.json.JSONObject;

/**
 * Adds the device's environment to an id request: system version, board, cpu, memory, screen,
 * network and the caller's ids. Each value is read on its own; one that can't be read is left out.
 */
public class EnvCollector {

    private final Context context;

    public EnvCollector(Context context) {
        this.context = context;
    }

    public void encode(JSONObject json) {
        IoUtils.putSafe(json, "ov", SystemInfo.getOsVersion());
        IoUtils.putSafe(json, "bp", SystemInfo.getBoardPlatform(context));
        IoUtils.putSafe(json, "cn", SystemInfo.getCpuCoreCount());
        IoUtils.putSafe(json, "cf", SystemInfo.getMaxCpuFreq());
        IoUtils.putSafe(json, "tm", SystemInfo.getTotalMemory(context));
        IoUtils.putSafe(json, "ss", SystemInfo.getScreenSize(context));
        IoUtils.putSafe(json, "nt", SystemInfo.getNetworkType(context));
        IoUtils.putSafe(json, "op", SystemInfo.getNetworkOperator(context));
        IoUtils.putSafe(json, "gd", OmgidSdk.getGuid());
        IoUtils.putSafe(json, "ch", OmgidSdk.getChannelId());
    }
}
