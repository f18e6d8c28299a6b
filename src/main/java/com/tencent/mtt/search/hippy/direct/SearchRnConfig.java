/*
 * Process-wide singleton that decides whether search uses Hippy. Hippy counts as enabled only
 * while a stored preference (default true) and a runtime flag are both true. The runtime flag is
 * cleared by HippyPageBase's load-failure callback. The class also caches the loaded "search"
 * module version for logging.
 */
package com.tencent.mtt.search.hippy.direct;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mtt.hippy.qb.QBHippyEngineManager;
import com.tencent.mtt.prefs.SharePreferenceHelper;

import java.util.ArrayList;

public class SearchRnConfig {
	/**
	 * Declared volatile so the double-checked locking in getInstance publishes a fully built
	 * instance.
	 */
	private static volatile SearchRnConfig instance;
	ArrayList<String> keywordList = new ArrayList();
    ArrayList<View.OnClickListener> clickListeners = new ArrayList();

	private boolean rnEnabled = true;
	private boolean versionLoaded = false;
    private String moduleVersion = "";

	public static boolean rnSupported;

	private SearchRnConfig(){
	}

	public static SearchRnConfig getInstance() {
		if (instance == null) {
			synchronized (SearchRnConfig.class) {
				if (instance == null) {
					instance = new SearchRnConfig();
				}
			}
		}
		return instance;
	}

	/***
	 * 获取当前加载的search模块版本号
	 */
    public String getModuleVersion() {
        // Queries again whenever the cached version is empty, so an empty answer is retried on the
        // next call. A non-empty version is kept even if Hippy is later disabled.
        if(!versionLoaded || TextUtils.isEmpty(moduleVersion)) {
            if (SearchRnConfig.getInstance().isRnEnabled()) {
                moduleVersion = QBHippyEngineManager.getInstance().getModuleVersionName("search");
            }else {
                moduleVersion = "";
            }
            versionLoaded = true;
        }
        return moduleVersion;
    }

    public boolean isRnEnabled() {
        // Both must hold: the preference, which defaults to true, and the runtime flag cleared on
        // load failure.
        return SharePreferenceHelper.getInstance().getBoolean2("is_search_rn_enable", true) && rnEnabled;
    }

    public void setRnEnabled(boolean enabled) {
        this.rnEnabled = enabled;
    }
}
