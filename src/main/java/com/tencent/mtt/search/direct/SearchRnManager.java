/*
 * Lazily created singleton that decides whether the search Hippy module is on and reports its
 * version; getVersionName reads isEnabled, so turning either switch off makes the version empty.
 */
package com.tencent.mtt.search.direct;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mtt.hippy.qb.QBHippyEngineManager;
import com.tencent.mtt.params.PrefsHelper;

import java.util.ArrayList;

public class SearchRnManager {

    ArrayList<String> names = new ArrayList<String>();

    ArrayList<View.OnClickListener> clickListeners = new ArrayList<View.OnClickListener>();

    private SearchRnManager(){}

    private static SearchRnManager instance = null;

    public static SearchRnManager getInstance() {
        if(instance==null) {
            synchronized (SearchRnManager.class) {
                if(instance==null) {
                    instance = new SearchRnManager();
                }
            }
        }
        return instance;
    }



    public boolean enabled = true;

    /**
     * Both the stored preference, which is true when absent, and the in-memory enabled flag must
     * be true.
     */
    public boolean isEnabled() {
        return (PrefsHelper.getInstance().getBoolean2("is_search_rn_enable", true) && enabled);
    }

    private boolean versionLoaded = false;
    private String versionName = "";
    public String getVersionName() {
        // An empty cached value is fetched again on every call, so a disabled manager returns ""
        // now and the real version once it is enabled.
        if (!versionLoaded || TextUtils.isEmpty(versionName)) {
            versionName = getInstance().isEnabled() ? QBHippyEngineManager.getInstance().getModuleVersionName("search") : "";
            versionLoaded = true;
        }
        return versionName;
    }
}
