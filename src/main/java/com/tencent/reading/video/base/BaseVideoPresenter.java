/*
 * Drives one player for a list of video items: it sets the item and index, builds play parameters,
 * checks whether the network allows playing, then opens, resumes or replays through its manager.
 * The manager and preload manager are created lazily; the business logic, passed in, supplies
 * channel, session and pause state. Watch progress is kept in memory per video id and can also be
 * saved as a watch record. The logic's fragment hooks call setVisible, pausePlayer, stopIfPlaying
 * and onVisibilityChanged to follow the host's lifecycle.
 */
package com.tencent.reading.video.base;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.model.KkWatchRecord;
import com.tencent.reading.kkvideo.player.WatchRecordManager;
import com.tencent.reading.kkvideo.utils.VideoFormatUtils;
import com.tencent.reading.kkvideo.videotab.VideoPreloadManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.player.VideoUtil;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlayerView;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlayerWithItem;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseVideoPresenter<VideoBusinessLogic extends BaseVideoLogic, VideoManager extends BaseVideoManager> implements FragmentHost.HeadsUpEventListener<VideoBusinessLogic, VideoManager> {
    public boolean autoPlay = true;
    public int index;
    public long lastWatchTime;
    protected Context context;
    protected Map<String, String> playParams;
    protected Map<String, Long> watchProgress = new HashMap();
    /**
     * Cleared by the first resumeOpenedPlayer call and not set again here, so later playVideo
     * calls with a definition open the player instead of resuming it.
     */
    private boolean canResume = true;
    private VideoBusinessLogic businessLogic;
    private volatile VideoPreloadManager preloadManager;
    private Item item;
    protected VideoManager manager;

    public BaseVideoPresenter(Context context, VideoBusinessLogic videoLogic) {
        this.context = context;
        businessLogic = videoLogic;
    }

    /**
     * Replays the open and start callbacks on an already opened compat player and resumes its
     * controller, instead of opening it again; non-compat players are left alone, but canResume is
     * still cleared.
     */
    private void resumeOpenedPlayer(String key) {

        canResume = false;

        if (getManager().getOrCreatePlayer(key) instanceof VideoPlayerCompat) {
            //已经完成了打开, 并且播放器展示
            VideoPlayerCompat compatPlayer = (VideoPlayerCompat) getManager().getOrCreatePlayer(key);
            //设置打开状态
            compatPlayer.onOpen();
            //设置启动状态
            compatPlayer.onStart(false);
            //恢复controller
            getManager().getPlayer().getIView().getControllerView().getControllerPresenter().onLifecycleResume();
        }
    }

    /**
     * Returns 0 for an empty id, an unknown id or a stored null.
     */
    protected long getWatchProgress(String vid) {
        Long progress;
        if (!TextUtils.isEmpty(vid) && watchProgress.containsKey(vid) && (progress = watchProgress.get(vid)) != null) {
            return progress;
        }
        return 0L;
    }

    /**
     * Double-checked locking on the volatile field gives concurrent callers, such as the preload
     * task on the thread pool, one shared instance.
     */
    public VideoPreloadManager getPreloadManager() {
        if (preloadManager == null) {
            synchronized (this) {
                if (preloadManager == null) {
                    preloadManager = new VideoPreloadManager();
                }
            }
        }
        return preloadManager;
    }


    @Override
    public Item getItem() {
        return item;
    }

    @Override
    public VideoBusinessLogic getBusinessLogic() {
        return businessLogic;
    }

    public abstract VideoManager createManager();

    protected Map<String, String> buildDefaultPlayParams(Item item, final int index, String definition) {
        return buildPlayParams(item, index, definition, false);
    }

    /**
     * Position is 1-based when hasIndex is true (index 0 gives 1) and -1 otherwise. The float
     * session id comes from the logic's current session without forcing a new one. Loop is off
     * here; replay turns it on in the built map.
     */
    public Map<String, String> buildPlayParams(Item item, final int index, String definition, boolean preload) {
        return new VideoUtil.PlayParamsBuilder().setContext(context).setItem(item).setDefinition(definition).setAutoPlay(autoPlay).setPreload(preload).setLoop(false).setChannelId(getBusinessLogic().getChannelId()).setFloatSessionId(hasIndex() ? getBusinessLogic().getSession(false).sessionId : null).setPosition(hasIndex() ? index + 1 : -1).toParamMap();
    }

    /**
     * Idle or errored players are not stopped.
     */
    public void stopPlayer() {
        if (!getManager().getPlayer().isIdle() && !getManager().getPlayer().isErrored()) {
            //停止播放
            getManager().getPlayer().stop();
        }
    }

    public void playVideo(final int index, Item item, PlayerView playerView) {
        playVideo(index, item, playerView, null);
    }

    /**
     * The order matters: earlier playback is stopped (only when no definition is given and
     * shouldOpenOnPlay holds), then item, index and params are set, the view is attached, and the
     * item goes to the player before any open or resume. A non-null definition also serves as the
     * player key if this call creates the player. With a definition and canResume, a paused logic
     * resumes the player and its logo; otherwise the opened player is resumed. In every other
     * playable case the player is opened.
     */
    public void playVideo(final int index, Item item, PlayerView playerView, String definition) {
        if (shouldOpenOnPlay() && definition == null) {
            stopPlayer();
        }
        setItemAndIndex(item, index);

        attachVideoView2(item, playerView, definition);

        if (getManager().getOrCreatePlayer(definition) instanceof PlayerWithItem) {
            //设置视频和播放参数
            ((PlayerWithItem) getManager().getPlayer()).setVideoItem(item, playParams);
        }

        if (canPlay(item)) {
            if ((definition != null) && canResume) {
                //允许恢复
                if (getBusinessLogic().isPaused2()) {
                    //恢复播放
                    getManager().getPlayer().resume();
                    getManager().checkLogo();
                } else {
                    //恢复可播放的player
                    resumeOpenedPlayer(definition);
                }

            } else {
                //打开播放器
                getManager().getPlayer().open();
            }
        }
    }

    public void saveWatchTime(long progress) {
        saveWatchTime(progress, false);
    }

    public void saveWatchTime(long progress, boolean saveWatchRecord) {

        String vid = VideoItemUtils.getVid3(getItem());

        // Items without a video id are not tracked.
        if (!TextUtils.isEmpty(vid)) {
            //保存播放progress
            watchProgress.put(vid, progress);
            if (saveWatchRecord) {
                KkWatchRecord record = new KkWatchRecord();
                record.setVid(vid);
                record.setStrTime(progress);
                WatchRecordManager.getInstance().saveRecord(record);
            }
        }
    }

    public void setItem(Item item) {
        this.item = item;
    }

    protected void setItemAndIndex(Item item, int index) {
        setItem(item);
        this.index = index;
        // Params use the item's preferred definition, not the one passed to playVideo.
        playParams = buildDefaultPlayParams(item, index, VideoFormatUtils.getPreferredDefinition(item));
    }

    protected void attachVideoView2(Item item, PlayerView playerView, String definition) {

        // 绑定显示view
        getManager().getOrCreatePlayer(definition).attachVideoView(playerView);
    }

    public void setManager(VideoManager videoManager) {
        this.manager = videoManager;
    }


    public void preloadVideos(List<Item> videos, int preloadIndex) {
        // Runs only for a non-empty list with preloadIndex in 0..size-1; the task is named after
        // the report page, or a fixed fallback name when that is empty.
        if (!ListUtils.isEmpty(videos) && preloadIndex >= 0 && preloadIndex <= videos.size() - 1) {
            NamedTask logRunnable = new NamedTask(TextUtils.isEmpty(getReportPageName()) ? "BaseVideoPresenter#preloadVideos" : getReportPageName()) {
                @Override
                public void run() {
                    getPreloadManager().preload(videos, preloadIndex);
                }
            };
            ThreadPoolHelper.execute(logRunnable, 3);
        }
    }

    public void onVisibilityChanged(boolean keepAlive) {
        // The player is released whether or not it was kept alive.
        if (!keepAlive) {
            this.stopPlayer();
        }
        getManager().releasePlayer();
    }


    public abstract String getReportPageName();

    protected boolean hasIndex() {
        return true;
    }

    public boolean canPlay(Item item) {

        // On Wi-Fi any item may play, even a null one. Off Wi-Fi an item plays only if it has a
        // play definition the preload manager accepts; otherwise a toast is shown and false is
        // returned, unless Wi-Fi came up between the two checks.
        if (NetStatusReceiver.isWifi()) {
            return true;
        }

        String def = VideoFormatUtils.getPlayDefinition(item);

        if ((item == null) || (TextUtils.isEmpty(def)) || !(getPreloadManager().canPlay(getPreloadManager().createPlayerVideoInfo(item), def))) {

            if (!NetStatusReceiver.isWifi()) {
                if (context != null) {
                    ToastHelper.getInstance().showSuccess(context.getResources().getString(R.string.phone_net_error_try_later_tip));
                }
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    public VideoManager getManager() {
        if (manager == null) {
            manager = createManager();
        }
        return manager;
    }

    public void stopIfPlaying() {
        // Skips the stop when no player exists yet, since stopPlayer would create one through
        // getPlayer.
        if (getManager().isPlayerCreated()) {
            stopPlayer();
        }
    }

    /**
     * Changing auto play runs the logic's initPlayer again.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        //初始化player
        getBusinessLogic().initPlayer();
    }

    protected boolean shouldOpenOnPlay() {
        return true;
    }

    /**
     * Resets the stored progress to 0 and rewrites the existing params to start at 0, loop and
     * autoplay before reopening with the current item.
     */
    public void replay() {
        if (getItem() != null && canPlay(getItem())) {
            autoPlay = true;

            //重置状态
            if (playParams != null) {
                String vid = VideoItemUtils.getVid3(getItem());
                watchProgress.put(vid, 0L);
                playParams.put("startPos", String.valueOf(0L));
                playParams.put("isLoop", "1");
                playParams.put("isAutoPlay", "1");
            }

            if ((getManager().getPlayer() instanceof PlayerWithItem)) {
                //播放视频
                ((PlayerWithItem) getManager().getPlayer()).setVideoItem(getItem(), playParams).open();
            }
        }
    }

    public void setVisible(boolean headsUp) {
        // Resumes through the manager only for a playable item; canPlay may show the network toast
        // off Wi-Fi.
        if (getItem() != null && canPlay(getItem())) {
            //恢复播放
            getManager().resumePlayback(headsUp);
        }
    }

    public void onHostResume() {
    }

    public void pausePlayer(boolean necessary) {
        getManager().pausePlayback(necessary);
    }
}
