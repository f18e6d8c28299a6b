package com.tencent.reading.video.base;

import com.tencent.reading.model.pojo.Item;

/**
 * The two sides of a video page: the presenter that the video manager talks to, and the
 * business logic that creates the presenter and holds the page's view mode.
 */
public interface FragmentHost {

    /**
     * 提供视频逻辑对象和当前Item
     *
     * @param <L> the business logic
     * @param <M> the video manager
     */
    interface HeadsUpEventListener<L, M> {
        Item getItem();

        L getBusinessLogic();
    }

    /**
     * @param <P> the presenter that the logic creates once
     */
    interface Presenter<P> {
        int getViewMode();

        P createPresenter();
    }
}
