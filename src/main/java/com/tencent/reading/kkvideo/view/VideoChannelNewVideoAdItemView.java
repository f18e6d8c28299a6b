/*
 * Video list item that shows an ad, binds its function bar and remote flags, and reports ad
 * playback and exposure events. setData binds the base item, resets the playback bookkeeping when
 * a different ad arrives, then bindAdItem fills the function bar and starts exposure tracking. The
 * player callbacks move playState through 4 (started), 5 (paused), 6 (stopped) and 7 (complete).
 * They share playStartTime, playPosition and reportSeq, so the start, progress, pause, stop and
 * completion reports describe one playback session. On completion an info cover is shown and
 * hidden again after a delay.
 */
package com.tencent.reading.kkvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.module.rad.AdUtil;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.module.rad.report.events.AdExposureReporter;
import com.tencent.reading.module.rad.report.events.ClickArea;
import com.tencent.reading.module.rad.report.events.ClickAreaResolver;
import com.tencent.reading.module.rad.report.events.UploadListener;
import com.tencent.reading.module.rad.ui.VideoAdInfoCoverView;
import com.tencent.reading.rss.channels.util.RemoteFlagUtil;
import com.tencent.reading.rss.channels.view.VideoListAdFunctionBar;
import com.tencent.reading.utils.TextUtil;
import com.tencent.adtracking.tracking.ExposureTracker;
import com.tencent.adtracking.tracking.listener.AdExposureListener;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

public class VideoChannelNewVideoAdItemView extends VideoChannelListItemView implements AdExposureListener, ClickAreaResolver.ProgressCallback {

    private long playStartTime; // 播放开始时间，单位 ms
    private long playPosition = -1; // 当前播放位置，如果没有播放该值为 -1
    private long reportSeq = -1; // 当前期望的下一个进程上报 seq
    private int playState = 0; // 广告播放状态
    /**
     * Combined flag type, cleared at the start of each bindAdItem before the two remote flag steps
     * rebuild it.
     */
    String flagType = "";
    /**
     * Captured from the video view on each start callback and reused by every later progress
     * report.
     */
    private boolean autoPlay = false;
    protected VideoAdInfoCoverView coverView;
    protected VideoListAdFunctionBar adFunctionBar;

    public VideoChannelNewVideoAdItemView(Context context) {
        super(context);
    }

    public VideoChannelNewVideoAdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoChannelNewVideoAdItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoListAdFunctionBar getAdFunctionBar() {
        return adFunctionBar;
    }

    @Override
    public View getAnimatingTargetView() {
        return videoView;
    }

    /**
     * Null when the touch target is not a LastEventProvider; the reporters then receive a null area.
     */
    protected ClickArea getClickArea() {
        LastEventProvider op = getTouchOperation();

        if (op != null) {
            return ClickAreaResolver.resolve(op, this, videoView.getCoverImage());
        }

        return null;
    }

    protected LastEventProvider getTouchOperation() {
        // Only touch targets that also implement LastEventProvider give a click area; anything
        // else yields null here and in getClickArea.
        if (touchTarget instanceof LastEventProvider) {
            return (LastEventProvider) touchTarget;
        }

        return null;
    }

    @Override
    protected void addFunctionBar() {
        // Other methods null-check adFunctionBar because it exists only after this runs; it is
        // sized to fill the container.
        adFunctionBar = new VideoListAdFunctionBar(getContext());
        container.addView(adFunctionBar, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    private void hideCover() {
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoComplete() {
        // 7 marks completion; only state 5 makes the next onVideoStart count as a resume, so a
        // start after completion opens a new session.
        playState = 7;
        showCover();

        // 播放结束后延时关闭遮罩
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hideCover();
            }
        }, Math.max(AdUtil.getMinPlayTime(item), AdUtil.getMaxPlayTime(item)));

        // The completion report is sent before the parent handles completion and uses the
        // session's playStartTime.
        AdEventReporter.report(item, getClickArea(), position, channelId, playStartTime);
        super.onVideoComplete();
    }

    @Override
    public void onVideoPause() {
        // The position is cut to whole seconds: 12345 ms becomes 12000, and an unplayed -1 becomes
        // 0 because integer division truncates toward zero.
        AdEventReporter.PlayRecord playRecord = new AdEventReporter.PlayRecord(playStartTime, System.currentTimeMillis(), playPosition / 1000 * 1000);
        AdEventReporter.report(item, getClickArea(), position, channelId, true, playRecord, false);
        // State 5 lets the next onVideoStart report a resume and keep playStartTime instead of
        // starting a new session.
        playState = 5;
        super.onVideoPause();
    }

    @Override
    public void onVideoStart() {
        autoPlay = videoView.isAutoPlay();
        // Resume after pause: reports with the original start time and zero end and position,
        // leaving playStartTime unchanged.
        if (playState == 5) {
            AdEventReporter.PlayRecord playRecord = new AdEventReporter.PlayRecord(playStartTime, 0, 0);
            AdEventReporter.report(item, getClickArea(), position, channelId, false, playRecord, false);
        } else {
            // Fresh start: the start time is set before the start report reads it, and later
            // pause, stop and progress reports measure from it.
            playStartTime = System.currentTimeMillis();
            AdEventReporter.report(item, getClickArea(), position, channelId, autoPlay, true);
        }
        playState = 4;
        super.onVideoStart();
    }

    @Override
    public void onVideoStop(int stopStatus) {
        // Reports like pause, with the same whole-second position, but state 6 makes a later start
        // open a new session.
        playState = 6;
        AdEventReporter.PlayRecord playRecord = new AdEventReporter.PlayRecord(playStartTime, System.currentTimeMillis(), playPosition / 1000 * 1000);
        AdEventReporter.report(item, getClickArea(), position, channelId, true, playRecord, false);
        super.onVideoStop(stopStatus);
    }

    @Override
    public void setData(int channelId, Item item, VideosEntity videosEntity, String pageId, final UploadListener uploadListener) {
        super.setData(channelId, item, videosEntity, pageId, uploadListener);

        // Bookkeeping is reset only when isSameItem is false, which includes either item being
        // null; rebinding the same ad keeps its session and progress sequence.
        if (!isSameItem(this.item, item)) {
            playStartTime = 0;
            reportSeq = -1;
            playState = 0;
        }
        // Ads turn off the player's own cover-click play and play button.
        videoView.setEnableCoverClickPlay(false);
        videoView.setEnablePlayBtn(false);
        playerHelper.attach(videoView, false);
        bindAdItem(item, channelId, uploadListener);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Null if the layout has no such view; hideCover and showCover check for that.
        coverView = (VideoAdInfoCoverView) findViewById(R.id.video_cover_view);
    }

    protected void bindAdItem(Item item, int channelId, final UploadListener uploadListener) {
        LastEventProvider op = getTouchOperation();
        // Must be cleared before setRemoteFlag and setRemoteFlag2, which run in this order because
        // the second appends to what the first left.
        flagType = "";
        setRemoteFlag(item);
        setRemoteFlag2(item);
        int type = AdUtil.getAdType(item);

        if (adFunctionBar != null) {
            adFunctionBar.setChannelName(item.getSrcName());
            adFunctionBar.bindItem(item, channelId, this.channelId, op, type, getListView());
        }

        // The optional listener is notified after the function bar is bound; a null listener is
        // skipped.
        if (uploadListener != null) {
            uploadListener.onBound(this, item, channelId);
        }

        onItemBound();

        if (item != null) {
            // Exposure is tracked by item id; the callback re-checks the id because this view may
            // be bound to another item by the time it fires.
            ExposureTracker.getInstance().track(item.getId(), this, this::onAdExposed);
        }
    }

    private void setRemoteFlag(Item item) {
        if (item == null) {
            return;
        }

        RssExpressionInfo rssExpressionInfo = item.getRssExpressionInfo();
        boolean shouldShow = RemoteFlagUtil.checkFlag(adFunctionBar, rssExpressionInfo, item);

        // Only a flag with a non-empty title changes flagType; a flag that should not show leaves
        // it empty and writes that empty value to the item.
        if (rssExpressionInfo != null && !TextUtil.isEmpty(rssExpressionInfo.getTitle())) {
            flagType = rssExpressionInfo.getType();
            if (!shouldShow) {
                flagType = "";
            }
            item.setFlagType(flagType);
        }

    }

    private void setRemoteFlag2(Item item) {
        if (item == null) {
            return;
        }

        RssExpressionInfo rssExpressionInfo = item.getRssExpressionInfo2();
        boolean shouldShow2 = RemoteFlagUtil.checkFlag2(adFunctionBar, rssExpressionInfo, item);

        if (rssExpressionInfo != null && !TextUtil.isEmpty(rssExpressionInfo.getTitle())) {
            String type = rssExpressionInfo.getType();
            // 将 flagType2 拼接到 flagType 上
            if (shouldShow2) {
                if (!TextUtil.isEmpty(flagType)) {
                    flagType += "_";
                    type = flagType + type;
                }
                flagType = type;
                item.setFlagType(flagType);
            }
        }

    }

    @Override
    public void onAdExposed(String itemId) {
        // Reports only when the callback is for the currently bound item and the view is on
        // screen.
        if (item != null && isShown() && itemId.equals(item.getId())) {
            AdExposureReporter.report(item, position, channelId, 1);
        }
    }

    @Override
    public void onVideoProgress(long progress, long duration, int curPosInSeconds) {
        // Kept for the pause and stop reports, which truncate it to whole seconds.
        playPosition = progress;
        // reportProgress returns the sequence to expect next. Storing it and passing it back
        // threads the sequence through successive progress calls, starting from -1 after a reset.
        reportSeq = AdEventReporter.reportProgress(item, getClickArea(), position, channelId, playStartTime, progress, reportSeq, autoPlay, 0);
        super.onVideoProgress(progress, duration, curPosInSeconds);
    }

    private void onItemBound() {

    }

    @Override
    public void onReset() {
        super.onReset();
        // Hides the completion cover so it does not stay on the reset view.
        hideCover();
    }

    protected void showCover() {
        // Shown only if the ad allows it; bringToFront moves it to the top of its parent's drawing
        // order, above the video.
        if (coverView != null && AdUtil.isCoverShowable(item)) {
            coverView.bringToFront();
            coverView.setVisibility(View.VISIBLE);
            coverView.setData(item, position, channelId, getTouchOperation());
        }
    }

    @Override
    protected void setItemExtra(Item item) {
        super.setItemExtra(item);
        if (adFunctionBar != null) {
            // Forwards shareListener to the ad function bar when the bar exists.
            adFunctionBar.setOnShareClickListener(shareListener);
        }
    }

    private static boolean isSameItem(Item a, Item b) {
        // Two items are the same only when both are non-null and both the id and the video item
        // key match.
        return a != null && b != null
                && b.getId().equals(a.getId())
                && VideoItemUtils.getItemKey(a).equals(VideoItemUtils.getItemKey(b));
    }
}
