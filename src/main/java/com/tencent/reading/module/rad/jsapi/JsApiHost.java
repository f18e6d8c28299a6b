/*
 * Operations a page exposes to its JS API: slide gestures, autoplay, orientation, big-image
 * display, hiding share, the title, visibility callbacks and report events built from a log name.
 */
package com.tencent.reading.module.rad.jsapi;

import com.tencent.reading.module.rad.report.events.GeneralEvent;
import com.tencent.thinker.framework.base.lifecycle.ComponentVisibilityCallback;

public interface JsApiHost {

    public void disableSlide(boolean slide);

    public void enableAutoPlay(boolean enable);

    public void changeTitle(String title);

    public void setOrientationEnable(int flag);

    public void setEnableShowBigImg(boolean enable);

    public ComponentVisibilityCallback.ComponentVisibilityCallbackRegister getComponentVisibilityCallbackRegister();

    public void hideShareBtn();

    public GeneralEvent processReportEvent(String eventLogName);

    public boolean isSlideDisable();
}
