/*
 * Describes the hookplugin.apk plugin to the loader: its apk name, entry class, API version, id,
 * priority and conflicting packages. It also forwards hook configs to the loaded entry. After
 * setEntryClass, initEntry creates the entry as a JsonCallback and dispatches this stub to it.
 * doHook then parses the config as a JSON array and passes it to the entry's handle. This happens
 * only while the stub is enabled and only when the config differs from the last one handled.
 */
package com.tencent.mtt.log.plugin.hook;

import com.tencent.mtt.callback.JsonCallback;
import com.tencent.mtt.callback.JsonMessage;
import com.tencent.mtt.log.internal.exception.PluginException;
import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.util.Preconditions;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;

public class JavaHookPluginStub implements JsonMessage, CardData {

    private static final String LOG_TAG = "LOGSDK_JavaHookPluginStub";

    /**
     * Package names reported through getConflictingPackages; the same array instance is returned
     * on every call.
     */
    private static final String[] conflictingPackages = new String[]{
            "com.taobao.android.dexposed", "me.weishu.epic"};

    private JsonCallback hookEntry;

    private Callback callback;

    private Class entryClass;

    /**
     * Set only after handle returns, so a config that fails to parse, or arrives while the entry
     * is null, is tried again the next time.
     */
    private String lastConfig;

    private final AtomicBoolean enabled = new AtomicBoolean(false);

    private int priority = 0;

    private JsonMessage delegate;

    public JavaHookPluginStub(JsonMessage delegate) {
        this.delegate = (JsonMessage) Preconditions.checkNotNull(delegate);
    }

    @Override
    public String getApkName() {
        return "hookplugin.apk";
    }

    @Override
    public String getEntryClassName() {
        return "com.tencent.mtt.hookplugin.HookEntryImpl";
    }

    @Override
    public int getApiVersion() {
        return 1;
    }

    @Override
    public void setEntryClass(Class cls) {

        entryClass = cls;
    }

    @Override
    public void initEntry() throws PluginException {

        // Calling initEntry before setEntryClass gives error 2008.
        if (entryClass == null) {
            throw new PluginException(2008, "ERROR_ENTRY_CLASS_NULL");
        }

        try {
            // Needs an accessible no-argument constructor, or errors 2009 and 2010 follow. A class
            // that is not a JsonCallback fails the cast with a ClassCastException, which is not
            // mapped to a code.
            hookEntry = (JsonCallback) entryClass.newInstance();
            hookEntry.dispatch(this);
        } catch (IllegalAccessException e) {
            throw new PluginException(2009, "ERROR_ENTRY_CLASS_NOT_ACCESSIBLE");
        } catch (InstantiationException e) {
            throw new PluginException(2010, "ERROR_ENTRY_CLASS_INSTANTIATION_FAILED");
        }
    }

    @Override
    public void setEnabled(boolean enabled) {

        this.enabled.set(enabled);
    }

    @Override
    public void doHook(Callback callback, String config) throws JSONException {

        // A disabled stub drops the config and leaves lastConfig as it was, so the same config is
        // applied once the stub is enabled again.
        if (!enabled.get()) {
            LogFacade.debug(LOG_TAG, "doHook, plugin disabled");
            return;
        }

        // A config equal to the last one handled is skipped; the same string sent twice reaches
        // the entry only once.
        if (lastConfig != null && lastConfig.equals(config)) {
            LogFacade.debug(LOG_TAG, "doHook, same jsonConfig as last time, return");
            return;
        }

        if (hookEntry != null) {
            LogFacade.debug(LOG_TAG, "doHook, jsonConfig: " + config);
            this.callback = callback;
            // A JSONException from a malformed config goes to the caller before lastConfig is
            // updated.
            hookEntry.handle(new JSONArray(config));
            lastConfig = config;
        } else {
            LogFacade.error(LOG_TAG, "doHook, hook entry is null");
        }
    }

    @Override
    public String[] getConflictingPackages() {
        return conflictingPackages;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setPriority(int priority) {

        this.priority = priority;
    }

    @Override
    public String getPluginId() {
        return "com.tencent.mtt.hookplugin";
    }
}
