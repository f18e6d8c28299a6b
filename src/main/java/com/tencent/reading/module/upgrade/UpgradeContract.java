/*
 * Pairs the upgrade dialog's display calls (loading, version details, a result, a toast, closing)
 * with the two user actions, confirm and dismiss, that it reports back.
 */
package com.tencent.reading.module.upgrade;

import com.tencent.reading.utils.mvp.BasePresenter;
import com.tencent.reading.utils.mvp.BaseView;

public interface UpgradeContract {
    interface UpgradeView extends BasePresenter<UpgradeActionListener> {
        void dismissDialog();
        boolean isActive();
        void showLoading();
        void showResult(boolean success, String message);
        void showToast(String msg, int duration);
        void showUpdateInfo(String versionName, String entry, String downloadUrl);
    }

    interface UpgradeActionListener extends BaseView {
        void onConfirm();
        void onDismiss();
    }
}
