// Stand-in for outside code: the device-info gatherer SDK's collector. It keeps the configs and names it
// is given and gathers no device information (the collecting SDK is not in the tree), so it answers
// with no infos.
package com.tencent.gathererga.collect.impl;

import android.content.Context;

import com.tencent.gathererga.collect.DefaultSettings;
import com.tencent.gathererga.collect.DeviceInfo;
import com.tencent.gathererga.collect.InitOptions;
import com.tencent.gathererga.collect.Provider2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Provider2Impl implements Provider2 {
    private final Context context;
    private final InitOptions options;
    private ConcurrentHashMap<Integer, DefaultSettings> configs;
    private ConcurrentHashMap<Integer, String> names;

    private Provider2Impl(Context context, InitOptions options) {
        this.context = context;
        this.options = options;
        this.configs = options != null ? options.configs : null;
    }

    public static Provider2 newInstance(Context context, InitOptions options) {
        return new Provider2Impl(context, options);
    }

    @Override
    public Map<Integer, DeviceInfo> getInfos() {
        return new HashMap<Integer, DeviceInfo>();
    }

    @Override
    public void setConfigs(ConcurrentHashMap<Integer, DefaultSettings> configs) {
        this.configs = configs;
    }

    @Override
    public void setNames(ConcurrentHashMap<Integer, String> names) {
        this.names = names;
    }
}
