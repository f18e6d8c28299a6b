/*
 * Groups the callback interfaces the log SDK exchanges with its host, including plugins with a
 * start/stop lifecycle and an in-use flag, several providers and a key-value settings store. It
 * holds no implementation. LogSdk hands out HostStateNotifier, MainThreadExecutor and
 * SettingsProvider as implementations of three of them.
 */
package com.tencent.mtt.log.api;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 日志SDK的回调接口定义。
 */
@SuppressWarnings("unused")
public class LogSdkCallbacks {

    /**
     * 日志SDK的插件。
     */
    @SuppressWarnings("unused")
    public interface LogPlugin {

        void start(Context context);

        void stop();

        /**
         * @param args 参数列表
         */
        void onAction(Object... args);

        /**
         * The parameter is a raw List with no element type, so implementations must cast the items
         * themselves.
         */
        void setParams(List params);

        boolean isInUse();

        void setInUse(boolean inUse);

    }

    public interface PluginResultCallback {
        boolean onPluginResult(int resultCode, Object... args);
    }

    public interface Marker {

    }

    public interface HostStateListener {
        void onHostStateChange(int hostState);

        void addChildListener(HostStateListener listener);

        void removeChildListener(HostStateListener listener);
    }

    public interface TaskExecutor {
        /**
         * @param task 任务
         */
        void execute(Runnable task);
    }

    //提供Toast展示Api
    public interface ToastShower {
        void showToast(Context context, String msg, int duration);

    }

    public interface ListSupplier {
        List getItems();
    }

    //获取属性
    public interface PropertiesProvider {
        Map printProperties();
    }

    public interface PingRetCodeProvider {
        /**
         * @return ping 网络的返回码
         */

        int getPingNetworkRetCode();
    }

    // 主干设置存储提供者
    public interface SettingsStore {
        void setSettingBoolean(String key, boolean value);

        /**
         * Each getter takes a fallback returned when the key has no stored value; the string-set
         * pair uses raw Set types.
         */
        boolean getSettingBoolean(String key, boolean defaultValue);

        void setSettingString(String key, String value);

        String getSettingString(String key, String defaultValue);

        void setSettingStringSet(String key, Set value);

        Set getSettingStringSet(String key, Set defaultValue);
    }
}
