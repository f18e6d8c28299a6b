/*
 * A lazily created singleton that answers whether a module ships as a packaged asset. It also
 * records per-module runtime versions in a map shared by getVersion and putVersion.
 */
package com.tencent.mtt.hippy.qb.update;

import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HippyJsRuntimeHelper {
    /**
     * volatile lets the double-checked getInstance publish a fully constructed instance to other
     * threads.
     */
    private static volatile HippyJsRuntimeHelper INSTANCE = null;
    private String[] mLocalJsFiles = null;
    Map<String, Integer> mRuntimesModules = new HashMap();

    private HippyJsRuntimeHelper() {
    }

    public static HippyJsRuntimeHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (HippyJsRuntimeHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HippyJsRuntimeHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The asset listing of bundles is read once and cached; if listing throws IOException the
     * field stays null and the next call tries again. A name matches after every ".zip" in it is
     * removed, so asset "feeds.zip" matches mod "feeds".
     */
    public boolean canLoadLocalJs(String mod) {
        boolean result = false;
        try {
            if (this.mLocalJsFiles == null) {
                this.mLocalJsFiles = ContextHolder.getAppContext().getAssets().list("bundles");
            }
            String[] strArr = this.mLocalJsFiles;
            int i = 0;
            int length = strArr.length;
            while (i < length) {
                if (TextUtils.equals(mod, strArr[i].replace(".zip", ""))) {
                    result = true;
                    break;
                }
                i++;
            }
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Returns null for a module never recorded.
     */
    public Integer getVersion(String mod) {
        return this.mRuntimesModules.get(mod);
    }

    public void putVersion(String mod, Integer v) {
        this.mRuntimesModules.put(mod, v);
    }
}
