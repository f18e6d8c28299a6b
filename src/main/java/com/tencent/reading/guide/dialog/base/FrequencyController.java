/*
 * Answers whether a float may be shown; MsgDisplayPolicy implements it.
 */
package com.tencent.reading.guide.dialog.base;

public interface FrequencyController {
    boolean shouldShow();
}
