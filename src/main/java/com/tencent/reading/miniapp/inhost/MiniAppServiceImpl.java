/*
 * Singleton that implements IMiniAppService by passing privacy queries and saves to MiniAppPrivacy
 * and warm-stop requests to MiniAppWarmService, with no state of its own.
 */
package com.tencent.reading.miniapp.inhost;

import android.content.Context;

import com.tencent.reading.kbcontext.miniapp.facade.IMiniAppService;
import com.tencent.reading.miniapp.MiniAppPrivacy;
import com.tencent.reading.miniapp.MiniAppWarmService;

public class MiniAppServiceImpl implements IMiniAppService {
    /**
     * Private, so the holder's single instance is the only one and callers must use getInstance.
     */
    private MiniAppServiceImpl() {
    }

    public static MiniAppServiceImpl getInstance() {
        return MiniAppServiceHolder.instance;
    }

    @Override
    public boolean isMiniAppPrivacyAgreed(String pkgNameOrId) {
        return MiniAppPrivacy.isAgreed(pkgNameOrId);
    }

    @Override
    public void saveMiniAppPrivacyAgreed(String pkgNameOrId) {
        MiniAppPrivacy.setAgreed(pkgNameOrId);
    }

    @Override
    public void stopActionWarm(Context context) {
        MiniAppWarmService.stopWarm(context);
    }

    @Override
    public void preloadPkg(String pkg) {
    }

    @Override
    public void initTbsSettings() {
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so the instance is created
     * exactly once without explicit locking.
     */
    private static final class MiniAppServiceHolder {
        public static final MiniAppServiceImpl instance = new MiniAppServiceImpl();
    }
}
