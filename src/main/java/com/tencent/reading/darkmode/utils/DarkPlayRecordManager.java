/*
 * Keeps a process-wide record of how long each video in the immersive feed was played, with the
 * channel id and time of each play. When enough videos reach the configured play length and the
 * last clear falls within the configured window after the last daily refresh, it sends their
 * details as a JSON array in a daily_timeline channel request on a background task. A response
 * that arrives while dark mode is showing is posted to the global ActionReporter as a
 * DarkRefreshEvent. setChannel supplies the channel parameters used in that request. clearRecord
 * resets the records, the in-flight flag and the window start. Thresholds come from remote config,
 * and a zero value disables the trigger.
 */
package com.tencent.reading.darkmode.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.darkmode.event.DarkRefreshEvent;
import com.tencent.reading.log.AppLogger;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.RssChannelRequester;
import com.tencent.reading.rss.channels.ChannelRequestManager;
import com.tencent.reading.rss.channels.controller.ChannelController;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.thread.HttpRequestManager;
import com.tencent.reading.thread.NamedRunnable;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.DataRequest;
import com.tencent.renews.network.http.request.HttpDataResponse;
import com.tencent.thinker.framework.base.event.ActionReporter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 智推视频播放记录打点上报
 */
public class DarkPlayRecordManager {

    // 视频信息
    public class VideoInfo implements Serializable {
        private static final long serialVersionUID = -7313882089358363984L;
        // 视频vid
        public String vid;
        // 视频播放时长， playDuration * 1000
        public String timelong;
        // 视频播放时间戳
        public long timeplay;
        // 频道id
        public String id;
        // 频道
        public String chlid;
    }

    public class PlayRecord {
        // 频道id
        public String id;
        // 视频播放时间戳
        public long timestamp;
    }

    public class RecordUploadCallback implements HttpDataResponse {

        @Override
        public void onHttpRecvOK(DataRequest dataRequest, Object o) {
            if (o instanceof RssItemsByLoadMore) {
                // context is the one captured by the first getInstance call; results of other
                // types are ignored.
                if (DarkModeViewUtils.isDarkModeShowing((Context)context)) {
                    ActionReporter.getInstance().post(new DarkRefreshEvent((RssItemsByLoadMore) o, dataRequest));
                }
            }
        }

        @Override
        public void onHttpRecvError(DataRequest dataRequest, HttpCode httpCode, String s) {

        }

        @Override
        public void onHttpRecvCancelled(DataRequest dataRequest) {

        }
    }

    private WeakReference<ChannelController> channelRef;

    private String channelId;
    private Context context;
    // key为vid, value为播放时长
    private Map<String, Long> playDurations;
    private HashMap<String, PlayRecord> playRecords;
    // 上次清除记录的时间
    private long lastClearTime;
    private RecordUploadCallback loadCallback;
    private int channelType;
    private int channelSeq;
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile DarkPlayRecordManager instance;
    // 是否正在拉智推
    private boolean fetchingMore;
    private String channelTag;

    private DarkPlayRecordManager(Context context) {
        playDurations = new ConcurrentHashMap<>();
        playRecords = new HashMap<>();
        lastClearTime = 0;
        fetchingMore = false;
        channelId = "";
        channelTag = "";
        this.context = context;
    }

    /**
     * The first caller's context is kept for the life of the process; contexts passed later are
     * ignored.
     */
    public static DarkPlayRecordManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DarkPlayRecordManager.class) {
                if (instance == null) {
                    instance = new DarkPlayRecordManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 清理记录，
     *
     * @param clear 清理时间戳
     */
    public synchronized void clearRecord(boolean clear) {
        AppLogger.i("DarkPlayRecordManager", "clearRecord");
        if (playDurations != null) {
            playDurations.clear();
        }

        if (playRecords != null) {
            playRecords.clear();
        }

        fetchingMore = false;

        // Detaches the response callback registered under daily_timeline so a late answer from a
        // pending upload is not delivered.
        if (loadCallback != null) {
            ChannelRequestManager.getInstance().removeCallback(loadCallback, "daily_timeline");
        }

        // true starts the validity window now; false sets it to 0, which makes addRecord treat the
        // window as valid whenever the stat duration is nonzero.
        if (clear) {
            lastClearTime = System.currentTimeMillis();
        } else {
            lastClearTime = 0;
        }
    }

    /**
     * 添加播放记录
     *
     * @param vid      视频vid
     * @param duration 播放时长
     * @param id       频道id
     */
    public synchronized void addRecord(final String vid, final long duration, final String id) {
        // An empty vid or a zero duration is ignored. A repeated vid overwrites its earlier
        // duration and record.
        if (playDurations == null
                || TextUtils.isEmpty(vid)
                || duration == 0) {
            return;
        }

        // Converts milliseconds to whole seconds rounded up by one, e.g. 4500 gives 5 and 5000
        // gives 6.
        long time = duration / 1000 + 1;
        AppLogger.i("DarkPlayRecordManager", "addRecord vid = " + vid + " playTime = " + time);
        playDurations.put(vid, time);

        PlayRecord record = new PlayRecord();
        record.id = id;
        record.timestamp = System.currentTimeMillis();
        playRecords.put(vid, record);

        long lastDailyTime = DebugPrefs.getLastRefreshTime("daily_timeline");
        // The window is invalid when the stat duration is 0, or when the last clear came at least
        // that many hours after the last daily refresh. For example, with 2 hours (7,200,000 ms),
        // a clear 3 hours after the refresh is invalid, while lastClearTime 0 yields a negative
        // gap and stays valid.
        boolean isDailyValid = !((lastClearTime - lastDailyTime) >= getStatDuration() * 3600 * 1000 || getStatDuration() == 0);
        // 是否超过视频个数, 且拉过日常的时间是有效的
        if (isDailyValid && getMaxVideoCount() != 0 && getLongPlayVids().size() >= getMaxVideoCount() && !fetchingMore) {
            AppLogger.i("DarkPlayRecordManager", "fetch more news");
            fetchingMore = true;
            uploadRecords(getLongPlayVids());
        }
    }

    public void setChannel(ChannelController channel) {
        if (channel != null) {
            channelRef = new WeakReference<>(channel);
            channelId = channel.getChannelId();
            channelType = channel.getChannelType();
            channelSeq = channel.getChannelSeq();
            channelTag = channel.getChannelTag();
        }
    }

    public void dumpRecordMap() {
        if (playDurations != null) {
            AppLogger.i("DarkPlayRecordManager", "dumpRecordMap");
            for (String key : playDurations.keySet()) {
                AppLogger.i("DarkPlayRecordManager", "key = " + key + " value = " + String.valueOf(
                        playDurations.get(key)));
            }
        }
    }

    private void uploadRecords(final ArrayList<String> vids) {
        HttpRequestManager.execute(new NamedRunnable(getClass().getSimpleName()) {
            @Override
            public void run() {
                // The callback is created on the worker thread, so clearRecord can only remove it
                // after this runs.
                loadCallback = new RecordUploadCallback();

                ArrayList<VideoInfo> videoInfos = new ArrayList<>();
                for (int i = 0; i < vids.size(); ++i) {
                    PlayRecord record;
                    synchronized (DarkPlayRecordManager.this) {
                        record = playRecords.get(vids.get(i));
                    }
                    if (record == null) {
                        // A vid with no record ends the task without sending anything;
                        // fetchingMore stays true until clearRecord.
                        return;
                    }

                    VideoInfo info = new VideoInfo();
                    info.vid = vids.get(i);
                    info.id = record.id;

                    // 这个字段打点单位要为毫秒
                    try {
                        // Converts stored seconds back to milliseconds, e.g. 5 becomes "5000". If
                        // the entry was cleared in the meantime, unboxing null throws and the
                        // upload is abandoned.
                        info.timelong = String.valueOf(playDurations.get(vids.get(i)) * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    info.timeplay = record.timestamp;
                    info.chlid = "daily_timeline";
                    videoInfos.add(info);
                }

                // Channel id, type, seq and tag come from the last setChannel call, and the JSON
                // array of video infos is passed as the last argument.
                RssChannelRequester.getInstance().requestChannelList("daily_timeline",
                        channelId,
                        "",
                        loadCallback,
                        1,
                        channelType,
                        channelSeq,
                        "",
                        false,
                        channelTag,
                        0,
                        "refresh_auto",
                        JSONArray.toJSONString(videoInfos.toArray()));

                // Held weakly, so the controller is only told to auto-refresh if it is still
                // alive.
                if (channelRef != null) {
                    ChannelController channel = channelRef.get();
                    if (channel != null) {
                        channel.onAutoRefresh();
                    }
                }
            }
        }, 3);
    }

    private ArrayList<String> getLongPlayVids() {
        ArrayList<String> ret = new ArrayList<>();
        if (playDurations != null) {
            for (String key : playDurations.keySet()) {
                long value = playDurations.get(key);
                // 播放时长是否达到配置值
                if (getMaxDuration() != 0 && value >= getMaxDuration()) {
                    ret.add(key);
                }
            }
        }
        return ret;
    }

    /**
     * Config values are read fresh on every call, so remote updates apply to the next addRecord.
     */
    private int getMaxVideoCount() {
        return NewsRemoteConfigHelper.getInstance().getConfig().getImmerseVideoMaxCount();
    }

    private int getMaxDuration() {
        return NewsRemoteConfigHelper.getInstance().getConfig().getImmerseVideoMaxDuration();
    }

    /**
     * Measured in hours; addRecord multiplies it by 3,600,000 to get milliseconds.
     */
    private int getStatDuration() {
        return NewsRemoteConfigHelper.getInstance().getConfig().getImmerseVideoStatDuration();
    }

}
