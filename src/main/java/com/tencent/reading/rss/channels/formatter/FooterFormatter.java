/*
 * Drives a channel whose content is a single Viola page view instead of an item list, so the list
 * callbacks of RssChannelController are empty or return 0, false or null. attachView takes the
 * page view from the holder or inflates one, loads or reloads it for the current channel id and
 * URL, stores it back in the holder and hooks the back key. Lifecycle, refresh, scroll and back
 * calls reach the page view only once it exists. A red-dot record read from the intent is kept
 * until takeRedDotInfo hands it out.
 */
package com.tencent.reading.rss.channels.formatter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.tencent.reading.boss.good.params.page.PageParams;
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo;
import com.tencent.reading.kbcontext.feeds.facade.video.IOnKeyListener;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.RssViolaView;
import com.tencent.reading.rss.channels.ChannelDataHolder;
import com.tencent.reading.rss.channels.ScrollListener;
import com.tencent.reading.rss.channels.ScrollListenerRegistrar;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.contentprovider.HttpError;
import com.tencent.reading.rss.channels.controller.ControllerCallback;
import com.tencent.reading.rss.channels.controller.Filterable;
import com.tencent.reading.rss.channels.controller.ItemActionListener;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.videotab.callback.VideoLayoutHost;
import com.tencent.reading.viola.component.video.KbVideoView;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

import java.util.List;
import java.util.Map;

public class FooterFormatter implements RssChannelController<RssViolaView, ChannelListResultWrapper>, ScrollListenerRegistrar {
    /**
     * Inflates the page view; back-key handling is registered only when this is a BaseActivity.
     */
    private Context context;
    protected RssContentView.RssContentCallback contentCallback;
    protected ChannelDataHolder<RssContentView> contentHolder;
    protected PtsChannelSource channelData;
    private RssViolaView violaView;
    /**
     * One-shot slot: filled from intent extras, emptied by takeRedDotInfo.
     */
    private KuaiBaoRedDotInfo redDotInfo;
    public FooterFormatter(Context context, PtsChannelSource channelData){
        this.context=context;
        this.channelData =channelData;
    }

    @Override
    public void handleIntent(Intent intent) {
        readRedDotFromIntent(intent);
    }

    /**
     * Reads the serializable stored under key_channel_red_dot; a missing entry yields null, which
     * setRedDotInfo ignores, so an earlier record stays in place.
     */
    protected void readRedDotFromIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            setRedDotInfo((KuaiBaoRedDotInfo) intent.getExtras().getSerializable("key_channel_red_dot"));
        }
    }

    /**
     * A null record does not clear the slot; only takeRedDotInfo does.
     */
    private void setRedDotInfo(KuaiBaoRedDotInfo redDotInfo) {
        if (redDotInfo == null) {
            return;
        }
        this.redDotInfo = redDotInfo;
    }

    /**
     * Hands out the stored record and clears it, so a second call without a new intent returns
     * null.
     */
    @Override
    public KuaiBaoRedDotInfo takeRedDotInfo() {
        KuaiBaoRedDotInfo ret = redDotInfo;
        redDotInfo = null;
        return ret;
    }
    /**
     * 用当前频道的地址重新加载viola页面
     */
    private void refreshViolaUrl(){
        // Without a page view or a channel source there is nothing to load, so the call does
        // nothing.
        if(this.violaView !=null && this.channelData !=null){
            this.violaView.loadView(resolveViolaUrl(),"",currentChannelId());
        }
    }

    /**
     * Order matters: the holder's view is picked up first so createViolaView can reuse it, and
     * only after creation is the view, possibly newly inflated, written back into the holder. The
     * holder's data is cast to RssViolaView, so it must hold that type or null.
     */
    @Override
    public void attachView(Intent intent, ChannelDataHolder<? extends RssContentView> holder, Refreshable2 hostView, RssContentView.RssContentCallback contentCallback, HomeChannelController.HomeTabListener guideCallback) {
        this.contentCallback = contentCallback;
        if (holder!=null) {
            violaView = (RssViolaView) holder.getData();
        }
        readRedDotFromIntent(intent);

        createViolaView();
        if(holder!=null) {
            contentHolder = (ChannelDataHolder<RssContentView>) holder;
        }else{
            // Without a holder a fresh one is made, so getContentHolder is non-null after any
            // attachView.
            contentHolder=new ChannelDataHolder<>();
        }
        contentHolder.setData(violaView);
        registerBackKeyListener();
    }
    public void createViolaView(){
        // Inflated with no parent view.
        if(violaView ==null){
            violaView=(RssViolaView) LayoutInflater.from(context).inflate(com.tencent.reading.mainbase.R.layout.layout_rss_viola_content,null);
        }
        // Binding runs on every call, also for a reused view.
        violaView.bindFormatter(context, this);
        // A loaded view already showing this channel id is reloaded only if reloadViewIfNeed
        // decides to; when it declines, the plus-one text is set up instead. Any other view, e.g.
        // one still showing channel A while B is current, is re-initialised and loaded afresh.
        if(isViolaChannelMatched() && violaView.isLoaded()){
            if(!violaView.reloadViewIfNeed(resolveViolaUrl(),"",currentChannelId())){
                violaView.initPlusOneText();
            }
        }else{
            this.violaView.initViews();
            reloadViola();
        }
    }
    private String currentChannelId(){
        return channelData.getServerId();
    }
    private boolean isViolaChannelMatched(){
        // TextUtils.equals counts two nulls as equal.
        return TextUtils.equals(violaView.getChannelId(), currentChannelId());
    }
    /**
     * Debuggable builds let the debug helper override the server H5 URL for this channel id and
     * tab; an empty override falls back, so "" yields getChannel().getH5().
     */
    private String resolveViolaUrl(){
        String urlFromServer=getChannel().getH5();
        String channelId=currentChannelId();
        if(MobileUtil.isDebuggable()) {
            String url = DebugHelperService.PROXY.get().getViolaChannelUrlById(channelId, PageParams.tab);
            if (url.length() > 0) {
                return DebugHelperService.PROXY.get().getViolaChannelUrlById(channelId, PageParams.tab);
            }
        }
        return urlFromServer;
    }

    public void registerBackKeyListener(){
        // Only a BaseActivity host gets the listener; onKeyDown returns false, so only the back
        // key-up is acted on.
        if(context instanceof BaseActivity){
            ((BaseActivity) context).setBackUpFirstListener(new IOnKeyListener() {
                @Override
                public boolean onKeyDown(int keyCode, KeyEvent event) {
                    return false;
                }

                @Override
                public boolean onBackKeyUp() {
                    return consumeBackKey();
                }
            });
        }
    }

    /**
     * 当Activity收到Back事件时，从后往前找到该Activity下最上层的KbVideoView，由它决定是否消耗该key事件
     */
    private boolean consumeBackKey() {
        // Only direct children of the content root are checked, last first because later children
        // are drawn on top; with children [A, video1, B, video2], video2 alone decides. With no
        // video child the back key is not consumed here.
        ViewGroup root = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View child = root.getChildAt(i);
            if (child instanceof KbVideoView) {
                return ((KbVideoView) child).consumeBackKeyEvent();
            }
        }
        return false;
    }

    /**
     * Public entry to refreshViolaUrl, with the same null guards.
     */
    public void reloadViola(){
        refreshViolaUrl();
    }

    @Override
    public void onTagChanged(String oldTag) {

    }

    /**
     * The page handles its own content, so the controller reports no paging and no items.
     */
    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
    @Override
    public void setControllerCallback(ControllerCallback controllerCallback) {

    }
    @Override
    public void setFilterable(Filterable filterable) {
    }
    @Override
    public void setItemActionListener(ItemActionListener itemActionListener) {
    }
    @Override
    public void setScrollListener(ScrollListener scrollListener) {
        // A listener set before the page view exists is not stored anywhere and is lost.
        if(violaView!=null){
            violaView.setOnListScrollPositionListener(scrollListener);
        }
    }
    @Override
    public void setVideoListener(VideoLayoutHost videoLayoutHost) {
    }
    @Override
    public void setStateCallback(ChannelStateCallback stateCallback) {

    }
    /**
     * Forwards the current-channel flag to the page view when it exists.
     */
    public void setCurrentChannel(boolean isCurrent) {
        if(violaView!=null){
            violaView.setCurrentChannel(isCurrent);
        }
    }
    @Override
    public void onEnterChannel() {

    }
    @Override
    public void onLeaveChannel() {

    }
    /**
     * Start, resume and pause reach the page view only after it has been created.
     */
    @Override
    public void onStart() {
        if(violaView!=null){
            violaView.notifyActivityStart();
        }
    }
    @Override
    public void onResume() {
        if(violaView!=null){
            violaView.notifyActivityResume();
        }
    }
    @Override
    public void onPageShow() {
    }
    @Override
    public void onPageHide() {
    }

    @Override
    public void onTimeUpdate(long time) {
    }

    @Override
    public void onErrorMessage(String message) {
    }

    @Override
    public void onListLoaded(List list) {
    }

    @Override
    public void onMapLoaded(Map<String, Item> saved) {
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public Item findItem(Item item) {
        return null;
    }
    @Override
    public void onRefresh() {
        // Refresh is carried out by the page itself.
        if(violaView!=null){
            violaView.onRefresh();
        }
    }
    @Override
    public void playItemAnimation(View view, Item item, Animation.AnimationListener animationListener, int pos2) {
    }
    @Override
    public void onSwitchIn() {
    }
    @Override
    public void onSwitchOut() {
    }
    @Override
    public boolean hasNoMore() {
        return false;
    }
    @Override
    public boolean onLoadError(HttpError error, ChannelListResultWrapper wrapper){
        return false;
    }
    @Override
    public void onPause() {
        if(violaView!=null){
            violaView.notifyActivityPause();
        }
    }
    @Override
    public void onFlagChanged(boolean b) {
    }
    @Override
    public boolean tryHandleBackAlt(boolean argBackHome, String pos) {
        return false;
    }
    /**
     * Asks the page to refresh with the back-home flag and position, then returns false so back
     * handling is not claimed here.
     */
    @Override
    public boolean tryHandleBack(boolean argBackHome, String pos) {
        if (violaView != null) {
            violaView.refreshPage(argBackHome,pos);
        }
        return false;
    }
    /**
     * Sends the page a stop notification; the destroy notification comes from onRelease.
     */
    @Override
    public void onDestroy() {
        if(violaView!=null){
            violaView.notifyActivityStop();
        }
    }
    @Override
    public void onStateChanged(boolean flag, String extra, boolean isBying) {

    }
    @Override
    public void onRelease() {
        if(violaView!=null){
            violaView.notifyActivityDestroy();
        }
    }
    /**
     * Null until attachView or createViolaView has run.
     */
    @Override
    public RssViolaView getViolaView() {
        return this.violaView;
    }
    @Override
    public Channel getChannel() {
        return this.channelData.getChannel();
    }
    @Override
    public ChannelDataHolder<RssContentView> getContentHolder() {
        return contentHolder;
    }
    @Override
    public void onViewCreated() {
    }
    @Override
    public void onViewDestroyed() {
    }
    @Override
    public void onThemeChanged() {
    }
    @Override
    public void onTextSizeChanged() {
    }
    @Override
    public void onNetworkChanged() {
    }
    @Override
    public void onTabReselected() {
    }
    @Override
    public void onScrollToTop() {
    }
}
