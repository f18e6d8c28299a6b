/*
 * Routes every read and write of one named preferences file through SharedPrefsCache. For
 * MODE_MULTI_PROCESS, each read and non-extended write fetches the preferences again, via
 * getPrefsSafe with the two extra flags when multiProcess is set. Other modes reuse the instance
 * cached in init. Writes go through getEditor, then applyEditor, which calls apply unless the
 * editor is the extended one while extended mode is on.
 */
package com.tencent.mtt.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.basesupport.preference.Categorizable;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.multiproc.SharedPrefsCache;
import com.tencent.mtt.sharedpreferences.SharedPreferencesEditor;

import java.util.Set;

/**
 * Wraps a named SharedPreferences obtained through SharedPrefsCache. When useExtendedEditor
 * is set, reads check the extended editor's pending values first, and writes stay in that editor
 * without being applied.
 */
public class SharedPreferencesWrapper implements Categorizable {
    /**
     * Name and mode are kept so multi-process mode can fetch the same file again on each access.
     */
    String name;
    int mode;

    protected Context context;

    protected boolean useExtendedEditor = false;
    /**
     * These flags matter only when mode is MODE_MULTI_PROCESS. multiProcess chooses getPrefsSafe,
     * and the other two are passed only to that call.
     */
    boolean multiProcess = false;
    boolean extraFlagOne = false;
    boolean extraFlagTwo = false;

    private SharedPreferences preferences;
    private SharedPreferencesEditor extendedEditor;

    protected SharedPreferencesWrapper(String name, int mode) {
        // init stores the given context, but it fetches preferences from the app context whatever
        // is passed.
        init(ContextHolder.getAppContext(), name, mode);
    }

    protected void init(Context ctx, String name, int mode) {
        context = ctx;
        this.name = name;
        this.mode = mode;
        this.preferences = SharedPrefsCache.getPrefs(ContextHolder.getAppContext(), name, mode);
        // The cast requires SharedPrefsCache to return preferences whose editor is a
        // SharedPreferencesEditor; otherwise construction throws ClassCastException.
        this.extendedEditor = (SharedPreferencesEditor) this.preferences.edit();
    }

    /**
     * May return null when the cache lookup fails; every reader then falls back to its default.
     */
    SharedPreferences getPreferences() {
        SharedPreferences preferences = this.preferences;
        if (mode != Context.MODE_MULTI_PROCESS) {
            return preferences;
        }
        if (multiProcess) {
            return SharedPrefsCache.getPrefsSafe(ContextHolder.getAppContext(), name, mode, extraFlagOne, extraFlagTwo);
        }
        return SharedPrefsCache.getPrefs(ContextHolder.getAppContext(), name, mode);
    }

    protected SharedPreferences.Editor getEditor() {
        // Extended mode takes priority over multi-process mode. In multi-process mode without it,
        // each call builds a fresh editor, or returns null if no preferences were found.
        if (useExtendedEditor) {
            return this.extendedEditor;
        }
        if (mode == Context.MODE_MULTI_PROCESS) {
            SharedPreferences preferences;
            if (multiProcess) {
                preferences = SharedPrefsCache.getPrefsSafe(ContextHolder.getAppContext(),
                        name, mode, extraFlagOne, extraFlagTwo);
            } else {
                preferences = SharedPrefsCache.getPrefs(ContextHolder.getAppContext(), name, mode);
            }
            return preferences == null ? null : preferences.edit();
        }
        // Outside both cases the shared extended editor is used. Since extended mode is off here,
        // applyEditor calls apply on it after every write.
        return this.extendedEditor;
    }

    void applyEditor(SharedPreferences.Editor editor) {
        // Skipping apply only for the extended editor in extended mode is what keeps those writes
        // pending.
        if (editor == null || (editor == extendedEditor && useExtendedEditor)) {
            return;
        }
        try {
            // Any exception from apply is swallowed, so a failed write is silently lost.
            editor.apply();
        } catch (Throwable e) {
        }
    }

    @Override
    public final String getString(String key, String defValue) {
        if (useExtendedEditor) {
            // A null result means no pending value for the key, so the stored value is read
            // instead.
            String v = extendedEditor.getStringExtended(key);
            if (v != null) {
                return v;
            }
        }
        SharedPreferences preferences = getPreferences();
        return null == preferences ? defValue : preferences.getString(key, defValue);
    }

    @Override
    public final void setString(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.putString(key, value);
            applyEditor(editor);
        }
    }

    public final void putLong(String key, long value) {
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.putLong(key, value);
            applyEditor(editor);
        }
    }

    public final long getLongExtended(String key, long defValue) {
        if (useExtendedEditor) {
            // The same pending-first lookup as getString; a null Long falls through to the stored
            // value or defValue.
            Long v = extendedEditor.getLongExtended(key);
            if (v != null) {
                return v;
            }
        }
        SharedPreferences preferences = getPreferences();
        return null == preferences ? defValue : preferences.getLong(key, defValue);
    }

    public final void putStringSet(String key, Set<String> values) {
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.putStringSet(key, values);
            applyEditor(editor);
        }
    }

    public final Set<String> getStringSet(String key, Set<String> defValues) {
        if (useExtendedEditor) {
            // A null set from the editor means nothing pending, so the stored set or defValues is
            // returned.
            Set<String> v = extendedEditor.getStringSetExtended(key);
            if (v != null) {
                return v;
            }
        }
        SharedPreferences preferences = getPreferences();
        return null == preferences ? defValues : preferences.getStringSet(key, defValues);
    }

    @Override
    public void remove(String key) {
        // In extended mode the removal stays pending in the extended editor like any other write.
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            editor.remove(key);
            applyEditor(editor);
        }
    }
}
