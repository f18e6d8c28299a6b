/*
 * Records the wall-clock time of each load stage into one ImageReportRecord and logs each event
 * with the model. It also builds a readable cost list from the stored times. onGetImageEnd hands
 * the record to Reporter by reference, not by copy. A stage time set after that call can therefore
 * still change what Reporter later turns into properties, since that happens asynchronously on
 * Reporter's thread.
 */
package com.tencent.thinker.imagelib.performance;

import com.tencent.thinker.imagelib.ImageLoader2;

import java.util.ArrayList;

public class TimeCostTracker implements PerformanceTracker {

    /**
     * One record per tracker and nothing resets it, so reusing a tracker for a second load mixes
     * the two loads' timestamps.
     */
    private ImageReportRecord record = new ImageReportRecord();

    private void log(String msg) {
        ImageLoader2.log("TimeCostTracker", msg + " " + (record.model == null ? "model is null" : record.model.toString()), true);
    }

    /**
     * Skips costs of zero or less. A stage never reached gives 0 - 0 = 0, and a stage with only
     * its start set gives a negative value. A stage with only its end set still passes, for
     * example 0 to 1700000 gives 1700000.
     */
    private void addCost(ArrayList<String> l, long cost, String tag) {
        if (cost > 0) {
            l.add(tag + cost);
        }
    }

    @Override
    public ArrayList<String> getCostSummary() {
        // Measured from getImage start to transform end, not to getImageEnd. If onTransformEnd
        // never ran, getImageEnd is used as the end instead.
        long total = (record.transformEndTime != 0 ? record.transformEndTime : record.imageEndTime) - record.imageStartTime;
        // Each stage cost is end minus start in milliseconds. For example, a connect start at 1000
        // and end at 1250 becomes "connect 250".
        long costConnect = record.remoteConnectEndTime - record.remoteConnectStartTime;
        long costRead = record.remoteReadEndTime - record.remoteReadStartTime;
        long costDecode = record.remoteEncodeEndTime - record.remoteEncodeStartTime;
        long costTranscode = record.remoteTranscodeEndTime - record.remoteTranscodeStartTime;

        ArrayList<String> l = new ArrayList<>();
        addCost(l, costConnect, "connect ");
        addCost(l, costRead, "read ");
        addCost(l, costDecode, "encode ");
        addCost(l, costTranscode, "transcode ");
        // Added even when zero or negative. If onGetImageStart never ran, total equals the raw end
        // timestamp.
        l.add("total cost " + total);
        return l;
    }

    @Override
    public void onGetImageStart() {
        // System.currentTimeMillis is wall-clock time, so a system clock change during a load
        // skews the computed costs.
        record.imageStartTime = System.currentTimeMillis();
        log("onGetImageStart " + record.imageStartTime);
    }

    @Override
    public void setModel(Object object) {
        record.model = object;
    }

    @Override
    public void onGetImageEnd(boolean success, Exception ex) {
        // End time and outcome are stored before report, so the record Reporter receives already
        // carries them.
        record.imageEndTime = System.currentTimeMillis();
        record.success = success;
        record.exception = ex;

        log("onGetImageEnd " + record.imageEndTime);

        Reporter.getInstance().report(record);
    }

    @Override
    public void onTransformEnd() {
        record.transformEndTime = System.currentTimeMillis();
        log("onTransformEnd " + record.transformEndTime);
    }

    @Override
    public void onRemoteSourceConnectStart() {
        record.remoteConnectStartTime = System.currentTimeMillis();
        log("onRemoteSourceConnectStart " + record.remoteConnectStartTime);
    }

    @Override
    public void onRemoteSourceConnectEnd() {
        record.remoteConnectEndTime = System.currentTimeMillis();
        log("onRemoteSourceConnectEnd " + record.remoteConnectEndTime);
    }

    @Override
    public void onRemoteSourceReadStart() {
        record.remoteReadStartTime = System.currentTimeMillis();
        log("onRemoteSourceReadStart " + record.remoteReadStartTime);
    }

    @Override
    public void onRemoteSourceReadEnd() {
        record.remoteReadEndTime = System.currentTimeMillis();
        log("onRemoteSourceReadEnd " + record.remoteReadEndTime);
    }

    @Override
    public void onRemoteSourceEncodeStart() {
        record.remoteEncodeStartTime = System.currentTimeMillis();
        log("onRemoteSourceEncodeStart " + record.remoteEncodeStartTime);
    }

    @Override
    public void onRemoteSourceEncodeEnd() {
        record.remoteEncodeEndTime = System.currentTimeMillis();
        log("onRemoteSourceEncodeEnd " + record.remoteEncodeEndTime);
    }

    @Override
    public void onRemoteSourceTranscodeStart() {
        record.remoteTranscodeStartTime = System.currentTimeMillis();
        log("onRemoteSourceTranscodeStart " + record.remoteTranscodeStartTime);
    }

    @Override
    public void onRemoteSourceTranscodeEnd() {
        record.remoteTranscodeEndTime = System.currentTimeMillis();
        log("onRemoteSourceTranscodeEnd " + record.remoteTranscodeEndTime);
    }
}
