/*
 * Contract for a logo overlay placed over a video player: attach it to or detach it from a parent,
 * bind the item and the view it aligns to, show or hide it, and clear its layout state with
 * reset2.
 */
package com.tencent.reading.video.logo;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.libs.video.player.renderview.RenderView;

public interface VideoLogoHost {

    /**
     * 全屏时是否为状态栏留白
     */
    void setImmersiveEnabled(boolean immersiveEnabled);

    /**
     * 绑定播放器View，用于对齐logo位置
     */
    void setPlayerView(View playerView);

    void hide();

    void attachTo(ViewGroup parent);

    void bindItem(Item item);

    @Deprecated
    void bindRenderView(RenderView renderView);

    void setResetOnDetach(boolean resetOnDetach);

    void show();

    void detachFrom(ViewGroup parent);

    void reset2();
}
