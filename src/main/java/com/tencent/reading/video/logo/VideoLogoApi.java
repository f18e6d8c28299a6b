package com.tencent.reading.video.logo;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.libs.video.player.renderview.RenderView;

/**
 * 视频logo控件，负责视频logo的定位和显示
 */
public interface VideoLogoApi {
    /**
     * 是否启用沉浸式
     */
    void setImmersiveEnabled(boolean immersiveEnabled);

    /**
     * 设置PlayerView
     */
    void setPlayerView(View playerView);

    /*应用pending中的布局～*/
    void applyPendingLayout();

    /**
     * 挂载到一个父窗口中
     */
    void attachTo(ViewGroup container);

    /**
     * 从父窗口中移除
     */
    void detachFrom(ViewGroup container);

    /**
     * 设置数据参数
     */
    void setItem(Item item);

    /**
     * 和播放器进行绑定的通用逻辑
     */
    @Deprecated
    void bindPlayer(RenderView renderView);

    /**
     * 当控件从父布局中移除的时候是否自动进行重置
     */
    void setDismissOnDetach(boolean dismissOnDetach);

    /**
     * 资源重置
     */
    void reset2();
}
