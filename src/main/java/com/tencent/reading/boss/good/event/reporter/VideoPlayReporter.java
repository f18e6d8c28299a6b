package com.tencent.reading.boss.good.event.reporter;

import android.text.TextUtils;

import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.constants.VideoErrorConstants;
import com.tencent.reading.boss.good.event.constants.VideoFinishConstants;
import com.tencent.reading.boss.good.event.constants.VideoStartConstants;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Map;

import org.json.JSONObject;

/**
 * A class used to report video play event.
 */
public class VideoPlayReporter extends EventReporter {

    /**
     * Fixed at creation, this selects which event report() sends. A value other than 1, 2 or 3
     * matches no case, so nothing is sent, although validate and the common params still run.
     */
    private final int reportType;

    /**
     *  common items
     */
    private String itemId;
    private String videoId;
    private String autoPlay;
    private String videoCommon;
    private String seqNo;
    /** extra */
    private long watchTime;
    private long duration;
    private String fullScreen;

    // video error event
    private int status;
    private String extra;

    private VideoPlayReporter(int reportType) {
        this.reportType = reportType;
    }

    public static VideoPlayReporter create(int reportType) {
        return new VideoPlayReporter(reportType);
    }

    /**
     * NOTE: this method is only used by the error report type
     * @param status error code
     * @param statusInfo detail
     */
    public VideoPlayReporter setStatus(int status, String statusInfo) {
        // status and extra are read only by the error branch in report().
        this.status = status;
        extra = statusInfo;
        return this;
    }

    /**
     * NOTE: this method is only used by the finish report type
     * @param duration total duration of video
     */
    public VideoPlayReporter setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public VideoPlayReporter setItem(Item item) {
        // A null item leaves any previously set item fields unchanged.
        if (item == null) {
            return this;
        }

        itemId = item.getId();
        videoId = ElementInfoFactory.getVideoVid(item);
        seqNo = item.getSeq_no();
        videoCommon = item.getVideoCommon();

        return this;
    }

    public VideoPlayReporter withParams(Map<String, String> params) {
        putParams(params);
        return this;
    }

    public VideoPlayReporter withExtra(JSONObject extra) {
        // If no params have been collected yet, the given JSONObject is adopted as-is rather than
        // copied.
        mergeParams(extra);
        return this;
    }

    public VideoPlayReporter setAutoPlay(boolean autoPlay) {
        // Sent as "1" or "0". If this setter is never called, null is passed to every report
        // branch.
        this.autoPlay = autoPlay ? "1" : "0";
        return this;
    }

    /**
     * NOTE: this method is only used by the finish report type
     * @param watchTime time used of watching video
     */
    public VideoPlayReporter setWatchTime(long watchTime) {
        this.watchTime = watchTime;
        return this;
    }

    /**
     * NOTE: this method is only used by the finish report type
     * @param fullScreen is full screen or not?
     */
    public VideoPlayReporter setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen ? "1" : "0";
        return this;
    }

    @Override
    void validate() {
        // The checks run only in debuggable builds; release builds return at once.
        if (!DeviceUtils2.isDebuggable()) {
            return;
        }

        if (TextUtils.isEmpty(itemId)) {
        }

        if (TextUtils.isEmpty(videoId)) {
        }
    }

    @Override
    void report(PropertiesSafeWrapper props, JSONObject params) {
        // 1: start, 2: finish, 3: error
        switch (reportType) {
            case 1:
                VideoStartConstants.reportVideoStart(props, itemId, videoId, seqNo, videoCommon, autoPlay,
                        params, realtime);
                break;

            case 2:
                // watchTime and duration are sent as decimal strings, so unset values go out as
                // "0".
                VideoFinishConstants.reportVideoFinish(props, itemId, videoId, seqNo, videoCommon, autoPlay, fullScreen,
                        String.valueOf(watchTime), String.valueOf(duration), params, realtime);
                break;

            case 3:
                // This branch always passes a literal "0" right after the status, whatever was
                // set.
                VideoErrorConstants.reportVideoError(props, itemId, videoId, seqNo, videoCommon, autoPlay,
                        String.valueOf(status), "0", extra, params, realtime);
                break;
        }
    }

    @interface Type {
    }

}
