/*
 * Remotely supplied settings: an on/off flag, an interval in milliseconds, and per-key lists of
 * extra components. It is Parcelable, writing enable, then interval, then the map, and it is also
 * Serializable. createStartupConfig falls back to defaults when the remote value is null.
 * getExtraComponent turns one key's entries into ComponentName objects and skips incomplete ones.
 */
package com.tencent.reading.push.startup;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.reading.push.config.RemoteConfigManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 拉活设置
 */
public class StartupConfig implements Parcelable, Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -7918808889496406491L;

    static final String MAP_KEY_VIVO = "vivo";

    static final String MAP_KEY_DEFAULT = "default";

    /**
     * 拉活开关
     */
    public int enable = 1;

    /**
     * 两次拉活之间的间隔
     */
    public long interval = 24 * 60 * 60 * 1000;

    /**
     * 按Key区分的额外拉活组件
     */
    public HashMap<String, ArrayList<CustomComponentName>> extraMap = new HashMap<>();

    public StartupConfig() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other corrupts the parcel. readMap fills the existing empty map, using the class loader
     * to resolve the value types.
     */
    public StartupConfig(Parcel source) {
        this.enable = source.readInt();
        this.interval = source.readLong();
        source.readMap(extraMap, CustomComponentName.class.getClassLoader());
    }

    static StartupConfig createStartupConfig() {
        StartupConfig config = RemoteConfigManager.get().startupConfig;
        // A null remote config yields defaults (enable 1, interval 86,400,000 ms, empty map).
        // Otherwise the remote manager's own instance is returned as is.
        return config == null ? new StartupConfig() : config;
    }

    /**
     * 从extraMap中根据Key获取拉活组件
     */
    ArrayList<ComponentName> getExtraComponent(String deviceName) {
        // Returns null, not an empty list, when the key is missing or its list is empty. A list
        // whose entries all lack a package or class name yields an empty list, so callers must
        // handle both cases.
        ArrayList<ComponentName> result = null;
        ArrayList<CustomComponentName> components = extraMap.get(deviceName);
        if (components != null && components.size() > 0) {
            result = new ArrayList<>();
            for (CustomComponentName component : components) {
                if (!TextUtils.isEmpty(component.packageName) && !TextUtils.isEmpty(component.className)) {
                    result.add(new ComponentName(component.packageName, component.className));
                }
            }
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.enable);
        dest.writeLong(this.interval);
        dest.writeMap(this.extraMap);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StartupConfig config = (StartupConfig) o;

        if (enable != config.enable) return false;
        if (interval != config.interval) return false;
        // Equality covers all three fields, the same ones hashCode combines.
        return extraMap.equals(config.extraMap);
    }

    @Override
    public int hashCode() {
        int result = enable;
        // Folds the 64-bit interval into 32 bits by XORing its two halves, as Long.hashCode does.
        result = 31 * result + (int) (interval ^ (interval >>> 32));
        result = 31 * result + extraMap.hashCode();
        return result;
    }

    public static final Parcelable.Creator<StartupConfig> CREATOR = new Creator<StartupConfig>() {
        @Override
        public StartupConfig createFromParcel(Parcel source) {
            return new StartupConfig(source);
        }

        @Override
        public StartupConfig[] newArray(int size) {
            return new StartupConfig[size];
        }
    };

    /**
     * getExtraComponent ignores any entry whose packageName or className is null or empty.
     */
    public static class CustomComponentName implements Serializable {

        private static final long serialVersionUID = -1012923946569327372L;

        public String packageName;

        public String className;
    }
}
