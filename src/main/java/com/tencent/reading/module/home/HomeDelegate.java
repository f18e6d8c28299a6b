/*
 * Owns the home screen's helper objects, building each on its first request from the `HomeHost`
 * and sharing that one instance afterward; the `HomeOverlayHelper` also gets the
 * `MainPageListener`. Getters use double-checked locking on this object over volatile fields, so
 * concurrent callers get the same instance. `onRetry` forwards only to helpers that already exist
 * and never creates one.
 */
package com.tencent.reading.module.home;

import android.content.Context;
import android.content.Intent;

import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.module.home.core.MainPageListener;
import com.tencent.reading.module.splash.BaseSplashController;
import com.tencent.reading.module.upgrade.UpgradeManager;

public class HomeDelegate implements RetryCallback {
    /**
     * Volatile, so an instance published inside the synchronized block is seen fully by another
     * thread's unlocked first check.
     */
    private volatile AppStoreHelper appStoreHelper;
    private volatile StartupReporter upgradeManager;
    private Context context;
    private MainPageListener coreHost;
    private volatile SplashManager homeStarter;
    private volatile HomeOverlayHelper feedsDelegate;
    private Intent intent;
    private HomeHost host;
    private volatile UpgradeManager upgradeDelegate;
    private volatile WebViewMissingHelper channelDelegate;
    private volatile BaseSplashController splashDelegate;

    /**
     * Only stores references; no helper is built until its getter is called.
     */
    public HomeDelegate(Intent intent, HomeHost host, MainPageListener mainPageListener) {
        this.intent = intent;
        this.host = host;
        this.context = host.getContext();
        this.coreHost = mainPageListener;
    }

    /**
     * The first null check skips locking once the helper is built. The second, under the lock,
     * stops two threads that both saw null from each creating one. The getters below repeat this
     * pattern.
     */
    public SplashManager getHomeStarter() {
        if (this.homeStarter == null) {
            synchronized (this) {
                if (this.homeStarter == null) {
                    this.homeStarter = new SplashManager(this.host);
                }
            }
        }
        return this.homeStarter;
    }

    public UpgradeManager getUpgradeManager() {
        if (this.upgradeDelegate == null) {
            synchronized (this) {
                if (this.upgradeDelegate == null) {
                    this.upgradeDelegate = new UpgradeManager(this.context);
                }
            }
        }
        return this.upgradeDelegate;
    }

    public AppStoreHelper getAppStoreHelper() {
        if (this.appStoreHelper == null) {
            synchronized (this) {
                if (this.appStoreHelper == null) {
                    this.appStoreHelper = new AppStoreHelper(this.host);
                }
            }
        }
        return this.appStoreHelper;
    }

    /**
     * Returns the `StartupReporter` kept in the field named `upgradeManager`. Getter, field and
     * type names differ here and in the two getters below, so match them by type.
     */
    public StartupReporter getFeedsDelegate() {
        if (this.upgradeManager == null) {
            synchronized (this) {
                if (this.upgradeManager == null) {
                    this.upgradeManager = new StartupReporter(this.host);
                }
            }
        }
        return this.upgradeManager;
    }

    public HomeOverlayHelper getChannelDelegate() {
        if (this.feedsDelegate == null) {
            synchronized (this) {
                if (this.feedsDelegate == null) {
                    this.feedsDelegate = new HomeOverlayHelper(this.host, this.coreHost);
                }
            }
        }
        return this.feedsDelegate;
    }

    public WebViewMissingHelper getSplashDelegate() {
        if (this.channelDelegate == null) {
            synchronized (this) {
                if (this.channelDelegate == null) {
                    this.channelDelegate = new WebViewMissingHelper(this.host);
                }
            }
        }
        return this.channelDelegate;
    }

    /**
     * Forwards in order: splash, upgrade dialog dismissal, `AppStoreHelper` (which counts an open
     * and blocks its pending dialog), then `HomeOverlayHelper`. Null checks skip helpers never
     * requested.
     */
    @Override
    public void onRetry() {
        if (this.splashDelegate != null) {
            this.splashDelegate.onRetry();
        }
        if (this.upgradeDelegate != null) {
            this.upgradeDelegate.dismissDialog();
        }
        if (this.appStoreHelper != null) {
            this.appStoreHelper.onRetry();
        }
        if (this.feedsDelegate != null) {
            this.feedsDelegate.onRetry();
        }
        WebViewMissingHelper webViewMissingHelper = this.channelDelegate;
    }
}
