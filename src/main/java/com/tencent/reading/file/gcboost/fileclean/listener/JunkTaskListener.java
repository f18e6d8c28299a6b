/*
 * Reports a junk task starting, each JunkInfo it finds, and its end.
 */
package com.tencent.reading.file.gcboost.fileclean.listener;

import com.tencent.reading.file.gcboost.fileclean.model.JunkInfo;

public interface JunkTaskListener {
    void onStart();

    void onItemFound(JunkInfo info);

    void onFinish();
}
