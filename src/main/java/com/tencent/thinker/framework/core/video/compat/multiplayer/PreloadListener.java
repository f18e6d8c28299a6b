package com.tencent.thinker.framework.core.video.compat.multiplayer;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.player.PlayerContracts;

import java.util.Map;

/**
 * Desc: 兼容修改全局player需要实现的接口
 */
public interface PreloadListener extends PlayerContracts.ItemPlayer {

    /**
     * 获取预加载视频的index
     */
    int getPreloadIndex();

    /**
     * 获取预加载视频的tag
     */
    String getPreloadTag();

    /**
     * 停止预加载
     */
    void stopPrePlay();

    /**
     * Position of the preloaded video in its list; PreloadPresenter#resetPreload sets it back to 0
     * and clears the tag whenever a preload is stopped or the player resets.
     */
    void setPreloadIndex(int preloadIndex);

    /**
     * 开始预加载，首帧渲染后由{@link PreloadPresenter#pausePrePlay()}暂停；<p/>
     * 参考{@link PreloadPresenter#startPrePlay(PlayerContracts.VideoPlayerView2, Item, Map)}
     *
     * @param videoPlayerView 执行预加载的view
     * @param item            视频item
     * @param playParam       播放参数
     */
    void startPrePlay(PlayerContracts.VideoPlayerView2 videoPlayerView, Item item, Map<String, String> playParam);

    /**
     * 标记该视频在列表中的tag；<p/>
     * 参考{@link PreloadPresenter#setPreloadTag(String)}
     */
    void setPreloadTag(String preloadTag);

    /**
     * 判断预加载是否成功
     */
    boolean isPreloadSuccess();

}
