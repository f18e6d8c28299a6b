/*
 * Shows a debug panel of playback details for one feed item. refreshInfo reads the player control,
 * the item's video metadata and timing counters, writes them into text views inflated from a
 * layout, then registers a network-speed listener. While attached in a debuggable build, a
 * frame-rate monitor and the shared network-speed monitor also run, and their readings arrive
 * through onFps and that listener. setItem and setVideoPlayMgr must be called before refreshInfo.
 * The speed listener lives in a field of a shared singleton, so attach, detach and refreshInfo
 * hand it over in turn.
 */
package com.tencent.reading.kkvideo.detail.small;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.support.FpsMonitor;
import com.tencent.reading.bixin.video.support.NetSpeedMonitor;
import com.tencent.reading.bixin.video.support.TimingCache;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.VideoFormatSize;
import com.tencent.reading.ui.view.player.PlayerViewControl;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.core.video.legacy.capability.PlayerCapability;
import com.tencent.thinker.framework.core.video.legacy.player.PlayerSelector;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoDebugView extends LinearLayout implements FpsMonitor.FpsListener {

    protected Context context;
    protected Item item;
    protected PlayerViewControl videoPlayMgr;

    protected long deltaTime;
    protected TextView headerView;
    protected TextView extraView;
    protected TextView footerView;
    protected TextView detailView;
    protected TextView hintView;
    protected TextView bannerView;
    protected TextView fpsView;
    protected TextView netSpeedView;

    public VideoDebugView(Context context) {
        super(context);
        init(context);
    }

    public VideoDebugView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoDebugView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        setBackgroundColor(Color.TRANSPARENT);
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this view as root adds the layout's children here, so the lookups below
        // find them; an id missing from that layout leaves its field null.
        LayoutInflater.from(getContext()).inflate(R.layout.video_debug_info_layout, this);
        initTimeView = findViewById(R.id.init_time);
        loadTimeView = findViewById(R.id.load_time);
        statusView = findViewById(R.id.status);
        detailView = findViewById(R.id.detail);
        preloadView = findViewById(R.id.preload);
        clarityListView = findViewById(R.id.clarity_list);
        reportClarityView = findViewById(R.id.report_clarity_list);
        currentClarityView = findViewById(R.id.current_clarity);
        videoCodecView = findViewById(R.id.video_codec);
        audioCodecView = findViewById(R.id.audio_codec);
        soundChannelView = findViewById(R.id.sound_channel);
        fileSizeView = findViewById(R.id.file_size);
        videoDurationView = findViewById(R.id.video_duration);
        videoBitrateView = findViewById(R.id.video_bitrate);
        audioBitrateView = findViewById(R.id.audio_bitrate);
        videoProfileView = findViewById(R.id.video_profile);
        audioProfileView = findViewById(R.id.audio_profile);
        audioSampleRateView = findViewById(R.id.audio_sample_rate);
        videoWidthView = findViewById(R.id.video_width);
        videoHeightView = findViewById(R.id.video_height);
        videoRatioView = findViewById(R.id.video_ratio);
        headerView = findViewById(R.id.header);
        openTimeView = findViewById(R.id.open_time);
        stopTimeView = findViewById(R.id.stop_time);
        hintView = findViewById(R.id.hint);
        footerView = findViewById(R.id.footer);
        bannerView = findViewById(R.id.banner);
        fpsView = findViewById(R.id.fps);
        netSpeedView = findViewById(R.id.net_speed);
        extraView = findViewById(R.id.extra);
        sourceView = findViewById(R.id.source);
    }

    /**
     * Created only in debuggable builds, when the view is attached.
     */
    private FpsMonitor fpsMonitor;
    /**
     * Null until refreshInfo runs; kept so it can be re-registered on attach and cleared on
     * detach.
     */
    private NetSpeedMonitor.SpeedListener netSpeedListener;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (com.tencent.reading.utils.DeviceUtils2.isDebuggable()) {
            // Each attach in a debuggable build makes a new FpsMonitor and starts the shared speed
            // monitor; detach stops both.
            fpsMonitor = new FpsMonitor(this.getContext(), "fps_bixin_tab");
            fpsMonitor.listener = this;
            fpsMonitor.start();
            NetSpeedMonitor.getInstance().start();
        }
        // Re-registers the listener made by an earlier refreshInfo, since detaching cleared it
        // from the shared monitor.
        if (netSpeedListener != null) {
            NetSpeedMonitor.getInstance().listener = netSpeedListener;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (com.tencent.reading.utils.DeviceUtils2.isDebuggable()) {
            // The monitor is stopped only when fpsView is also non-null.
            if (fpsMonitor != null && fpsView != null) {
                fpsMonitor.stop();
                fpsMonitor.listener = null;
            }
            NetSpeedMonitor.getInstance().stop();
        }
        // Clears the shared listener only if it is still this view's, so a listener set by another
        // view is left alone.
        if (NetSpeedMonitor.getInstance().listener == netSpeedListener) {
            NetSpeedMonitor.getInstance().listener = null;
        }
    }

    public void setDeltaTime(long delta) {
        this.deltaTime = delta;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setVideoPlayMgr(PlayerViewControl videoPlayMgr) {
        this.videoPlayMgr = videoPlayMgr;
    }

    protected TextView initTimeView;
    protected TextView loadTimeView;
    protected TextView statusView;

    protected TextView clarityListView;
    protected TextView reportClarityView;
    protected TextView currentClarityView;

    protected TextView videoCodecView;
    protected TextView audioCodecView;
    protected TextView soundChannelView;
    protected TextView fileSizeView;
    protected TextView videoDurationView;
    protected TextView videoBitrateView;
    protected TextView audioBitrateView;
    protected TextView videoProfileView;
    protected TextView audioProfileView;
    protected TextView audioSampleRateView;
    protected TextView videoWidthView;
    protected TextView videoHeightView;
    protected TextView videoRatioView;
    protected TextView preloadView;
    protected TextView openTimeView;
    protected TextView stopTimeView;
    protected TextView sourceView;

    public void refreshInfo() {
        // Without a player control nothing is shown; item is not checked and must already be set,
        // with its video channel and video.
        if (videoPlayMgr == null) {
            return;
        }
        Map<String, VideoFormatSize> clarityMap = videoPlayMgr.getVideoFormats();
        String clarityStr = "";
        if (clarityMap != null) {
            Iterator<String> iterator = clarityMap.keySet().iterator();
            while (iterator.hasNext()) {
                // Names from the player's format map, each followed by a space, in the map's
                // iteration order.
                clarityStr += clarityMap.get(iterator.next()).getName() + " ";
            }
        }
        long fileSize = 0;
        List<VideoFormatSize> formatSizeList = item.getVideo_channel().getVideo().getVideoFormats();
        StringBuilder curClarityStr = new StringBuilder();
        if (formatSizeList != null) {
            for (int i = 0; i < formatSizeList.size(); i++) {
                curClarityStr.append(formatSizeList.get(i).getName()).append(" ");
                // The entry whose name equals the current clarity gives the file size; if none
                // matches it stays 0, and if several do the last wins.
                if (TextUtils.equals(formatSizeList.get(i).getName(), videoPlayMgr.getVid2())) {
                    fileSize = formatSizeList.get(i).getFs();
                }
            }
        }
        int width = 0;
        int height = 0;
        // A failure here leaves the value at 0 instead of ending the refresh.
        try {
            width = StringUtils2.toIntSafe(item.getVideo_channel().getVideo().getWidth());
            height = StringUtils2.toIntSafe(item.getVideo_channel().getVideo().getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The player mode picks which keys are queried below for codecs, channels, bitrates and
        // profiles.
        boolean isSuperPlayerMode = PlayerSelector.getInstance().isVodSuperPlayer();
        TimingCache timingCache = TimingCache.getInstance();
        String key = VideoItemUtils.getItemKey(item);
        // Timings and the preload count are looked up under the item's key, so they show only what
        // was recorded for this item.
        long netCost = timingCache.getPairElapsed("init", key);
        String preloadSize = timingCache.getCount("preload_size", key) + "";
        initTimeView.setText("初始化时长 : " + netCost + "ms");
        long loadCost = timingCache.getPairElapsed("wait", key);
        loadTimeView.setText("加载时长 : " + loadCost + "ms");

        preloadView.setText("预加载 : " + preloadSize);

        clarityListView.setText("腾讯视频清晰度列表 : " + clarityStr);
        reportClarityView.setText("快报后台清晰度列表 : " + curClarityStr.toString());
        currentClarityView.setText("当前清晰度 : " + videoPlayMgr.getVid2());
        videoCodecView.setText("视频编码 : " + videoPlayMgr.getVidAt(isSuperPlayerMode ? 100 : 9));
        audioCodecView.setText("音频编码 : " + videoPlayMgr.getVidAt(isSuperPlayerMode ? 104 : 10));
        soundChannelView.setText("声道 : " + (isSuperPlayerMode ? videoPlayMgr.getDurationAt(103) : videoPlayMgr.getVidAt(4)));
        // Bytes shown in whole KB by integer division: 5,242,880 bytes gives 5120KB.
        fileSizeView.setText("文件大小 : " + fileSize / 1024 + "KB");
        videoDurationView.setText("视频时长 : " + videoPlayMgr.getPosition() / 1000);
        videoBitrateView.setText("视频码率 : " + videoPlayMgr.getDurationAt(isSuperPlayerMode ? 101 : 27) / 1024 + "kb");
        audioBitrateView.setText("音频码率 : " + videoPlayMgr.getDurationAt(isSuperPlayerMode ? 105 : 29) / 1024 + "kb");
        if (isSuperPlayerMode) {
            videoProfileView.setText("视频profile : " + videoPlayMgr.getVidAt(102));
            audioProfileView.setText("音频Profile : " + videoPlayMgr.getVidAt(107));
            audioSampleRateView.setText("音频采样率 : " + videoPlayMgr.getDurationAt(106));
        } else {
            // These views are set to GONE in this branch and no code in this class makes them
            // visible again; the sample-rate view is left as it is.
            videoProfileView.setVisibility(View.GONE);
            audioProfileView.setVisibility(View.GONE);
        }
        videoWidthView.setText("视频宽 : " + width);
        videoHeightView.setText("视频高 : " + height);
        // Float division: a height of 0 shows Infinity or NaN instead of throwing.
        videoRatioView.setText("视频比例 : " + (float) width / (float) height);
        String openTime = timingCache.getPairElapsed("open_method", key) + "";
        openTimeView.setText("Open时长：" + openTime);
        String stopTime = timingCache.getElapsed("stop_total") + "";
        stopTimeView.setText("Stop时长：" + stopTime);

        // The source reads cdn when the player capability can play the item, otherwise vid.
        boolean isCdn = PlayerCapability.getInstance().canPlayItem(item);
        String player = isSuperPlayerMode ? "SuperPlayer" : "tvk";
        String source = isCdn ? "cdn" : "vid";
        sourceView.setText("播放器:" + player + "\n视频源:" + source);

        // A new listener is made on each refresh and replaces the one held by the shared monitor.
        netSpeedListener = new NetSpeedMonitor.SpeedListener() {
            @Override
            public void onSpeedChanged(final long speed) {
                final String text;
                // Strict thresholds: 3,145,728 B/s shows 3.00 MB/s, 2048 shows 2.00 KB/s, and
                // exactly 1024 stays in B/s.
                if (speed > 1024 * 1024) {
                    text = String.format("网速:%.2f MB/s", (double) speed / (1024 * 1024));
                } else if (speed > 1024) {
                    text = String.format("网速:%.2f KB/s", (double) speed / 1024);
                } else {
                    text = String.format("网速:%s B/s", speed);
                }

                // Posting runs setText on the UI thread, whatever thread delivers the speed.
                netSpeedView.post(new Runnable() {
                    @Override
                    public void run() {
                        netSpeedView.setText(text);
                    }
                });
            }
        };
        NetSpeedMonitor.getInstance().listener = netSpeedListener;
    }

    @Override
    public void onFps(double fps) {
        if (fpsView != null) {
            // The reading is shown as the raw double, with no rounding.
            fpsView.setText("Fps: " + fps);
        }
    }

}
