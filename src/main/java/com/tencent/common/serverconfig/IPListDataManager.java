/*
 * Keeps one address list per kind in memory and in a private SharedPreferences file, each list
 * stored as one comma-joined string. The constructor reads every stored entry back.
 * updateServerList changes memory only, and nothing reaches disk until saveServerList writes all
 * the lists at once.
 */
package com.tencent.common.serverconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The server addresses the servers gave, one list per kind (proxy, queen, ...), kept in the app's
 * preferences by {@link #saveServerList()}.
 */
public class IPListDataManager {
    private static final String PREFS = "iplist_data";
    private static IPListDataManager sInstance;

    private final SharedPreferences mPrefs;
    private final Map<String, ArrayList<String>> mLists = new HashMap<>();

    private IPListDataManager(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // String.valueOf accepts an entry of any stored type. An address that holds a comma does
        // not survive a save: "a,b" is read back as two entries.
        for (Map.Entry<String, ?> e : mPrefs.getAll().entrySet()) {
            String joined = String.valueOf(e.getValue());
            // A list saved empty is stored as "", and splitting "" would give [""], so it is read
            // back as an empty list instead.
            mLists.put(e.getKey(), joined.isEmpty() ? new ArrayList<String>()
                    : new ArrayList<>(Arrays.asList(joined.split(","))));
        }
    }

    /**
     * The context passed by the first caller fixes the instance, and its application context is
     * kept when there is one. Later contexts are ignored.
     */
    public static synchronized IPListDataManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IPListDataManager(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    public static IPListDataManager getInstance() {
        return getInstance(ContextHolder.getAppContext());
    }

    public synchronized void updateServerList(String type, ArrayList<String> list) {
        if (type != null && list != null) {
            // The list is copied, so later edits by the caller don't change what is stored. A null
            // type or list is ignored.
            mLists.put(type, new ArrayList<>(list));
        }
    }

    /** The addresses of {@code type}, or null when none were given. */
    public synchronized ArrayList<String> getServerList(String type) {
        ArrayList<String> list = mLists.get(type);
        // A copy is returned, so callers can't change the stored list without updateServerList.
        return list == null ? null : new ArrayList<>(list);
    }

    public synchronized void saveServerList() {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Map.Entry<String, ArrayList<String>> e : mLists.entrySet()) {
            editor.putString(e.getKey(), TextUtils.join(",", e.getValue()));
        }
        // apply() queues the write to disk and returns without waiting for it.
        editor.apply();
    }
}
