/*
 * Declares the view and presenter pair for update checks: the presenter loads update info,
 * downloads a package by URL, version and MD5, and reports results, while the view hears whether
 * an update exists.
 */
package com.tencent.reading.module.upgrade;

import com.tencent.reading.utils.presenter.PresenterView;
import com.tencent.reading.utils.presenter.Refreshable;

public interface UpdateContract {

    /**
     * 版本更新的View
     */
    interface UpdateView extends Refreshable {
        void onUpdateAvailable();

        void onNoUpdate();
    }

    /**
     * 版本更新的Presenter
     */
    interface UpdatePresenter extends PresenterView<UpdateView> {

        void loadUpdateInfo();

        void showError(String resultString,int position);

        void downloadPackage(String url,String version,String md5);

        void onCheckFinished(boolean force,String channel);

        void cancelUpdate();
    }

}
