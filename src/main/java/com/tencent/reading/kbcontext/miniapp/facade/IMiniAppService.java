/*
 * Declares mini-app operations: a privacy-agreement check and a save call, both keyed by a package
 * name string, a stop call that takes a Context, package preloading and a settings initializer.
 */
package com.tencent.reading.kbcontext.miniapp.facade;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IMiniAppService {
    boolean isMiniAppPrivacyAgreed(String pkgName);

    void saveMiniAppPrivacyAgreed(String pkgName);

    void stopActionWarm(Context context);

    void preloadPkg(String wxaPkg);

    void initTbsSettings();
}
