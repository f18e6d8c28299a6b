package com.tencent.reading.system;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads the app's native libraries so that one that brings the process down is not loaded again:
 * a mark is written before each load and removed when the load returns, so a mark found on the
 * next start means the last load of that library never came back, and it is skipped. The marks
 * are dropped when the app's version changes and when the caches are cleaned, so a new build
 * tries every library again.
 */
public class SafelyLibraryLoader {
    private static final String PREFS_NAME = "sp_safely_library_loader";

    private static final Set<String> sLoaded = Collections.synchronizedSet(new HashSet<String>());

    /**
     * @return true when the library is loaded (now or before in this process)
     */
    public static boolean loadLibrary(Context context, String libName) {
        if (sLoaded.contains(libName)) {
            return true;
        }
        SharedPreferences prefs = getPrefs(context);
        if (prefs.getBoolean(libName, false)) {
            return false;
        }
        prefs.edit().putBoolean(libName, true).commit();
        try {
            System.loadLibrary(libName);
            sLoaded.add(libName);
            return true;
        } catch (Throwable e) {
            return false;
        } finally {
            prefs.edit().remove(libName).commit();
        }
    }

    /**
     * Called when the app's version changed: the new build's libraries all get a first try.
     */
    public static void resetLoadedLibraries() {
        clearLoadRecords();
    }

    /**
     * Drops every load mark.
     */
    public static void clearLoadRecords() {
        getPrefs(AppGlobals.getApplication()).edit().clear().commit();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
