/*
 * Records one image load's stage timings into a single PerfData and turns them into a cost
 * summary. Each callback stamps the current wall-clock time into its field and logs it with the
 * model's text; onGetImageEnd also hands the PerfData to PerfReporter. The reporter gets this same
 * object, so later callbacks such as onTransformEnd still write into what was handed over.
 */
package com.tencent.thinker.imagelib.perf;

import com.tencent.thinker.imagelib.ImageGlobals;

import java.util.ArrayList;

public class TimeCostTracker implements PerfListener {
    /**
     * One tracker per load: fields are overwritten and never reset, so reuse would mix two loads.
     */
    private PerfData perfData = new PerfData();

    @Override
    public void setModel(Object model) {
        // Set it before the callbacks so their logs and the reported url carry the model.
        this.perfData.model = model;
    }

    private void logEvent(String msg) {
        Object model = this.perfData.model;
        // A null model logs a fixed placeholder instead of throwing.
        String modelStr = model == null ? "model is null" : model.toString();
        ImageGlobals.log("TimeCostTracker", msg + " " + modelStr, true);
    }

    public void onGetImageStart() {
        perfData.imageStartTime = System.currentTimeMillis();
        logEvent("onGetImageStart " + perfData.imageStartTime);
    }

    public void onGetImageEnd(boolean success, Exception exception) {
        perfData.imageEndTime = System.currentTimeMillis();
        // Failure details travel with the data; PerfData adds the stack trace only for a failed
        // load.
        perfData.success = success;
        perfData.exception = exception;
        logEvent("onGetImageEnd " + perfData.imageEndTime);
        PerfReporter.getInstance().report(perfData);
    }

    public void onTransformEnd() {
        perfData.transformEndTime = System.currentTimeMillis();
        logEvent("onTransformEnd " + perfData.transformEndTime);
    }

    public void onRemoteSourceConnectStart() {
        perfData.remoteConnectStartTime = System.currentTimeMillis();
        logEvent("onRemoteSourceConnectStart " + perfData.remoteConnectStartTime);
    }

    public void onRemoteSourceConnectEnd() {
        perfData.remoteConnectEndTime = System.currentTimeMillis();
        logEvent("onRemoteSourceConnectEnd " + perfData.remoteConnectEndTime);
    }

    public void onRemoteSourceReadStart() {
        perfData.remoteReadStartTime = System.currentTimeMillis();
        logEvent("onRemoteSourceReadStart " + perfData.remoteReadStartTime);
    }

    public void onRemoteSourceReadEnd() {
        perfData.remoteReadEndTime = System.currentTimeMillis();
        logEvent("onRemoteSourceReadEnd " + perfData.remoteReadEndTime);
    }

    public void onRemoteSourceEncodeStart() {
        perfData.remoteEncodeStartTime = System.currentTimeMillis();
        logEvent("onRemoteSourceEncodeStart " + perfData.remoteEncodeStartTime);
    }

    public void onRemoteSourceEncodeEnd() {
        perfData.remoteEncodeEndTime = System.currentTimeMillis();
        logEvent("onRemoteSourceEncodeEnd " + perfData.remoteEncodeEndTime);
    }

    @Override
    public void onRemoteSourceTranscodeStart() {
        perfData.remoteTranscodeStartTime = System.currentTimeMillis();
        logEvent("onRemoteSourceTranscodeStart " + perfData.remoteTranscodeStartTime);
    }

    @Override
    public void onRemoteSourceTranscodeEnd() {
        perfData.remoteTranscodeEndTime = System.currentTimeMillis();
        logEvent("onRemoteSourceTranscodeEnd " + perfData.remoteTranscodeEndTime);
    }

    @Override
    public ArrayList<String> getCostSummary() {
        // Spans from the start of the load to the end of the transform, or to the end of the load
        // when no transform ran. It is always listed, even when it is zero or negative.
        long totalTime = (perfData.transformEndTime != 0 ? perfData.transformEndTime : perfData.imageEndTime) - perfData.imageStartTime;
        // A stage whose callbacks never fired gives 0 - 0 = 0; with only its start stamped the
        // result is negative.
        long connectTime = perfData.remoteConnectEndTime - perfData.remoteConnectStartTime;
        long readTime = perfData.remoteReadEndTime - perfData.remoteReadStartTime;
        long encodeTime = perfData.remoteEncodeEndTime - perfData.remoteEncodeStartTime;
        long transcodeTime = perfData.remoteTranscodeEndTime - perfData.remoteTranscodeStartTime;

        ArrayList<String> result = new ArrayList<String>();
        // Stage lines come first in fixed order and total last; connect stamps 1000 and 1250 yield
        // "connect 250".
        addCost(result, connectTime, "connect ");
        addCost(result, readTime, "read ");
        addCost(result, encodeTime, "encode ");
        addCost(result, transcodeTime, "transcode ");
        result.add("total cost " + totalTime);

        return result;
    }

    private void addCost(ArrayList<String> list, long time, String info) {
        // Only positive durations are listed, so stages that never ran, or took no measurable
        // time, are left out.
        if (time > 0)
            list.add(info + time);
    }
}
