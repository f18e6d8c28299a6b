package com.tencent.reading.video.ad.immersive.view;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.events.ClickArea;

/**
 * The immersive ad's download button (ImmersiveAdDownloadButton) and the presenter that drives
 * its download (DownloadButtonPresenter).
 */
public interface DownloadContract {

    interface DownloadButtonCallback {
        Context getContext();

        ClickArea getClickArea();

        Item getItemInfo();

        DownloadInfo getTaskInfo();

        /**
         * Percent downloaded, 0 to 100.
         */
        void onProgressUpdate(float progress);

        void setState(int state);

        boolean isCompact();

        boolean isClickEnabled();

        /**
         * Whether downloads start from this button without the app's prompts (handed to the
         * download bundle as its detail-page flag).
         */
        boolean isSilentMode();

        /**
         * Shows the task's current state again, after the presenter started or installed it.
         */
        void refresh();
    }

    interface DownloadPresenterContract {
        void initState();

        void subscribeEvents();

        void performAction(int state);

        void release();

        void setSource(String source);
    }
}
