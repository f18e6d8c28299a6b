package com.tencent.cmsdk.util.viewtrack;

import java.io.Serializable;

/**
 * 参数定义
 *
 */

public class ViewTrackConfig implements Serializable {

    /**
     * A fixed version keeps stored configs readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    // 倒计时时长[CountDown]
    private int timingDuration = 1000;

    // 倒计时曝光比例[View] Default Value is 0.5F.
    private float timingExposeRate = 0.5f;

    // custom ExposeRate
    float[] customExposeRate = {0.5f};

    public float[] getCustomExposeRate() {
        return this.customExposeRate;
    }

    public int getTimingDuration() {
        return this.timingDuration;
    }

    public float getTimingExposeRate() {
        return this.timingExposeRate;
    }

    /**
     * 设置自定义的曝光比例值.
     *
     * @param customExposeRate 曝光的比例值.
     * @return ViewTrackConfig viewTrackConfig
     */
    public ViewTrackConfig setCustomExposeRate(float... customExposeRate) {
        // Keeps the varargs array itself. A call with no arguments stores a zero-length array, and
        // an explicit null array stores null.
        this.customExposeRate = customExposeRate;
        return this;
    }

    /**
     * 设置时间计时的时长.
     *
     * @param timingDuration 设置时间计时的时长
     * @return ViewTrackConfig viewTrackConfig
     */
    public ViewTrackConfig setTimingDuration(int timingDuration) {
        // No range check, so zero or negative durations are stored as given.
        this.timingDuration = timingDuration;
        return this;
    }

    /**
     * 设置曝光的比例值.
     *
     * @param timingExposeRate 设置曝光的比例值
     * @return ViewTrackConfig viewTrackConfig
     */
    public ViewTrackConfig setTimingExposeRate(float timingExposeRate) {
        // Not clamped, so values outside 0 to 1 are stored unchanged.
        this.timingExposeRate = timingExposeRate;
        return this;
    }
}
