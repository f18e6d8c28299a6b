/*
 * Single shared instance of the video preloader service that forwards both calls to the shared
 * PreloadManager.
 */
package com.tencent.thinker.bizmodule.video.inhost;

import com.tencent.reading.kkcontext.video.facade.IVideoPreloaderService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.pool.PreloadManager;

import java.util.List;

public class VideoPreloaderService implements IVideoPreloaderService {

    /**
     * The holder is initialized, and the instance built, on the first getInstance call; JVM class
     * initialization ensures one instance even with concurrent callers.
     */
    private static final class SingletonHolder {
        private static final VideoPreloaderService INSTANCE = new VideoPreloaderService();
    }

    public static VideoPreloaderService getInstance(){
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void stopAllPreload() {
        PreloadManager.getInstance().clearTasks();
    }

    @Override
    public void addPreload(List<Item> items) {
        PreloadManager.getInstance().preload(items);
    }
}
