/*
 * Process-wide singleton that decides which share channel the exposed panels show and can dismiss
 * every panel it tracks. getShareMode combines the login type with the QQ and TIM status codes and
 * with whether WeChat is installed; the full-screen panel and ShareReporter both read it.
 * exposedViews maps int keys to weak references, so tracked panels can still be garbage collected.
 */
package com.tencent.reading.ui.view.player.shareExpose;

import android.util.SparseArray;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.system.AppVersionChecker;

import java.lang.ref.WeakReference;

public class ShareExposeManager {
    public static final int MODE_QQ = 16;
    public static final int MODE_WX = 17;
    private static final int MODE_NONE = 18;
    private static ShareExposeManager instance;
    private SparseArray<WeakReference<AbsVideoShareExposedView>> exposedViews;

    private ShareExposeManager() {
    }

    /**
     * The instance is created on the first call, together with its empty registry.
     */
    public static ShareExposeManager getInstance() {
        if (instance == null) {
            instance = new ShareExposeManager();
            instance.exposedViews = new SparseArray<>();
        }
        return instance;
    }


    // 根据登录方式和 QQ/TIM/微信 的状态选择曝光的分享渠道
    public int getShareMode() {
        ILoginManager loginManager = AppManifest.getInstance().queryService(ILoginManager.class);
        if (loginManager.isQQLoginCompact() &&
                (AppVersionChecker.getQqStatus() == 2 ||
                        AppVersionChecker.getTimStatus() == 2)) {
            return MODE_QQ;
        } else {
            ILoginProxyService loginService = AppManifest.getInstance().queryService(ILoginProxyService.class);
            if (loginService.isWXAppInstalled()) {
                return MODE_WX;
            } else if (AppVersionChecker.getQqStatus() != 2
                    && AppVersionChecker.getTimStatus() != 2) {
                return MODE_NONE;
            }
        }

        // Reached only when the user is not QQ-compact logged in, WeChat is not installed, and the
        // QQ or TIM status is 2; for example, no WeChat with a TIM status of 2 yields MODE_QQ
        // rather than MODE_NONE.
        return MODE_QQ;
    }


    public void dismissAll() {
        for (int i = 0; i < instance.exposedViews.size(); i++) {
            int viewId = instance.exposedViews.keyAt(i);
            WeakReference<AbsVideoShareExposedView> viewRef = instance.exposedViews.get(viewId);
            // Entries whose panel has been collected are skipped but stay in the array.
            if (viewRef != null) {
                AbsVideoShareExposedView view = viewRef.get();
                if (null != view) {
                    view.dismiss();
                }
            }
        }
    }

}
