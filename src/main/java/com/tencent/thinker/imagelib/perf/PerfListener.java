/*
 * Callbacks marking the start and end of each stage of an image load, plus a text summary of the
 * resulting durations; TimeCostTracker records each callback as a timestamp.
 */
package com.tencent.thinker.imagelib.perf;

import java.util.ArrayList;

public interface PerfListener {
    void setModel(Object model);

    void onGetImageStart();

    void onGetImageEnd(boolean success, Exception exception);

    void onTransformEnd();

    void onRemoteSourceConnectStart();

    void onRemoteSourceConnectEnd();

    void onRemoteSourceReadStart();

    void onRemoteSourceReadEnd();

    void onRemoteSourceEncodeStart();

    void onRemoteSourceEncodeEnd();

    void onRemoteSourceTranscodeStart();

    void onRemoteSourceTranscodeEnd();

    ArrayList<String> getCostSummary();
}
