/*
 * Lets callers fetch the most recent touch event from an implementer.
 */
package com.tencent.reading.module.rad.report;

import android.view.MotionEvent;

public interface LastEventProvider {

    MotionEvent getLastEvent();
}
