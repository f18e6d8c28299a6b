/*
 * Service contract with init, start and stop lifecycle calls, an Item classification check, and
 * one shared jump entry point.
 */
package com.tencent.reading.kbcontext.feeds.facade.rad;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.report.events.ClickArea;

@Service
public interface IRadService {
    /**
     * Nothing in this interface enforces any order among init, start and stop.
     */
    void init();

    void start();

    void stop();

    boolean isAd(Item item);

    /**
     * 通用广告跳转
     */
    void adDetailJumpCommon(Context context, Item item, String channelId, int position, ClickArea area, boolean needFullScreenImageList, boolean newsReportToDetail, boolean webviewAdFullScreen);

}
