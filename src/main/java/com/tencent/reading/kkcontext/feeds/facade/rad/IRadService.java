/*
 * Declares an ad service contract with an init, start and stop lifecycle, a check of whether a
 * feed Item is an ad, and one shared method for jumping to an ad's detail page.
 */
package com.tencent.reading.kkcontext.feeds.facade.rad;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.report.events.ExposureInfo;

@Service
public interface IRadService {
    void stop();

    void init();

    void start();

    boolean isAd(Item item);

    void adDetailJumpCommon(Context context, Item item, String articleUrl, int articleType,
                            ExposureInfo exposureInfo, boolean shouldJumpAccessibility,
                            boolean launchApp, boolean launchWeiXin);
}
