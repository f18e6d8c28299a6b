package com.tencent.reading.module.rad.jsapi;

import com.tencent.reading.module.rad.report.events.GeneralEvent;
import com.tencent.thinker.framework.base.lifecycle.ComponentVisibilityCallback;

/**
 * The page that hosts an ad's web page, as RadDetailInterface's script calls drive it.
 */
public interface IRadDetailBrowser {
    void setEnableShowBigImg(boolean enableShowBigImg);

    void hideShareBtn();

    void enableAutoPlay(boolean isEnable);

    void disableSlide(boolean isDisable);

    boolean isSlideDisable();

    void setOrientationEnable(int isEnable);

    void changeTitle(String title);

    GeneralEvent processReportEvent(String event);

    ComponentVisibilityCallback.ComponentVisibilityCallbackRegister getComponentVisibilityCallbackRegister();
}
