/*
 * Creates the home screen's helper objects lazily from the host info and exit listener, each at
 * most once per delegate. Each getter uses double-checked locking on this, and the fields are
 * volatile, so a helper built on one thread is fully visible to others. release frees the splash
 * controller and tips manager only if they are set, and it always dismisses the upgrade dialog.
 * Calling release before any getter is harmless.
 */
package com.tencent.reading.module.home;

import android.content.Context;
import android.content.Intent;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.home.ITipsMgr;
import com.tencent.reading.kbcontext.home.ITipsMgrProvider;
import com.tencent.reading.module.home.core.MainExitListener;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.upgrade.UpgradeManager;
import com.tencent.reading.splash.SplashManager;

public class HomeMainDelegate implements Releasable {
    private Context context;
    private MainExitListener coreHost;
    private HomeDelegateHolder hostInfo;
    private Intent intent;
    private volatile WebViewMissingDialog popupDelegate;
    private volatile StartupReporter navigationDelegate = null;
    private volatile SplashController viewDelegate = null;
    private volatile SplashManager splashController = null;
    private volatile ITipsMgr tipsManager = null;

    public HomeMainDelegate(Intent intent, HomeDelegateHolder hostInfo, MainExitListener coreHost) {
        this.intent = intent;
        this.hostInfo = hostInfo;
        // The context is read from hostInfo once at construction, so hostInfo must be non-null
        // here.
        this.context = hostInfo.getContext();
        this.coreHost = coreHost;
    }

    @Override // com.tencent.reading.module.loading.Releasable
    public void release() {
        if (this.splashController != null) {
            this.splashController.release();
        }
        // Dismissed on every release, whether or not a dialog was shown.
        UpgradeManager.getInstance().dismissDialog();
        if (this.tipsManager != null) {
            this.tipsManager.release();
        }
    }

    public ITipsMgr getTipsManager() {
        // The first null check avoids locking once the manager exists. The second check, inside
        // synchronized(this), stops two threads that both saw null from creating two managers.
        // volatile makes the assigned reference safely visible.
        if (this.tipsManager == null) {
            synchronized (this) {
                if (this.tipsManager == null) {
                    // The tips manager comes from the AppManifest service registry, not from a
                    // constructor, and receives both the host info and the exit listener.
                    this.tipsManager = AppManifest.getInstance().queryService(ITipsMgrProvider.class).createTipsMgr(this.hostInfo, this.coreHost);
                }
            }
        }
        return this.tipsManager;
    }

    public StartupReporter getNavigationDelegate() {
        // Same double-checked pattern as getTipsManager, guarded by the same lock.
        if (this.navigationDelegate == null) {
            synchronized (this) {
                if (this.navigationDelegate == null) {
                    this.navigationDelegate = new StartupReporter(this.hostInfo);
                }
            }
        }
        return this.navigationDelegate;
    }

    public SplashController getViewDelegate() {
        if (this.viewDelegate == null) {
            synchronized (this) {
                if (this.viewDelegate == null) {
                    this.viewDelegate = new SplashController(this.hostInfo);
                }
            }
        }
        return this.viewDelegate;
    }

    public WebViewMissingDialog getPopupDelegate() {
        if (this.popupDelegate == null) {
            synchronized (this) {
                if (this.popupDelegate == null) {
                    this.popupDelegate = new WebViewMissingDialog(this.hostInfo);
                }
            }
        }
        return this.popupDelegate;
    }
}
