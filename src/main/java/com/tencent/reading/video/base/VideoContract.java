/*
 * Contracts between a player and its host: Presenter supplies the video logic and current item,
 * while VideoHost supplies a manager string, a view mode and a releaseAll that returns a
 * presenter.
 */
package com.tencent.reading.video.base;

import com.tencent.reading.model.pojo.Item;

public interface VideoContract {
    /**
     * 提供视频逻辑对象和当前Item
     */
    interface Presenter<V extends BaseVideoLogic, VideoManager extends BaseVideoPlayer> {
        V getVideoLogic();
        Item getItem();
    }

    /**
     * 承载视频播放的宿主，定制子类内部为视频播放提供的对象类型
     * @param <P> BaseVideoPresenter
     */
    interface VideoHost<P extends Presenter> {

        String createManager();

        int getViewMode();

        P releaseAll();
    }
}
