/*
 * Drives video playback inside a feed list through one lazily built ScrollVideoHolderView, created
 * as the multi-player subclass in initGlobalVideoPlayer. A tap goes OnItemClick → playItem, which
 * plays in place; the end of a video comes back as onAutoPlayNext, which walks mCurrentPos (and
 * mSpecialItemIndex for rows holding sub-items) forward and calls startPlayback, which scrolls the
 * list to the row and starts it. The data list, video entity map and playing channel must be
 * supplied before auto-play can advance, and both play paths call initGlobalVideoPlayer first.
 * Channel changes map the playing channel id to an index in the channel list, and playback stops
 * whenever that id is not found. The two static flags are shared by every instance.
 */
package com.tencent.reading.ui.view.player;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.darkmode.view.multiplayer.ScrollVideoHolderViewMultiPlayer;
import com.tencent.reading.discovery.DiscoveryChecker;
import com.tencent.reading.discovery.report.DiscoveryReport;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.kbcontext.feeds.facade.video.IKBVideoPlayerListener;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;
import com.tencent.reading.kkvideo.autoplay.AutoPlayFactory;
import com.tencent.reading.kkvideo.detail.controller.NetworkPlayHelper;
import com.tencent.reading.kkvideo.model.KkItemInfo;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.player.KkScrollVideoHolderView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.shareprefrence.PicSlidePrefs;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.videotab.callback.VideoFakeViewHost;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class FeedVideoPlayManager implements KBGlobalVideoPlayMgr, NetworkPlayHelper.PlayCallback, ScrollVideoHolderView.PlayActionListener {
    /**
     * Shared by every instance; sAutoPlayPaused is handed to the auto-play strategy in
     * canAutoPlayNext and is cleared by any item click.
     */
    private static boolean sAutoPlayEnabled = true;
    private static boolean sAutoPlayPaused = false;
    private Context mContext;
    private Item mCurrentItem;
    /**
     * Index into mDataList of the playing row; onPlayReset sets it to -1, which hasNextItemInList
     * treats as having no next row.
     */
    private int mCurrentPos;
    private VideoFakeViewHost mCurrentPlayer;
    private List<Item> mDataList;
    private String mPlayingChannel;
    /**
     * Index of the next sub-item to play in a type-121 row; the view gets this value minus one as
     * its block position, so after sub-item 0 starts the index is 1 and the position is 0.
     */
    public int mSpecialItemIndex;
    /**
     * Keyed by item id; a lookup that misses passes null to the view as its entity.
     */
    private Map<String, VideosEntity> mVideoEntities;
    /**
     * Null until initGlobalVideoPlayer first runs, so most methods check it before use.
     */
    private ScrollVideoHolderView mVideoHolderView;
    /**
     * A private copy that setChannelListData clears and refills, so later changes to the caller's
     * list do not reach it.
     */
    List<Channel> mChannelList = new ArrayList();
    /**
     * Position of mPlayingChannel in mChannelList, or -1 when the id is empty or absent.
     */
    int mPlayingChannelIndex = -1;
    private boolean mIsDarkMode = false;
    private IKBVideoPlayerListener mPlayerListener = null;

    public FeedVideoPlayManager(Context context) {
        this.mContext = context;
    }

    public void setCurrentPlayer(VideoFakeViewHost currentPlayer) {
        this.mCurrentPlayer = currentPlayer;
    }

    public VideoFakeViewHost getCurrentPlayer() {
        return this.mCurrentPlayer;
    }

    @Override
    public void setPlayingChannel(String channel) {
        this.mPlayingChannel = channel;
        updatePlayingChannelIndex();
    }

    @Override
    public void setChannelListData(List<Channel> mChannelListData) {
        // A null or empty input leaves the list empty, so the index update below resolves to -1
        // and stops any playing video.
        this.mChannelList.clear();
        if (mChannelListData != null && !mChannelListData.isEmpty()) {
            this.mChannelList.addAll(mChannelListData);
        }
        updatePlayingChannelIndex();
    }

    /**
     * Linear search on server id; for example, channels with ids a, b, c and playing channel "b"
     * give index 1, while an empty playing channel gives -1.
     */
    private void updatePlayingChannelIndex() {
        this.mPlayingChannelIndex = -1;
        if (this.mChannelList != null && !StringFormatUtils.isEmpty((CharSequence) this.mPlayingChannel)) {
            for (int i = 0; i < this.mChannelList.size(); i++) {
                if (this.mPlayingChannel.equals(this.mChannelList.get(i).getServerId())) {
                    this.mPlayingChannelIndex = i;
                    break;
                }
            }
        }
        ScrollVideoHolderView scrollVideoHolderView = this.mVideoHolderView;
        if (scrollVideoHolderView != null) {
            if (this.mPlayingChannelIndex < 0) {
                scrollVideoHolderView.stopPlayVideo();
            }
            this.mVideoHolderView.setVideoPlayingChannel(this.mPlayingChannelIndex);
            // The view must learn the new index before it re-checks its player position, or it
            // would validate against the previous channel.
            this.mVideoHolderView.validateVideoPlayerPosition();
        }
    }

    @Override
    public void setDataList(List<Item> dataList) {
        // A null list is ignored and the previous list kept, unlike updateDataListAndPlayingItem,
        // which assigns whatever it is given.
        if (dataList != null) {
            this.mDataList = dataList;
        }
    }

    @Override
    public KBVideoPlayer getGlobalVideoPlayer() {
        // Returns null until initGlobalVideoPlayer has run.
        return getScrollVideoHolderView();
    }

    @Override
    public void setVideoEntityList(Map<String, VideosEntity> entities) {
        this.mVideoEntities = entities;
    }

    @Override
    public void updateDataListAndPlayingItem(List<Item> dataList, Item playingItem, int playingItemPos) {
        this.mDataList = dataList;
        this.mCurrentItem = playingItem;
        this.mCurrentPos = playingItemPos;
    }

    @Override
    public Item getCurrentItem() {
        return this.mCurrentItem;
    }

    @Override
    public int getCurrentPos() {
        return this.mCurrentPos;
    }

    public String getPlayingChannel() {
        return this.mPlayingChannel;
    }

    @Override
    public int getCurrentViewState() {
        ScrollVideoHolderView scrollVideoHolderView = this.mVideoHolderView;
        // -1 also covers a holder view that is not the KkScrollVideoHolderView subtype.
        if (scrollVideoHolderView == null || !(scrollVideoHolderView instanceof KkScrollVideoHolderView)) {
            return -1;
        }
        return ((KkScrollVideoHolderView) scrollVideoHolderView).getCurrentViewState();
    }

    @Override
    public void OnItemClick(Item item, int pos) {
        // The paused flag is cleared even when the click carries a null item.
        setAutoPlayPaused(false);
        if (item == null) {
            return;
        }
        Item currentItem = this.mCurrentItem;
        // Identity comparison: a different item resets the sub-item index and plays, while the
        // item already current is started again only if the view is missing or not playing, so
        // tapping the playing video does not restart it.
        if (item != currentItem) {
            this.mSpecialItemIndex = 0;
            playItem(item, pos, this.mPlayingChannel);
        } else if (this.mVideoHolderView == null || !this.mVideoHolderView.isPlayingVideo()) {
            playItem(item, pos, this.mPlayingChannel);
        }
    }

    /**
     * Plays in place without scrolling, using whatever holder setCurrentPlayer last stored;
     * current item and position change only if the view exists, and playingItem must be non-null
     * whenever an entity map is set, since its id is looked up.
     */
    public void playItem(Item playingItem, int playingItemPos, String playingChannel) {
        initGlobalVideoPlayer();
        if (this.mVideoHolderView == null) {
            return;
        }
        // Stops the old video before the new data is loaded into the view.
        this.mVideoHolderView.stopPlayVideo();
        if (this.mVideoEntities != null) {
            VideosEntity videosEntity = this.mVideoEntities.get(playingItem.getId());
            this.mVideoHolderView.setVideoEntity(videosEntity);
            if (videosEntity != null) {
                // The entity's algorithm info is copied onto the item so that it travels with it.
                playingItem.setKkItemInfo(new KkItemInfo(videosEntity.getAlginfo()));
            }
        }
        this.mVideoHolderView.setCurPlayData(this.mCurrentPlayer, playingItem, playingItemPos, playingChannel, false);
        this.mVideoHolderView.setInBlockPosition(this.mSpecialItemIndex - 1);
        this.mVideoHolderView.darkModeController.resetPlayer();
        this.mVideoHolderView.startPlayVideo();
        this.mCurrentItem = playingItem;
        this.mCurrentPos = playingItemPos;
    }

    /**
     * Called when a video ends: gate checks, then a peek at row mCurrentPos + 1, then either a
     * sub-item of a type-121 row or the next row. Example: pos 3, row 4 a type-121 row with two
     * sub-items, index 0 → sub-item 0 plays with pos still 3 and the index becomes 1; next call
     * plays sub-item 1 and the index becomes 2; the third call resets the index to 0 and raises
     * pos twice, to 5, and plays row 5.
     */
    @Override
    public void onAutoPlayNext() {
        if (!canAutoPlayNext()) {
            // Telling the view that playback stopped is how the fake view gets shown when nothing
            // follows.
            showFakeView();
            return;
        }
        Item item = null;
        List<Item> list = this.mDataList;
        if (list != null && this.mCurrentPos + 1 < list.size()) {
            item = this.mDataList.get(this.mCurrentPos + 1);
        }
        // Topic rows and image-style-one ads end auto-play instead of being skipped.
        if (ChannelListItemHelper.isZhuantiItem(item) || RadUtils.isImageStyleOne(item)) {
            showFakeView();
            return;
        }
        // Items of article type 19 are skipped
        if (!"19".equals(item != null ? item.getArticletype() : "")) {
            ScrollVideoHolderView scrollVideoHolderView = this.mVideoHolderView;
            if (scrollVideoHolderView != null) {
                scrollVideoHolderView.setFakeViewPlayBtnEnable(true);
            }
            List<Item> dataList = this.mDataList;
            if (dataList != null) {
                if (hasSpecialItems(item)) {
                    Item[] specialItems = item.specialListItems;
                    int specialIndex = this.mSpecialItemIndex;
                    if (specialItems.length > specialIndex && specialIndex >= 0) {
                        this.mCurrentItem = item.specialListItems[specialIndex];
                        Item currentItem = this.mCurrentItem;
                        if (currentItem != null) {
                            loadCurrentVideoEntity();
                            this.mSpecialItemIndex++;
                            startPlayback(this.mCurrentItem, this.mCurrentPos, this.mPlayingChannel);
                            return;
                        }
                    }
                    // Sub-items are used up: this extra step moves past the type-121 row itself,
                    // and the step below moves onto the row after it.
                    this.mSpecialItemIndex = 0;
                    this.mCurrentPos++;
                }
                this.mCurrentPos++;
                int nextPos = this.mCurrentPos;
                if (nextPos >= 0 && nextPos < this.mDataList.size()) {
                    this.mCurrentItem = this.mDataList.get(this.mCurrentPos);
                    Item currentItem = this.mCurrentItem;
                    if (currentItem != null) {
                        loadCurrentVideoEntity();
                        startPlayback(this.mCurrentItem, this.mCurrentPos, this.mPlayingChannel);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        // Skipping advances one row and reruns every check, including canAutoPlayNext, so a run of
        // type-19 rows costs one recursive call each and ends at the list's end.
        this.mCurrentPos++;
        onAutoPlayNext();
    }

    /**
     * Advances like onAutoPlayNext but without the auto-play strategy or channel check, and does
     * not skip type 19; it plays a row only if isSpecialArticle accepts it and reports through the
     * return value whether playback began.
     */
    public boolean playNextIfAvailable() {
        if (!hasNextItemInList()) {
            return false;
        }
        Item item = null;
        List<Item> list = this.mDataList;
        if (list != null && this.mCurrentPos + 1 < list.size()) {
            item = this.mDataList.get(this.mCurrentPos + 1);
        }
        if (ChannelListItemHelper.isZhuantiItem(item) || RadUtils.isImageStyleOne(item)) {
            return false;
        }
        // Rows with an empty id or the "divider_id" placeholder are not playable.
        if (item != null && (TextUtils.isEmpty(item.getId()) || TextUtils.equals("divider_id", item.getId()))) {
            return false;
        }
        if (hasSpecialItems(item)) {
            Item[] specialItems = item.specialListItems;
            int specialIndex = this.mSpecialItemIndex;
            if (specialItems.length > specialIndex && specialIndex >= 0) {
                this.mCurrentItem = item.specialListItems[specialIndex];
                Item currentItem = this.mCurrentItem;
                if (currentItem != null) {
                    loadCurrentVideoEntity();
                    this.mSpecialItemIndex++;
                    startPlayback(this.mCurrentItem, this.mCurrentPos, this.mPlayingChannel);
                    return true;
                }
            }
            // After the last sub-item, pos moves onto the type-121 row and the peek moves to the
            // row after it; if the list ends there, item remains the type-121 row for the check
            // below.
            this.mSpecialItemIndex = 0;
            this.mCurrentPos++;
            List<Item> dataList = this.mDataList;
            if (dataList != null && this.mCurrentPos + 1 < dataList.size()) {
                item = this.mDataList.get(this.mCurrentPos + 1);
            }
        }
        if (VideoItemUtils.isSpecialArticle(item)) {
            ScrollVideoHolderView scrollVideoHolderView = this.mVideoHolderView;
            if (scrollVideoHolderView != null) {
                scrollVideoHolderView.setFakeViewPlayBtnEnable(true);
            }
            // Example: pos 4 after the step above and row 5 accepted → pos 5 and row 5 plays.
            this.mCurrentPos++;
            List<Item> dataList = this.mDataList;
            if (dataList != null && dataList.size() > this.mCurrentPos) {
                this.mCurrentItem = this.mDataList.get(this.mCurrentPos);
                Item currentItem = this.mCurrentItem;
                if (currentItem != null) {
                    loadCurrentVideoEntity();
                    startPlayback(this.mCurrentItem, this.mCurrentPos, this.mPlayingChannel);
                    return true;
                }
            }
        }
        // Returning false does not undo any change to mCurrentPos or mSpecialItemIndex made above.
        return false;
    }

    // Article type 121 carries a list of sub-items that are played one after another
    private boolean hasSpecialItems(Item currentPlayItem) {
        return currentPlayItem != null && currentPlayItem.specialListItems != null && currentPlayItem.articletype.equals("121");
    }

    /**
     * Read-only peek at row mCurrentPos + 1 that changes no state and ignores sub-items; it
     * returns null unless isSpecialArticle accepts the row.
     */
    public Item getNextPlayableItem() {
        List<Item> list = this.mDataList;
        Item item = (list == null || this.mCurrentPos + 1 >= list.size()) ? null : this.mDataList.get(this.mCurrentPos + 1);
        if (item != null && (TextUtils.isEmpty(item.getId()) || TextUtils.equals("divider_id", item.getId()))) {
            return null;
        }
        if (ChannelListItemHelper.isZhuantiItem(item) || RadUtils.isImageStyleOne(item) || !VideoItemUtils.isSpecialArticle(item)) {
            return null;
        }
        return item;
    }

    private boolean canAutoPlayNext() {
        // both checks are evaluated before being combined
        boolean allowAutoPlay = AutoPlayFactory.getStrategy(2).shouldAutoPlay(sAutoPlayPaused);
        boolean channelAllowed = isChannelAutoPlayAllowed();
        // hasNextItemInList is last, so the earlier checks have run before the list bounds are
        // tested.
        return allowAutoPlay && channelAllowed && hasNextItemInList();
    }

    private boolean isChannelAutoPlayAllowed() {
        // Any one test suffices: video channel object, video channel id, holder videoMode 1 or
        // discovery channel; videoMode is read only when the first two fail, and then the holder
        // view must exist.
        return ChannelTypeChecks.isVideo(ChannelsDatasManager.getInstance().findChannelById(getPlayingChannel())) || ChannelTypeChecks.isVideoChannelId(this.mPlayingChannel) || this.mVideoHolderView.videoMode == 1 || isChannelSupportAutoPlay();
    }

    private boolean hasNextItemInList() {
        // Highest position that still has a next row: size minus 2, or size minus 3 in dark mode;
        // with 10 rows that is 8, or 7 in dark mode.
        if (this.mDataList == null || this.mCurrentPos >= (ismIsDarkMode() ? this.mDataList.size() - 2 : this.mDataList.size() - 1) || this.mCurrentPos <= -1) {
            return false;
        }
        return true;
    }

    private boolean isChannelSupportAutoPlay() {
        return DiscoveryChecker.isDiscoveryChannel(getPlayingChannel());
    }

    private void showFakeView() {
        ScrollVideoHolderView scrollVideoHolderView = this.mVideoHolderView;
        if (scrollVideoHolderView != null) {
            scrollVideoHolderView.onPlayStopped(true);
        }
    }

    /**
     * Does nothing when the map or current item is null, leaving the view with its previous
     * entity.
     */
    private void loadCurrentVideoEntity() {
        Item item;
        Map<String, VideosEntity> map = this.mVideoEntities;
        if (map != null && (item = this.mCurrentItem) != null) {
            VideosEntity videosEntity = map.get(item.getId());
            ScrollVideoHolderView scrollVideoHolderView = this.mVideoHolderView;
            if (scrollVideoHolderView != null) {
                scrollVideoHolderView.setVideoEntity(videosEntity);
            }
            if (videosEntity != null) {
                this.mCurrentItem.setKkItemInfo(new KkItemInfo(videosEntity.getAlginfo()));
            }
        }
    }

    /**
     * Auto-advance path: makes sure the view exists, finds the holder for pos and scrolls to it;
     * in dark mode it stops there and only resets the cover's play button, without starting
     * playback or reporting.
     */
    public void startPlayback(Item item, int pos, String channel) {
        initGlobalVideoPlayer();
        // The vertical state is recorded before the scroll below changes it.
        this.mVideoHolderView.recordLastVerticalState();
        this.mCurrentPlayer = this.mVideoHolderView.findHolderForPosition(pos);
        this.mVideoHolderView.scrollToItemPosition(pos, channel, item);
        if (this.mVideoHolderView.isInListViewSize()) {
            this.mVideoHolderView.setListPlaySize();
        }
        // Uses the sub-item index after onAutoPlayNext has already raised it, so the block
        // position names the sub-item being started.
        this.mVideoHolderView.setInBlockPosition(this.mSpecialItemIndex - 1);
        if (!ismIsDarkMode()) {
            this.mVideoHolderView.setCurPlayData(this.mCurrentPlayer, item, pos, channel, true);
            this.mVideoHolderView.autoStartPlayNextVideo();
            reportAutoPlay(item, channel);
            DiscoveryReport.builder(this.mContext).setArticleId(item.getId()).setArticleType(item.getArticletype()).setChannelId(channel).setReportId("boss_list_item_video_auto_play").build().report();
            return;
        }
        try {
            // Any link of this call chain can be null in dark mode, so the exception is caught and
            // the reset skipped.
            this.mVideoHolderView.getPlayerController().getVideoView().getCover().setPlayButtonState(false, 0);
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Internal callers pass mCurrentItem itself as item, so the checks on mCurrentItem and the
     * values read from item concern the same object.
     */
    private void reportAutoPlay(Item item, String from) {
        if (item == null || this.mCurrentItem == null) {
            return;
        }
        Properties properties = new PropertiesSafeWrapper();
        properties.put("channelId", this.mPlayingChannel);
        if (this.mCurrentItem.getSeq_no() != null) {
            properties.put("seq_num", item.getSeq_no());
        }
        if (this.mCurrentItem.getVideo_channel().getVideo() != null) {
            properties.put("vid", VideoItemUtils.getVid3(item));
        }
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_video_next_play", properties);
        // The interest report is sent once per item id, with PicSlidePrefs keeping the marker; the
        // request is queued on the thread pool with no callback.
        if (!PicSlidePrefs.isReported(item.getId())) {
            PicSlidePrefs.markReported(item.getId());
            ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.getInstance().buildReportInterestArticleRequest(item.getId(), "video_play", from, item.getAlg_version(), item.getSeq_no(), VideoItemUtils.getVid3(item), "normal", ""), null);
        }
    }

    /**
     * Creates the view once, announces it to the player listener and registers this object so that
     * end-of-video and reset callbacks return here; every call then runs removeRight and
     * reinitializes the view when that returns false.
     */
    @Override
    public void initGlobalVideoPlayer() {
        if (this.mVideoHolderView == null) {
            this.mVideoHolderView = new ScrollVideoHolderViewMultiPlayer(this.mContext);
            // A listener set after the view exists is not told about it.
            if (this.mPlayerListener != null) {
                this.mPlayerListener.onAddPlayer(this.mVideoHolderView);
            }
            this.mVideoHolderView.setPlayActionListener(this);
        }
        if (!this.mVideoHolderView.removeRight()) {
            this.mVideoHolderView.reinitView();
        }
    }

    @Override
    public void onPlayReset() {
        // Position -1 makes hasNextItemInList false until a play sets the position again.
        this.mCurrentItem = null;
        this.mCurrentPos = -1;
    }

    public ScrollVideoHolderView getScrollVideoHolderView() {
        return this.mVideoHolderView;
    }

    @Override
    public void onChannelChanged(List<Channel> channels, int currChannelPosition) {
        setChannelListData(channels);
        if (this.mVideoHolderView != null) {
            this.mVideoHolderView.setCurrentShowChannel(currChannelPosition);
            this.mVideoHolderView.setLastX(0);
            this.mVideoHolderView.validateVideoPlayerPosition();
            // A video playing in another channel than the one now shown is stopped.
            if (this.mVideoHolderView.getVideoPlayingChannel() != this.mVideoHolderView.getCurrentShowChannel()) {
                this.mVideoHolderView.stopPlayVideo();
            }
        }
    }

    @Override
    public void onDestroy() {
        ScrollVideoHolderView scrollVideoHolderView = this.mVideoHolderView;
        if (scrollVideoHolderView != null) {
            scrollVideoHolderView.release();
        }
    }

    /**
     * Static accessors: the flags are shared by all instances.
     */
    public static boolean isGlobalAutoPlayEnabled() {
        return sAutoPlayEnabled;
    }

    public static void setAutoPlayEnabled(boolean autoPlayEnabled) {
        sAutoPlayEnabled = autoPlayEnabled;
    }

    public static boolean isAutoPlayPaused() {
        return sAutoPlayPaused;
    }

    public static void setAutoPlayPaused(boolean autoPlayPaused) {
        sAutoPlayPaused = autoPlayPaused;
    }

    @Override
    public void startPlay(String channel, boolean autoPlayNext) {
        playItem(this.mCurrentItem, this.mCurrentPos, this.mPlayingChannel);
    }

    @Override
    public void stopPlay() {
    }

    @Override
    public boolean isAutoPlayEnabled() {
        // True when at least two rows follow the current one: with 10 rows, position 7 gives true
        // and 8 gives false; the data list must be set first.
        return this.mDataList.size() - 2 > this.mCurrentPos;
    }

    @Override
    public void setmIsDarkMode(boolean mIsDarkMode) {
        this.mIsDarkMode = mIsDarkMode;
    }

    @Override
    public boolean ismIsDarkMode() {
        return this.mIsDarkMode;
    }

    @Override
    public String getId() {
        // Null when nothing is current, as after onPlayReset.
        Item currentItem = getCurrentItem();
        if (currentItem != null) {
            return currentItem.getId();
        }
        return null;
    }

    @Override
    public void setPlayerViewListener(IKBVideoPlayerListener playerListener) {
        this.mPlayerListener = playerListener;
    }
}
