/*
 * Host-side Viola service that recognises Viola pages by their activity type and wipes the shared
 * Viola cache. It is a lazily created singleton.
 */
package com.tencent.thinker.bizmodule.viola.inhost;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.kbcontext.viola.IViolaService;
import com.tencent.thinker.bizmodule.viola.ViolaActivity;
import com.tencent.thinker.bizmodule.viola.module.CacheModule;

public class KbViolaService implements IViolaService {
    @Override
    public boolean isViolaPage(Context context) {
        return context instanceof ViolaActivity;
    }

    @Override
    public void clearCacheModule() {
        // Clears the same shared "sp_viola" store as CacheModule.clear. Per-list "sp_viola_<id>"
        // files are untouched. apply writes asynchronously.
        SharedPreferences.Editor ed = CacheModule.getSharePreference().edit();
        ed.clear();
        ed.apply();
    }

    /**
     * The holder class is initialised on the first getInstance call, so creation is lazy and
     * happens once through class initialisation.
     */
    private static final class InstanceHolder {
        public static final KbViolaService INSTANCE = new KbViolaService();
    }

    public static KbViolaService getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
