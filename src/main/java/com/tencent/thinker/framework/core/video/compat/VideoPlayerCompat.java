/*
 * Adapts the stateful presenter to a player that takes a whole Item. setVideoItem reads a string
 * extras map (definition, login fields, autoplay and preload flags, a JSON extra), builds the play
 * info and a CompatExtraInfo tag, and sets the data source. Lifecycle hooks from
 * VideoPlayerPresenter are overridden to send reports: play info on open, start on resume, and
 * end, play, stability and performance on completion or stop. Errors send their own reports. The
 * VideoReport player binding is made in start and dropped on pause, completion, stop and error.
 * reset clears the item-specific state so the instance can take another item.
 */
package com.tencent.thinker.framework.core.video.compat;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.qqlive.module.videoreport.dtreport.video.data.VideoEntity;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.VideoBridge;
import com.tencent.thinker.framework.core.video.util.DefinitionParser;
import com.tencent.thinker.framework.core.video.state.VideoFlag;
import com.tencent.thinker.framework.core.video.legacy.capability.PlayerCapability;
import com.tencent.thinker.framework.core.video.legacy.helper.PlayerUtils;
import com.tencent.thinker.framework.core.video.model.VideoDefinition;
import com.tencent.thinker.framework.core.video.player.DelegatingMediaPlayer;
import com.tencent.thinker.framework.core.video.player.VideoPlayer;
import com.tencent.thinker.framework.core.video.player.VideoPlayerPresenter;
import com.tencent.thinker.framework.core.video.player.stateplayer.PlayerStateQuery;
import com.tencent.thinker.framework.core.video.report.VideoReporter;
import com.tencent.thinker.libs.video.player.IMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPlayerCompat extends VideoPlayerPresenter implements VideoPlayer.PlayerWithItem {

    /**
     * Cookie from the last setVideoItem extras. It is kept on the instance, while omgid, uin and
     * loginType go only into CompatExtraInfo.
     */
    protected String cookie;
    /**
     * 播放器回调
     */
    public interface PlayerCompatCallback {
        /**
         * 播放器加载清晰度完成
         */
        void onDefinitionLoaded(boolean isProgrammingSet);

        /**
         * 播放完成
         */
        void onPlayCompleted(long playBeingTime, long playedTime);
    }

    /**
     * Optional listener; while it is null, definition-loaded and completion events are not
     * forwarded.
     */
    private PlayerCompatCallback mVideoPlayerCompatCallBack;
    // 输入清晰度
    public String mInputDefn;

    /**
     * True only when the extras' "isAutoPlay" is "1" in setVideoItem; reset sets it false. It goes
     * into the open, end and error reports.
     */
    private boolean isAutoPlay;
    /**
     * Auto-play value used by the start and play reports. Each resume start copies it from
     * isAutoPlay, but forces it false when VideoFlag is set, and that also clears the flag.
     */
    private boolean isAutoPlayReport;

    /**
     * Raw "jsonExtra" string from the extras, passed through to the reports and to
     * CompatExtraInfo.
     */
    public String mExtraJSON;

    /**
     * Item given to every report call; it is null after reset.
     */
    protected Item mItem;

    public VideoPlayerCompat(Context context, PlayerStateQuery.StatefulPlayer player) {
        super(context, player);
    }

    /**
     * Binds this player to VideoReport with the item's vid, the current page id and the duration
     * cut to int. Article type "30" or "31" gives content type 1 and any other type gives 2. It
     * needs mVideoItem, its item and that item's video channel, which setVideoItem sets up.
     */
    private void bindDTVideo() {
        Map<String, String> customParams = new HashMap<>();
        customParams.put("dt_pgid", PageTracker.currentPageId);
        boolean isLiveReport = "30".equals(mVideoItem.item.getArticletype())
                || "31".equals(mVideoItem.item.getArticletype());
        VideoEntity data = new VideoEntity.Builder()
                .setContentId(mVideoItem.item.getVideo_channel().getVideo().getVid())
                .setPage(PageTracker.currentPageId)
                .setContentType(isLiveReport ? 1 : 2)
                .setVideoDuration((int) getDuration())
                .addCustomParams(customParams)
                .build();
        VideoReport.bindVideoPlayerInfo(mPlayer, data);
    }

    /**
     * File size for reports. It is the play info's fileSize only when PlayerCapability says it
     * cannot play the item. It is 0 when the item can be played, or when no item or play info is
     * set.
     */
    private long getCurFileSize() {
        long fileSize = 0;
        if (mVideoItem != null && mItem != null) {
            if (!PlayerCapability.getInstance().canPlayItem(mItem)) {
                fileSize = mVideoItem.fileSize;
            }
        }
        return fileSize;
    }

    private void unBindDTVideo() {
        VideoReport.unbindVideoPlayerInfo(mPlayer);
    }

    /**
     * Unwraps the inner player when the current one is a DelegatingMediaPlayer; any other player
     * type yields null.
     */
    public IMediaPlayer getCurrentPlayer() {
        if (mPlayer.getPlayer() instanceof DelegatingMediaPlayer) {
            return ((DelegatingMediaPlayer) mPlayer.getPlayer()).getPlayer();
        }
        return null;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Metadata callbacks carry the resolved URL and the available definition names, and are
        // routed to onGetNetDefinition.
        mPlayer.setOnMetadataListener(new IMediaPlayer.OnMetadataListener() {
            @Override
            public void onMetadataAvailable(IMediaPlayer player, String videoUrl, ArrayList<String> definitionList, boolean success) {
                onGetNetDefinition(videoUrl, definitionList, success);
            }
        });
    }

    @Override
    public boolean isOpened() {
        return super.isOpened();
    }

    /**
     * Reports go out in a fixed order: end, then play (skipped for preload), then the VideoReport
     * unbind, then stability with source code 0, then the performance end report. The superclass
     * completion runs after these, and the callback gets the duration and final position last.
     */
    @Override
    protected void onCompletion(long duration, long currentPosition) {
        VideoReporter.reportVideoEnd(mItem,
                isPreload(),
                isAutoPlay,
                duration,
                currentPosition,
                mExtraJSON,
                VideoReporter.buildFileParams(mItem, mPlayerExtras.get("isLoop"), getCurFileSize(), mPlayerExtras.get("float_session_id"), mPlayerExtras.get("float_session_position")));
        if (!isPreload()) {
            // The "isLoop" extra equal to "1" marks the play as looping.
            VideoReporter.reportVideoPlay(mItem, getDuration(), mPlayerExtras.get("float_session_id"),
                    isAutoPlayReport, getPlayedTime(), "1".equals(mPlayerExtras.get("isLoop")));
        }
        unBindDTVideo();
        VideoReporter.reportPlayerStability(mPlayerExtras.get("activity_name"),
                mItem, 0, mPerformanceTracker.getLoadingCount(), mPerformanceTracker.getLoadingDuration(), mPerformanceTracker.getPrepareDuration(),
                mPerformanceTracker.getFirstFrameDuration(), VideoReporter.getPlayerType(mItem),
                VideoReporter.getDataSource(mItem), 0, mPerformanceTracker.pageStartTime);
        onPlayEndReportForPerformance();

        super.onCompletion(duration, currentPosition);
        if (mVideoPlayerCompatCallBack != null) {
            mVideoPlayerCompatCallBack.onPlayCompleted(duration, currentPosition);
        }
    }

    @Override
    protected void onError(int from, int what, String detail, int extra, String errorMsg) {
        // The numeric code is the fallback when no VideoBridge service is registered; if one is,
        // it maps the source and code to a string.
        String retCode = String.valueOf(what);

        VideoBridge.IBridge bridge = AppManifest.getInstance().queryService(VideoBridge.IBridge.class);
        if (bridge != null) {
            retCode = bridge.getErrorString(from, what);
        }
        VideoReporter.reportError(mItem,
                isAutoPlay,
                from,
                retCode,
                mExtraJSON, VideoReporter.buildErrorParams(mItem, mPlayerExtras.get("isLoop"),
                        getCurFileSize(), extra, errorMsg, mPlayerExtras.get("float_session_id"), mPlayerExtras.get("float_session_position")));
        VideoReporter.reportPlayerStability(mPlayerExtras.get("activity_name"),
                mItem, from, mPerformanceTracker.getLoadingCount(), mPerformanceTracker.getLoadingDuration(), mPerformanceTracker.getPrepareDuration(),
                mPerformanceTracker.getFirstFrameDuration(), VideoReporter.getPlayerType(mItem),
                VideoReporter.getDataSource(mItem),
                0, mPerformanceTracker.pageStartTime);
        unBindDTVideo();
        // Code 230 triggers one more prepareAsync before the superclass handles the error; any
        // exception from that call is dropped.
        if (what == 230) {
            try {
                mPlayer.prepareAsync();
            } catch (Exception e) {
            }
        }

        super.onError(from, what, detail, extra, errorMsg);
    }

    /**
     * First passes the success flag to the callback's onDefinitionLoaded. Then, if play info
     * exists, it records the definition: an empty URL or "auto" becomes "hd", and any other value
     * is kept as is. For example, "auto" gives "hd" and "x" gives "x". After that it rebuilds
     * urlList from the list.
     */
    protected void onGetNetDefinition(String videoUrl, ArrayList<String> definitionList, boolean success) {
        if (mVideoPlayerCompatCallBack != null) {
            mVideoPlayerCompatCallBack.onDefinitionLoaded(success);
        }

        if (mVideoItem != null) {
            String definition;
            if (TextUtils.isEmpty(videoUrl) || TextUtils.equals("auto", videoUrl)) {
                definition = "hd";
            } else {
                definition = videoUrl;
            }
            mVideoItem.definition = definition;
            // urlList is rebuilt before the no-argument refresh runs.
            updateCurrentDefinition(definitionList);
            updateCurrentDefinition();
        }
    }

    /**
     * Sends the play-info report after the superclass open handling, with the preload and
     * auto-play flags and the loop and float-session extras.
     */
    @Override
    public void onOpen() {
        super.onOpen();
        VideoReporter.reportPlayInfo(mItem,
                isPreload(),
                isAutoPlay,
                mExtraJSON, VideoReporter.buildBaseParams(mItem, mPlayerExtras.get("isLoop"), mPlayerExtras.get("float_session_id"), mPlayerExtras.get("float_session_position")));
    }

    /**
     * Drops the VideoReport binding before pausing; start binds it again.
     */
    @Override
    protected void onPause(boolean isFromUser) {
        unBindDTVideo();
        super.onPause(isFromUser);
    }

    @Override
    public void onStart(boolean fromResume) {
        super.onStart(fromResume);

        if (!isPreload() && fromResume) {
            isAutoPlayReport = isAutoPlay;
            if (VideoFlag.getFlag()) {
                VideoFlag.setFlag(false);
                isAutoPlayReport = false;
            }
            VideoReporter.reportVideoStart(mItem, getDuration(), mPlayerExtras.get("float_session_id"),
                    isAutoPlayReport, "1".equals(mPlayerExtras.get("isLoop")));
        }
    }

    @Override
    protected void onStopReport() {
        super.onStopReport();
        VideoReporter.reportVideoEnd(mItem,
                isPreload(),
                isAutoPlay,
                mPlayer.getDuration(),
                mTimeRecorder.getPlayTime(),
                mExtraJSON,
                VideoReporter.buildFileParams(mItem, mPlayerExtras.get("isLoop"), getCurFileSize(), mPlayerExtras.get("float_session_id"), mPlayerExtras.get("float_session_position")));
        if (!isPreload()) {
            VideoReporter.reportVideoPlay(mItem, getDuration(), mPlayerExtras.get("float_session_id"),
                    isAutoPlayReport, getPlayedTime(), "1".equals(mPlayerExtras.get("isLoop")));
        }
        unBindDTVideo();
        VideoReporter.reportPlayerStability(mPlayerExtras.get("activity_name"),
                mItem, 0, mPerformanceTracker.getLoadingCount(), mPerformanceTracker.getLoadingDuration(), mPerformanceTracker.getPrepareDuration(),
                mPerformanceTracker.getFirstFrameDuration(), VideoReporter.getPlayerType(mItem),
                VideoReporter.getDataSource(mItem), 0, mPerformanceTracker.pageStartTime);
        onPlayEndReportForPerformance();
    }

    @Override
    public VideoPlayer.PlaybackPlayer open() {
        return super.open();
    }

    @Override
    public void recordPrepareToPlay(long prepareToPlay) {
        // Only stores the value in the performance tracker, where later reports can read it.
        mPerformanceTracker.prepareToPlayTime = prepareToPlay;
    }

    @Override
    public VideoPlayer.PlaybackPlayer release() {
        return super.release();
    }

    @Override
    public VideoPlayer.PlayerWithItem reset() {
        super.reset();
        mItem = null;
        setPreload(false);
        isAutoPlay = false;
        mCompatExtraInfo = null;
        mExtraJSON = null;
        return this;
    }

    @Override
    protected boolean retryNewPlayUrl() {
        super.retryNewPlayUrl();
        mPlayer.prepareAsync();
        return true;
    }

    @Override
    public VideoPlayer.PlaybackPlayer seekTo(int position) {
        // A seek at or past the end counts as completion: playback stops, the player is prepared
        // again, and onCompletion runs with the duration and the played time. Example: with
        // duration 60000, seeking to 60000 completes, while seeking to 59999 seeks normally.
        long duration = mPlayer.getDuration();
        // 拖动到结尾时直接按播放完成处理
        if (position >= duration) {
            long currentPosition = stopAndGetPlayedTime();
            mPlayer.prepareAsync();
            onCompletion(duration, currentPosition);
            return this;
        }
        return super.seekTo(position);
    }

    /**
     * Tag attached to the player each time the data source is set. It is null before setVideoItem
     * and after reset, and then setDataSourceInternal attaches no tag.
     */
    private CompatExtraInfo mCompatExtraInfo;

    @Override
    protected void setDataSourceInternal() {
        if (mVideoItem != null && mCompatExtraInfo != null) {
            // Backup URLs are copied from the current play info on every set, so the tag reflects
            // whichever play info is current.
            mCompatExtraInfo.backUrls = mVideoItem.backUrls;
            mPlayer.setTag(mCompatExtraInfo);
        }
        super.setDataSourceInternal();
    }

    /**
     * Clears the old extras, then reads the new ones. "defn" defaults to "hd" when it is absent or
     * empty, flags count only when they equal "1", and every entry is copied into mPlayerExtras.
     * With null extras, auto-play, preload, cookie and the JSON extra keep their previous values.
     * It then builds the play info and matching definition from defn, makes a fresh
     * CompatExtraInfo and sets the data source.
     */
    @Override
    public VideoPlayer.PlayerWithItem setVideoItem(Item item, Map<String, String> extras) {
        mItem = item;
        mPlayerExtras.clear();
        String defn = "hd";
        String omgId = null;
        String uin = null;
        String loginType = null;
        if (extras != null) {
            if (!TextUtils.isEmpty(extras.get("defn"))) {
                defn = extras.get("defn");
            }
            omgId = extras.get("omgid");
            uin = extras.get("uin");
            loginType = extras.get("loginType");
            cookie = extras.get("cookie");
            isAutoPlay = TextUtils.equals(extras.get("isAutoPlay"), "1");
            setPreload(TextUtils.equals(extras.get("isPreload"), "1"));
            mExtraJSON = extras.get("jsonExtra");
            mPlayerExtras.putAll(extras);
        }

        mInputDefn = defn;
        mVideoItem = PlayerUtils.buildVideoDetail(item, defn);
        mCurrentDefinition = PlayerUtils.findDefinition(mVideoItem, defn);

        mCompatExtraInfo = new CompatExtraInfo();
        mCompatExtraInfo.omgId = omgId;
        mCompatExtraInfo.definition = defn;
        mCompatExtraInfo.extraJson = mExtraJSON;
        mCompatExtraInfo.item = item;

        // uin, loginType and cookie are written into the tag only when non-empty; otherwise those
        // fields are left untouched.
        if (!TextUtils.isEmpty(uin)) {
            mCompatExtraInfo.uin = uin;
        }
        if (!TextUtils.isEmpty(loginType)) {
            mCompatExtraInfo.loginType = loginType;
        }
        if (!TextUtils.isEmpty(cookie)) {
            mCompatExtraInfo.cookie = cookie;
        }

        setDataSourceInternal();
        return this;
    }


    @Override
    public void setVideoPlayerCompatCallBack(PlayerCompatCallback callBack) {
        mVideoPlayerCompatCallBack = callBack;
    }

    @Override
    protected void start(boolean hideLoading) {
        // Binds to VideoReport before the superclass starts playback, so a start after a pause,
        // stop or error binds again.
        bindDTVideo();
        super.start(hideLoading);
    }

    @Override
    public VideoPlayer.PlaybackPlayer stop() {
        return super.stop();
    }

    @Override
    protected long stopAndGetPlayedTime() {
        return super.stopAndGetPlayedTime();
    }

    @Override
    protected void switchDefinitionInner() {
        setDataSourceInternal();
        open();
    }

    /**
     * Replaces urlList with DefinitionParser's parse of the names; nothing happens when no play
     * info exists.
     */
    protected void updateCurrentDefinition(List<String> definitionList) {
        if (mVideoItem != null) {
            mVideoItem.urlList = DefinitionParser.parse(definitionList);
        }
    }

    @Override
    protected void updateDefinition(VideoDefinition definition, boolean programmingSet) {
        super.updateDefinition(definition, programmingSet);
        if (mVideoItem != null && definition != null) {
            if (mCompatExtraInfo != null) {
                mCompatExtraInfo.definition = definition.name;
            }
        }
    }
}
