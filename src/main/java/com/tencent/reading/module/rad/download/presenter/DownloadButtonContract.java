package com.tencent.reading.module.rad.download.presenter;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.events.ClickArea;

/**
 * 广告下载按钮的 MVP 接口
 */

public interface DownloadButtonContract {

    interface View2 {

        ClickArea getClickArea();

        DownloadInfo getTaskInfo();

        Item getItemInfo();

        boolean isOuterCard();

        void setState(int state);

        /**
         * Receives a percentage, for example 25 for a quarter done, not a fraction.
         */
        void setProgress(float progress);

        Context getContext();

        boolean isInDetailPage();

        void refreshView();
    }

    interface Presenter {

        /**
         * start and destroy come in pairs. destroy unregisters a receiver that only start registers.
         */
        void start();

        void destroy();

        void setState(int nextState);

        void initState();

        /**
         * 设置上报时使用的 sourceId
         *
         * @param sourceId 来源ID
         */
        void setPageId(String sourceId);
    }

}
