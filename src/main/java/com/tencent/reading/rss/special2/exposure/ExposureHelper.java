package com.tencent.reading.rss.special2.exposure;

/**
 * The exposure side of a special list page: the page resumes it when it is shown and flushes the
 * gathered exposures when it is paused (or, with real-time list exposure, when scrolling stops).
 */
public interface ExposureHelper {
    void flush();

    void resume();
}
