/*
 * Service contract that queues a list of video Items for preloading and can stop every pending
 * preload.
 */
package com.tencent.reading.kkcontext.video.facade;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;

import java.util.List;

/**
 * Video 预加载管理器
 */

@Service
public interface IVideoPreloaderService {

    /**
     * 添加预加载的video
     */
    void addPreload(List<Item> videoList);

    void stopAllPreload();

}
