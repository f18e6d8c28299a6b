/*
 * Groups the callback interfaces shared by the logging SDK and its plugins: plugin lifecycle, task
 * execution, key-value preferences, file lists, host state, toasts, network probing and property
 * dumps. LogFacade returns the executor, preference store and host state listener implementations.
 * The raw List, Set and Map types leave element types unchecked, so callers must cast.
 */
package com.tencent.mtt.log.api;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class PluginApi {
    /**
     * Declares no methods; it only tags implementing types.
     */
    public interface LogMarker {
    }


    /**
     * Carries start and stop calls plus an in-use flag that callers read and set through isInUse
     * and setInUse.
     */
    public interface Plugin {

        void onAction(Object... params);

        void setParams(List params);

        boolean isInUse();

        void setInUse(boolean inUse);

        void start(Context context);

        void stop();
    }

    public interface TaskExecutor {

        void execute(Runnable r);
    }

    public interface PluginResultListener {
        boolean onPluginResult(int result, Object... params);
    }

    public interface PreferenceStore {
        void putString(String key, String value);

        void putStringSet(String key, Set value);

        void putBoolean(String key, boolean value);

        String getString(String key, String defaultValue);

        Set getStringSet(String key, Set defaultValue);

        boolean getBoolean(String key, boolean defaultValue);
    }

    public interface FileListProvider {
        List getFiles();
    }

    /**
     * Listeners can be arranged as a tree through addChildListener and removeChildListener.
     */
    public interface HostStateListener {

        void onHostStateChange(int state);

        void addChildListener(HostStateListener listener);

        void removeChildListener(HostStateListener listener);
    }

    public interface ToastDisplayer {

        void showToast(Context context, String message, int duration);
    }

    public interface NetworkProbe {

        int getPingNetworkRetCode();
    }

    public interface PropertyDumper {

        Map printProperties();
    }
}
