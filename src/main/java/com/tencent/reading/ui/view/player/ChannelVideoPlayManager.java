/*
 * Tracks which feed item a single shared inline video player is playing, and moves it through the
 * list on click or when playback ends. The player view is created lazily by initGlobalVideoPlayer
 * and then reused. Clicks go through OnItemClick to playItem, while auto-advance (onAutoPlayNext,
 * playNextInList) goes through playItemInList; both read and move dataList, playingIndex,
 * currentItem and specialListIndex. The playing channel id is resolved to a position in
 * channelList, and the player stops when that channel is missing or not shown. Items whose article
 * type is "121" carry a sub-list that is played one entry at a time before the index moves past
 * them.
 */
package com.tencent.reading.ui.view.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.boss.SpecialChannelHelper;
import com.tencent.reading.stats.article.ArticleReport;
import com.tencent.reading.darkmode.view.multiplayer.ScrollVideoHolderViewMultiPlayer;
import com.tencent.reading.kbcontext.feeds.facade.video.IKBVideoPlayerListener;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;
import com.tencent.reading.kkvideo.autoplay.AutoPlayController;
import com.tencent.reading.kkvideo.detail.controls.VideoPlayer;
import com.tencent.reading.kkvideo.model.KkItemInfo;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.player.KkScrollVideoHolderView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.AdItemUtils;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.channel.RecommendManager;
import com.tencent.reading.shareprefrence.PicSlidePrefs;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.videotab.listener.VideoPlayHost;
import com.tencent.thinker.framework.core.video.utils.VideoItemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 全局视频播放管理：列表内点击播放与自动连播下一条.
 */
public class ChannelVideoPlayManager implements KBGlobalVideoPlayMgr, VideoPlayer, ScrollVideoHolderView.PlayActionListener {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 播放器view
     */
    public ScrollVideoHolderView videoView;
    /**
     * 当前视频播放的播放数据
     */
    public VideoPlayHost playData;
    /**
     * Item id 和 VideosEntity 的对应关系
     */
    private Map<String, VideosEntity> videoEntities;
    /**
     * 列表数据
     */
    private List<Item> dataList;
    /**
     * 正在播放视频的列表位置
     */
    public int playingIndex;
    /**
     * 当前正在播放的channelId
     */
    public String playingChannelId;

    /**
     * Item being played. It can be an entry of an album item's specialListItems, so it is not
     * always dataList.get(playingIndex).
     */
    private Item currentItem;

    /**
     * Told through onAddPlayer only when the player view is first created, so it must be set
     * before the first initGlobalVideoPlayer call.
     */
    private IKBVideoPlayerListener playerListener;


    /**
     * Held by reference. playItem and applyVideoEntity look entries up by item id; while this is
     * null, no entity is copied onto items.
     */
    public void setVideoEntityList(Map<String, VideosEntity> entities){
        videoEntities = entities;
    }

    /**
     * Copy of the channel list that refreshChannelIndex searches to turn playingChannelId into a
     * position.
     */
    List<Channel> channelList = new ArrayList<>();
    /**
     * When true, playItemInList only positions the player and shows the play button without
     * starting, and hasNextItem stops one item earlier.
     */
    private boolean darkMode = false;

    public ChannelVideoPlayManager(Context context){
        this.context = context;
    }

    @Override
    public void setDataList(List<Item> list){
        // A null list is ignored, so the previous list stays in use.
        if(list != null){
            dataList = list;
        }
    }

    /**
     * -1 while playingChannelId is empty or has no match in channelList.
     */
    int channelIndex = -1;

    /**
     * Static, so it is shared by every instance; here it is only read back through
     * isAutoPlayEnabled.
     */
    private static boolean autoPlayEnabled = true;

    /**
     * Passed to the auto-play policy in canAutoPlayNext; OnItemClick sets it back to false.
     */
    private static boolean autoPlayInList;
    /**
     * 特殊专辑内列表进度
     */
    public int specialListIndex;


    /**
     * Sends a next-play event and, once per item id, an interest report on a background HTTP task.
     * Callers set currentItem to the same item first, so both null guards pass whenever nextItem
     * is non-null.
     */
    private void reportNextPlay(Item nextItem, String channelId) {

        if (nextItem != null && currentItem != null) {
            Properties wrapper = new PropertiesSafeWrapper();
            wrapper.put("channelId", playingChannelId);
            if (currentItem.getSeq_no() != null) {
                wrapper.put("seq_num", nextItem.getSeq_no());
            }

            if (currentItem.getVideo_channel().getVideo() != null) {
                wrapper.put("vid",VideoItemUtils.getVid(nextItem));
            }
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_video_next_play", wrapper);

            // PicSlidePrefs keeps the ids already reported, so replaying an item does not send a
            // second request.
            if (!PicSlidePrefs.isReported(nextItem.getId())) {
                PicSlidePrefs.markReported(nextItem.getId());
                ThreadPoolHelper.startHttpTask(NewsRequestBuilder.getInstance().buildReportInterestArticleRequest(nextItem.getId(), "video_play", channelId, nextItem.getAlg_version(), nextItem.getSeq_no(),VideoItemUtils.getVid(nextItem), "normal", ""), null);
            }
        }
    }


    public static void setAutoPlayEnabled(boolean enabled) {
        autoPlayEnabled = enabled;
    }

    public static void setAutoPlayInList(boolean enabled) {
        autoPlayInList = enabled;
    }

    public static boolean isAutoPlayEnabled() {
        return autoPlayEnabled;
    }

    public static boolean isAutoPlayInList() {
        return autoPlayInList;
    }

    /**
     * Used when auto-advance is refused, so the view leaves the finished video ready for the next
     * play instead of advancing.
     */
    private void stopInlineVideo() {
        if (videoView != null) {
            videoView.prepareNextPlay(true);
        }
    }

    /**
     * Replaces all three values without touching the player. Unlike setDataList, a null list is
     * stored here.
     */
    @Override
    public void updateDataListAndPlayingItem(List<Item> dataList, Item playingItem, int pos) {
        this.dataList = dataList;
        currentItem = playingItem;
        playingIndex = pos;
    }

    /**
     * 返回下一条可播放的视频，分割线、专题、广告或不可播放时返回null
     */
    public Item getNextPlayableItem() {
        Item nextItem;
        if (dataList != null && playingIndex + 1 < dataList.size()) {
            nextItem = dataList.get(playingIndex + 1);
        } else {
            nextItem = null;
        }
        // An empty id or "divider_id" marks a separator row, which is never played.
        if (nextItem != null && (TextUtils.isEmpty(nextItem.getId()) || TextUtils.equals("divider_id", nextItem.getId()))) {
            return null;
        }
        if (!RecommendManager.isTopicItem(nextItem) && !AdItemUtils.isBigImageAd(nextItem)) {
            if (!VideoItemUtils.isPlayableVideo(nextItem)) {
                return null;
            }
            return nextItem;
        }
        return null;
    }

    /**
     * True while at least two items follow the current one. For example, with 10 items, index 7
     * gives 8 > 7 and is true, while index 8 is false. dataList must be non-null.
     */
    public boolean canAutoPlay() {
        // 当前位置在倒数第2个之前
        return dataList.size() - 2 > playingIndex;
    }

    private boolean canAutoPlayNext() {
        // Policy 2 decides, from the in-list flag, whether auto-play may continue; all three
        // checks must pass.
        boolean luifhaslui = AutoPlayController.getPolicy(2).shouldAutoPlay(autoPlayInList);
        boolean aBoolean = isChannelVideoAllowed();
        return luifhaslui && aBoolean && hasNextItem();
    }

    private boolean isChannelVideoAllowed() {
        // Any one condition is enough. videoView must be non-null when neither channel check
        // passes.
        return ChannelTypeChecks.isVideo(ChannelsDatasManager.getInstance().findChannelById(playingChannelId)) || ChannelTypeChecks.isVideoChannelId(playingChannelId) || videoView.videoMode == 1 || isCurrentChannelSpecial();
    }

    private boolean hasNextItem() {
        // For 10 items, the index must be 0..8, or 0..7 in dark mode. After onPlayStop the index
        // is -1, so this is false until something plays again.
        return this.dataList != null  && this.playingIndex <  (ismIsDarkMode() ? this.dataList.size() - 2 : this.dataList.size() - 1) && this.playingIndex > -1;
    }
    private boolean isCurrentChannelSpecial() {
        return  SpecialChannelHelper.isSpecialChannel(playingChannelId);
    }

    @Override
    public KBVideoPlayer getGlobalVideoPlayer() {
        return videoView;
    }

    @Override
    public void onDestroy() {
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void setPlayerViewListener(IKBVideoPlayerListener listener) {
        playerListener = listener;
    }


    @Override
    public void initGlobalVideoPlayer() {
        if (videoView == null) {
            // Created once and kept; later calls only refresh it. Registering this manager as the
            // play action listener routes taps on the view to OnItemClick.
            ScrollVideoHolderViewMultiPlayer player = new ScrollVideoHolderViewMultiPlayer(context);
            videoView = player;
            if (playerListener != null){
                playerListener.onAddPlayer(player);
            }
            videoView.setPlayActionListener(this);
        }
        // The view is reinitialised only when removeRight reports false.
        if (!videoView.removeRight()) {
            videoView.reinitView();
        }
    }


    /**
     * After this, hasNextItem is false and getId returns null until the next play.
     */
    public void onPlayStop() {
        currentItem = null;
        playingIndex = -1;
    }

    @Override
    public void startPlay(String nextChannelId, boolean isAuto) {
        // Both arguments are ignored; it replays currentItem at playingIndex in the stored
        // channel.
        playItem(currentItem, playingIndex, playingChannelId);
    }

    @Override
    public void stopPlay() {

    }

    @Override
    public void OnItemClick(Item item, int pos) {

        // A manual tap turns off in-list auto-play for the auto-play policy.
        setAutoPlayInList(false);
        if (null != item) {
            // Tapping the item that is already playing does nothing. Choosing a different item
            // restarts album progress at its first entry.
            if (item != currentItem || null == videoView || !videoView.isPlayingVideo()) {
                if (item != currentItem) {
                    specialListIndex = 0;
                }
                playItem(item, pos, playingChannelId);
            }
        }
    }

    @Override
    public Item getCurrentItem() {
        return currentItem;
    }

    @Override
    public String getId() {
        Item playingItem = getCurrentItem();
        if (playingItem != null) {
            return playingItem.getId();
        }
        return null;
    }

    @Override
    public int getCurrentPos() {
        return playingIndex;
    }

    @Override
    public void setChannelListData(List<Channel> channelListData) {
        // Cleared first, so a null or empty argument leaves the list empty and channelIndex at -1.
        channelList.clear();
        if (channelListData != null && !channelListData.isEmpty()) {
            channelList.addAll(channelListData);
        }
        refreshChannelIndex();
    }

    @Override
    public void onChannelChanged(List<Channel> channels, int channelIndex) {
        // The parameter channelIndex is the shown channel and hides the field of the same name.
        // setChannelListData updates the field from playingChannelId.
        setChannelListData(channels);
        if (null != videoView) {
            videoView.setCurrentShowChannel(channelIndex);
            videoView.setLastX(0);
            videoView.validateVideoPlayerPosition();

            if (videoView.getVideoPlayingChannel() != videoView.getCurrentShowChannel()) {
                // 如果正在播的频道不是当前显示的频道，需要停止播放
                videoView.stopPlayVideo();
            }
        }
    }

    @Override
    public void setPlayingChannel(String channelId) {
        playingChannelId = channelId;
        refreshChannelIndex();
    }

    /**
     * Linear search by server id where the first match wins. A miss stops the video, and -1 is
     * still passed to the view as the playing channel.
     */
    private void refreshChannelIndex() {
        channelIndex = -1;
        if (channelList != null && !StringUtils2.isEmpty((CharSequence) playingChannelId)) {
            for (int i = 0; i < channelList.size(); i++) {
                if (playingChannelId.equals(channelList.get(i).getServerId())) {
                    channelIndex = i;
                    break;
                }
            }
        }

        if (videoView != null) {
            if (channelIndex < 0) {
                videoView.stopPlayVideo();
            }
            videoView.setVideoPlayingChannel(channelIndex);
            videoView.validateVideoPlayerPosition();
        }
    }

    @Override
    public void setmIsDarkMode(boolean mIsDarkMode) {
        this.darkMode = mIsDarkMode;
    }

    @Override
    public boolean ismIsDarkMode() {
        return this.darkMode;
    }

    @Override
    public int getCurrentViewState() {
        // Returns -1 when there is no view or the view is not a KkScrollVideoHolderView.
        if (videoView != null && videoView instanceof KkScrollVideoHolderView) {
            return ((KkScrollVideoHolderView) videoView).getCurrentViewState();
        }
        return -1;
    }

    @Override
    public void onAutoPlayNext() {

        // When any condition fails, the finished video is prepared for a next play and the index
        // stays unchanged.
        if (!canAutoPlayNext()) {
            stopInlineVideo();
            return;
        }
        Item nextItem = null;
        if (dataList != null && playingIndex + 1 < dataList.size()) {
            nextItem = dataList.get(playingIndex + 1);
        }
        // Topics and big-image ads end auto-play at that point.
        if (RecommendManager.isTopicItem(nextItem) || AdItemUtils.isBigImageAd(nextItem)) {
            stopInlineVideo();
            return;
        }
        // Each type-"19" item is stepped over by recursion. For example, at index 3 with item 4 of
        // type "19", the index becomes 4 and item 5 is checked. A run of such items recurses once
        // per item until hasNextItem fails.
        if ("19".equals(nextItem != null ? nextItem.getArticletype() : "")) {
            // 跳过类型为19的条目
            playingIndex += 1;
            onAutoPlayNext();
        } else {
            //设置可点击
            if (videoView != null) {
                videoView.setFakeViewPlayBtnEnable(true);
            }
            if (dataList != null) {
                boolean isSpecialItem = isSpecialItem(nextItem);
                if (isSpecialItem) {
                    if (nextItem.specialListItems.length > specialListIndex && specialListIndex >= 0) {
                        currentItem = nextItem.specialListItems[specialListIndex];
                        if(currentItem != null){
                            applyVideoEntity();
                            specialListIndex++;
                            //如果是特殊专辑可以播放的情况下
                            playItemInList(currentItem, playingIndex, playingChannelId);
                            return;
                        }
                    }
                    specialListIndex = 0;
                    playingIndex += 1;
                }
                playingIndex += 1;
                // If the new index is out of range, nothing plays and the player is not stopped.
                if (playingIndex >= 0 && playingIndex < dataList.size()) {
                    currentItem = dataList.get(playingIndex);
                    if(currentItem != null){
                        applyVideoEntity();
                        playItemInList(currentItem, playingIndex, playingChannelId);
                    }
                }
            }
        }
    }

    /**
     * Stops the current video, copies the entity (a null entity is still set on the view when the
     * map exists), then starts and records the item. The item must be non-null while videoEntities
     * is set.
     */
    public void playItem(Item item, int pos, String channelId) {
        initGlobalVideoPlayer();
        if (videoView == null) {
            return;
        }
        videoView.stopPlayVideo();
        // 同步视频实体数据到item
        if (null != videoEntities) {
            VideosEntity entity = videoEntities.get(item.getId());
            videoView.setVideoEntity(entity);
            if (entity != null) {
                item.setKkItemInfo(new KkItemInfo(entity.getAlginfo()));
            }
        }
        // playData is whatever playItemInList last fetched; it is still null before any in-list
        // play.
        videoView.setCurPlayData(playData, item, pos, channelId, false);
        // specialListIndex was already incremented after picking the entry, so the first album
        // entry gives 0, and an index of 0 gives -1 outside albums.
        videoView.setInBlockPosition(specialListIndex - 1);
        videoView.darkModeMultiPlayer.prepareForPlay();
        videoView.startPlayVideo();
        currentItem = item;
        playingIndex = pos;
    }


    public void playItemInList(Item item, int pos, String channelId) {
        initGlobalVideoPlayer();
        //滚动到对应的位置，刷新视频容器
        videoView.recordLastVerticalState();
        // playData is replaced with the row's communicator, which later playItem calls reuse.
        playData = videoView.getCommunicatorAt(pos);
        videoView.scrollToItemPosition(pos, channelId, item);
        if (videoView.isInListViewSize()) {
            videoView.setListPlaySize();
        }
        videoView.setInBlockPosition(specialListIndex - 1);
        if (!ismIsDarkMode()){
            videoView.setCurPlayData(playData, item, pos, channelId, true);
            videoView.autoStartPlayNextVideo();
            reportNextPlay(item, channelId);
            ArticleReport.obtain(context).setArticleId(item.getId()).setArticleType(item.getArticletype()).setChannelId(channelId).setAction("boss_list_item_video_auto_play").report().send();
        }else {
            // A null anywhere along this chain leaves the cover unchanged.
            try {
                videoView.getPlayerController().getVideoView().getCover().setPlayButtonState(false, View.VISIBLE);
            }catch (NullPointerException e){
            }
        }
    }


    /**
     * Returns true only when a video was started. It uses the same stepping as onAutoPlayNext but
     * skips the policy, channel and type-"19" checks.
     */
    public boolean playNextInList() {
        if (!hasNextItem()) {
            return false;
        }
        Item nextItem = null;
        if (this.dataList != null && playingIndex + 1 < dataList.size()) {
            nextItem = this.dataList.get(playingIndex + 1);
        }
        if (RecommendManager.isTopicItem(nextItem) || AdItemUtils.isBigImageAd(nextItem)) {
            return false;
        }
        if (nextItem != null && (TextUtils.isEmpty(nextItem.getId()) || TextUtils.equals("divider_id", nextItem.getId()))) {
            //下一个是分割线
            return false;
        }

        boolean isSpecialItem = isSpecialItem(nextItem);
        if (isSpecialItem) {
            if (nextItem.specialListItems.length > specialListIndex && specialListIndex >= 0) {
                currentItem = nextItem.specialListItems[specialListIndex];
                if(currentItem != null){
                    applyVideoEntity();
                    specialListIndex++;
                    //如果是特殊专辑可以播放的情况下
                    playItemInList(currentItem, playingIndex, playingChannelId);
                    return true;
                }
            }
            specialListIndex = 0;
            playingIndex++;

            if (dataList != null && playingIndex + 1 < dataList.size()) {
                nextItem = dataList.get(playingIndex + 1);
            }
        }
        if (!VideoItemUtils.isPlayableVideo(nextItem)) {
            return false;
        }

        if (videoView != null) {
            //设置可点击
            videoView.setFakeViewPlayBtnEnable(true);
        }
        playingIndex += 1;
        // By this point playingIndex has already advanced, even when false is returned.
        if (dataList == null || dataList.size() <= playingIndex) {
            return false;
        }
        currentItem = dataList.get(playingIndex);
        if (currentItem == null) {
            return false;
        }
        applyVideoEntity();
        playItemInList(currentItem, playingIndex, playingChannelId);
        return true;
    }

    private boolean isSpecialItem(Item item) {
        // An album is type "121" with a non-null sub-list. A null sub-list counts as an ordinary
        // item.
        return item != null && (item.specialListItems != null) && item.articletype.equals("121");
    }

    private void applyVideoEntity() {
        // 同步视频实体数据到当前item
        if (null != videoEntities && null != currentItem) {
            // The entity is set on the view even when null, replacing the previous one; the view
            // may be absent here.
            VideosEntity entity = videoEntities.get(currentItem.getId());
            if(null != videoView)
            videoView.setVideoEntity(entity);
            if (entity != null) {
                currentItem.setKkItemInfo(new KkItemInfo(entity.getAlginfo()));
            }
        }
    }


}
