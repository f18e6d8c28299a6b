package com.tencent.reading.module.rad.download.presenter;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.events.ExposureInfo;

/**
 * 广告下载按钮的 MVP 接口
 */

public interface DownloadButtonContract {

    interface View {

        ExposureInfo getClickArea();

        DownloadInfo getTaskInfo();

        Item getItemInfo();

        boolean isFromFeed();

        void setState(int state);

        /**
         * Receives a percentage, for example 25 for a quarter done, not a fraction.
         */
        void setProgress(float progress);

        Context getContext();

        boolean isVisible();
    }

    interface Presenter {

        /**
         * bind and unbind come in pairs. unbind unregisters a receiver that only bind registers.
         */
        void bind();

        void unbind();

        void onStateChanged(int nextState);

        void refreshState();

        /**
         * 设置上报时使用的 sourceId
         *
         * @param sourceId 来源ID
         */
        void setSourceId(String sourceId);
    }

}
