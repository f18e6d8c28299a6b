package com.tencent.mtt.log.internal;

import com.tencent.mtt.log.api.PluginApi;
import com.tencent.mtt.log.internal.write.LogWriter;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's identity (package, version, guid) and its foreground state as the host reports it
 * (LogsdkService: 1 when it goes to the background, 0 when it comes back). Going to the
 * background writes the buffered log; each state is passed on to the child listeners.
 */
public final class HostStateListenerImpl implements PluginApi.HostStateListener {

    public static final HostStateListenerImpl INSTANCE = new HostStateListenerImpl();

    public static final int STATE_FOREGROUND = 0;
    public static final int STATE_BACKGROUND = 1;

    private final CopyOnWriteArrayList<PluginApi.HostStateListener> children = new CopyOnWriteArrayList<PluginApi.HostStateListener>();
    private volatile String packageName;
    private volatile String version;
    private volatile String guid;
    private volatile int state = STATE_FOREGROUND;

    private HostStateListenerImpl() {
    }

    @Override
    public void onHostStateChange(int newState) {
        state = newState;
        if (newState == STATE_BACKGROUND) {
            LogWriter.post(null);
        }
        for (PluginApi.HostStateListener child : children) {
            child.onHostStateChange(newState);
        }
    }

    @Override
    public void addChildListener(PluginApi.HostStateListener listener) {
        if (listener != null && listener != this) {
            children.addIfAbsent(listener);
        }
    }

    @Override
    public void removeChildListener(PluginApi.HostStateListener listener) {
        children.remove(listener);
    }

    public int getState() {
        return state;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }
}
