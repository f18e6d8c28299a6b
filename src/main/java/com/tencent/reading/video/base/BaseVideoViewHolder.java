/*
 * Abstract list item holder that pairs a video player view and a controller view with an Item. The
 * constructor runs initViews and then initPlayer, and setData3 binds an item later. Every
 * controller callback and the show, hide and recycle hooks do nothing by default, and consumeEvent
 * returns false, so a subclass overrides only the ones it needs.
 */
package com.tencent.reading.video.base;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;
import com.tencent.thinker.framework.core.video.player.PlayerContracts.VideoPlayerView2;
import com.tencent.thinker.framework.core.video.player.ui.controller.VideoControllerContract;

/**
 * Desc: 视频基类Holder
 */
public abstract class BaseVideoViewHolder<VideoView extends VideoPlayerView2,
        ControllerView extends VideoControllerContract.ControllerView>
        extends ItemViewHolder
        implements VideoControllerContract.PlayerControllerListener {
    /**
     * Left null by this class; only subclass code assigns the view, controller and item.
     */
    public VideoView videoView;
    public ControllerView controllerView;
    public Item item;

    /**
     * Both init methods run from this constructor before the subclass's own field initializers and
     * constructor body, so any subclass field set in its declaration is still unset inside
     * initViews and initPlayer.
     */
    public BaseVideoViewHolder(View itemView) {
        super(itemView);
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
     *
     * @param item {@link Item}
     */
    public abstract void setData3(Item item);

    /**
     * 销毁时调用
     */
    public void onRecycle() {

    }

    public void onShow() {
        //Intentional empty body
    }

    public void onHide() {
        //Intentional empty body
    }

    // 子类应根据需要重写此方法。
    @Override
    public boolean consumeEvent() {
        return false;
    }

    // 子类应根据需要重写此方法。
    @Override
    public void onPlayStateChanged(int status) {
    }

    // 子类应根据需要重写此方法。
    @Override
    public void onSingleTapConfirmedManually(MotionEvent event) {
    }

    // 子类应根据需要重写此方法。
    @Override
    public void onDoubleTapManually(MotionEvent event) {
    }

    // 子类应根据需要重写此方法。
    @Override
    public void onPlayProgressChanged(long current, long duration, boolean fromUser) {
    }

    // 子类应根据需要重写此方法。
    @Override
    public void onSetControllerMode(int viewMode) {
    }

}
