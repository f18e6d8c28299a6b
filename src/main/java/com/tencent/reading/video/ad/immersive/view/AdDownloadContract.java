/*
 * Nests presenter and view interfaces that only extend the download contract's own, adding no
 * members.
 */
package com.tencent.reading.video.ad.immersive.view;

import com.tencent.reading.module.rad.download.presenter.DownloadContract;

public interface AdDownloadContract {

    public interface Presenter extends DownloadContract.Presenter {
    }

    public interface View extends DownloadContract.View {
    }
}
