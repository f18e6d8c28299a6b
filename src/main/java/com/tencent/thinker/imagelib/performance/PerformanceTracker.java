/*
 * Declares the stage callbacks an image load fires (start and end of the load, transform, and each
 * remote-source step), plus a model setter and a cost summary; TimeCostTracker implements it by
 * timestamping each call.
 */
package com.tencent.thinker.imagelib.performance;

import java.util.ArrayList;

public interface PerformanceTracker {

    void onGetImageStart();

    void setModel(Object object);

    void onGetImageEnd(boolean success, Exception ex);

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
