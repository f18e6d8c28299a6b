/*
 * Base for list video holders: the constructor builds the views and then the player, bindItem
 * fills them for an item, and onAttach, onDetach and onRelease are empty hooks a subclass may
 * override. It also answers the controller's events, by default claiming none and ignoring the
 * rest.
 */
package com.tencent.reading.video.base;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.thinker.framework.core.video.player.VideoPlayer;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;

/**
 * Desc: 列表视频Holder基类（沉浸页、分页视频、专栏视频列表），由适配器在绑定、attach、detach、回收时通知
 */
public abstract class BaseVideoHolder<VideoView extends VideoPlayer.PlayerView,
        ControllerView extends ControllerContracts.ControllerView>
        extends CardViewHolder
        implements ControllerContracts.ControllerEventListener {
    public VideoView videoView;
    public ControllerView controllerView;
    public Item currentItem;

    /**
     * initViews and initPlayer run inside the superclass constructor, before a subclass's own
     * field initializers; a subclass field with an initializer that initViews set would be reset
     * afterwards.
     */
    public BaseVideoHolder(View itemView) {
        super(itemView);
        // initViews runs before initPlayer, inside this constructor.
        initViews();
        initPlayer();
    }

    /**
     * 初始化控件
     */
    public abstract void initViews();

    /**
     * 初始化播放器
     */
    public abstract void initPlayer();

    /**
     * 绑定数据
     */
    public abstract void bindItem(Item item);

    /**
     * 被attach到窗口时调用，子类按需重写
     */
    public void onAttach() {
    }

    /**
     * 从窗口detach时调用，子类按需重写
     */
    public void onDetach() {
    }

    /**
     * 被回收时调用，子类按需重写
     */
    public void onRelease() {
    }

    @Override
    public boolean consumeEvent() {
        // False unless a subclass overrides it, so the holder claims no controller event by
        // default.
        return false;
    }

    @Override
    public void onDoubleTapManually(MotionEvent event) {
    }

    @Override
    public void onPlayProgressChanged(long current, long duration, boolean fromUser) {
    }

    @Override
    public void onPlayStateChanged(int status) {
    }

    @Override
    public void onSetControllerMode(int viewMode) {
    }

    @Override
    public void onSingleTapConfirmedManually(MotionEvent event) {
    }
}
