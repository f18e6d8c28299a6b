/*
 * Groups two view/presenter pairs for skins as nested interfaces, with no state or behaviour of
 * its own. The first pair, View and Presenter, are standalone interfaces. SkinDownloadPresenter
 * builds on PresenterView typed to SkinDownloadView, and SkinDownloadView extends Refreshable.
 * Download results reach the download view as DownloadResultListener objects and strings, and both
 * View and SkinDownloadPresenter expose a DownloadNetworkState.NetworkStateListener.
 */
package com.tencent.reading.skin;

import android.app.Activity;

import com.tencent.reading.utils.presenter.PresenterView;
import com.tencent.reading.utils.presenter.Refreshable;
import com.tencent.thinker.framework.base.download.filedownload.listener.DownloadListener2;
import com.tencent.thinker.framework.base.download.filedownload.callback.DownloadResultListener;
import com.tencent.thinker.framework.base.download.filedownload.connection.DownloadNetworkState;

public interface SkinContract {

    /** The skin preview dialog as its presenter drives it. */
    interface View {

        /**
         * The parameter is typed as Object, so the signature itself accepts any presenter type.
         */
        void setPresenter(Object presenter);

        Activity getHostActivity();

        DownloadNetworkState.NetworkStateListener getNetworkStateListener();

        void closeDialog();

        void onSkinStatusChanged(int state);

        void loadPreviewImage(String url);

        void onRecommend(String channelId, String rcmdChannelId);

        void resetProgress();

        void onStatusMessage(String message);
    }

    /** Downloads and applies the previewed skin for its view. */
    interface Presenter {

        void start();

        void initialize();

        void downloadSkin(DownloadListener2 listener);

        void downloadSkinAndReport(DownloadListener2 listener, String fromClass);

        void reportDialogDismiss(String fromClass);

        void setShowToast(boolean isShowToast);

        void cancelDownload();

        void detach();
    }

    /**
     * PresenterView's type argument ties this presenter to SkinDownloadView below.
     */
    interface SkinDownloadPresenter extends PresenterView<SkinDownloadView> {

        Activity getActivity();

        void startDownload();

        void onRetry(int reason);

        void onSelect(String id);

        void onSelectWithName(String id, String name);

        DownloadNetworkState.NetworkStateListener getNetworkStateListener();

        void cancelDownload();

        void onError(String errorType);
    }

    /**
     * Implementers must also provide Refreshable's members alongside these download callbacks.
     */
    interface SkinDownloadView extends Refreshable {

        void onStart();

        void onDownloadSuccess(DownloadResultListener resultListener);

        /**
         * The error type is a plain String, the same kind of value SkinDownloadPresenter.onError
         * takes.
         */
        void onDownloadFailed(DownloadResultListener resultListener, String errorType);

        /**
         * Progress arrives as a String rather than a number.
         */
        void onProgress(String progress);

        void onNetworkChanged(boolean networkOkConnected);

        void onPause();

        void onStop();
    }
}
