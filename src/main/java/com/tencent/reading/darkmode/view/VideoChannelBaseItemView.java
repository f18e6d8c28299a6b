/*
 * Base list item for dark-mode video channels that also serves as the play listener and the
 * video-holder callback. It holds the state that subclasses fill in: title view, play container,
 * holder view, adapter, position and view type. It also supplies defaults: playback and UI
 * callbacks do nothing, isPlayable returns true and the relative top margin is zero. Its helpers
 * read dataItem for ids, choose a title from the video entity or the item, and reach the adapter's
 * scroll holder view.
 */
package com.tencent.reading.darkmode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.reading.darkmode.adapter.DarkModeAdapter;
import com.tencent.reading.darkmode.adapter.DarkModeContainer;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.player.KkPlayListener;
import com.tencent.reading.kkvideo.view.VideoListItemBaseView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.utils.StringUtils;

public class VideoChannelBaseItemView extends VideoListItemBaseView implements KkPlayListener,
        ListVideoHolderView.VideoHolderCallback {
    /**
     * Static, so one counter is shared by every instance of this class and its subclasses.
     */
    protected static int itemCounter = 0;

    protected View titleView;
    protected RelativeLayout playContainer;

    /**
     * Exposed through getVideoHolderView as the base ListVideoHolderView type.
     */
    protected ListVideoHolderViewDrakMode videoHolderView;

    protected ListVideoHolderView.VideoHolderViewListener holderCallback;

    protected DarkModeAdapter adapter;
    protected int position;
    protected DarkModeContainer darkModeContainer;
    protected String viewType = "video_channel";

    /**
     * In this class the call only sets channelId to a fixed value and leaves every argument
     * unread.
     */
    public void setData(Item item, VideosEntity entity, boolean isEnabled, int sNewsNumber, ListVideoHolderView.VideoHolderViewListener callback, boolean isVideo){
        this.channelId = "kk_news_video";
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public VideoChannelBaseItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VideoChannelBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public VideoChannelBaseItemView(Context context, Item item) {
        super(context);
    }

    @Override
    public void onItemClick(Item Item, View view) {
    }

    @Override
    public void onItemPlay(Item item, View view) {

    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onProgress(long duration, long position, int currentNetSpeed) {

    }

    @Override
    public void onVideoStop(int param) {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onPlayPrepared() {

    }

    @Override
    public void onPlayReleased() {

    }

    @Override
    public void setEnablePlayBtn(boolean enable) {
    }

    @Override
    public void setTitleViewEnable(boolean enable) {
    }

    @Override
    public int getRelativeTopMargin() {
        return 0;
    }

    @Override
    public ListVideoHolderView getVideoHolderView() {
        return videoHolderView;
    }

    public ViewGroup getPlayContainerView() {
        return playContainer;
    }

    @Override
    public void setFakeViewVisibility(boolean playing) {

    }

    @Override
    public int getFakeViewHeight() {
        // Returns 0 before playContainer is assigned. Otherwise it returns the container's
        // laid-out height, which is also 0 before the first layout pass.
        return playContainer != null ? playContainer.getHeight() : 0;
    }

    public Item getDataItem() {
        return this.dataItem;
    }

    /**
     * Returns an empty string when no item is bound, while getRssid returns null in the same case,
     * so callers see two different forms.
     */
    public String getNewsId(){
        if(dataItem != null){
            return dataItem.getId();
        }
        return "";
    }

    public void setChannelId(String channelId){
        this.channelId = channelId;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setDarkModeContainer(DarkModeContainer darkModeContainer) {
    }

    public void setAdapter(DarkModeAdapter adapter) {
        this.adapter = adapter;
    }

    public int getPosition() {
        return this.position;
    }

    protected int getTitleWidthInPx() {
        if (titleView != null) {
            return titleView.getWidth();
        }
        return 0;
    }

    /**
     * Prefers the entity's non-empty title. Otherwise it copies the item's title into
     * titleAfterBreak and returns getTitleAfterBreak, which changes the item as a side effect. If
     * both titles are missing or empty, the result is an empty string.
     */
    protected String getVideoTitle(VideosEntity videosEntity, Item Item) {
        String title = "";
        if (videosEntity != null && !StringUtils.isEmpty((CharSequence) videosEntity.getTitle())) {
            title = videosEntity.getTitle();
        } else if (Item != null && !StringUtils.isEmpty((CharSequence) Item.getTitle())) {
            Item.titleAfterBreak = Item.getTitle();
            title = Item.getTitleAfterBreak();
        }
        return title;
    }

    protected ScrollVideoHolderView getScrollVideoHolderView() {
        // Null until setAdapter has been called with a non-null adapter.
        return adapter != null ? adapter.getScrollVideoHolderView() : null;
    }

    public String getRssid() {
        return this.dataItem != null ? dataItem.getId() : null;
    }
}
