package com.tencent.reading.rss.special2.presenter;

import com.tencent.reading.subscription.report.ExposureReporter;

/**
 * A special list's adapter as its exposure presenter sees it: it hands each exposed item to the
 * callback it is given.
 */
public interface SpecialReadListener {
    void setCardClickListener(ExposureReporter.ExposureCallback callback);
}
