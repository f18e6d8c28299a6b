/*
 * Declares what the video module needs from the host app. IBridge is a service that gives the
 * player SDK keys, a module loader, a controller factory and error text. ControllerCreator first
 * tells whether an item gets a custom controller and then builds that controller's view.
 */
package com.tencent.thinker.framework.core.video;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;
import com.tencent.thumbplayer.api.ITPModuleLoader;

/**
 * 视频模块依赖上层的接口，上层需要实现本接口，并且注册成Service
 */
public class VideoBridge {

    @Service
    public interface IBridge {
        // 获取ThumbPlayer 的key
        String getVideoSdkKey();
        String getVideoSdkKey2();
        // 获取moduleLoader
        ITPModuleLoader getModuleLoader();
        // 获取ControllerCreator
        ControllerCreator getControllerCreator();
        /**
         * Returns the text for an error code paired with the action during which it arose, as the
         * implementer defines it.
         */
        String getErrorString(int smartlogicErrCode, int smartlogicAction);
    }
    /**
     * 播放器控制器
     */
    public interface ControllerCreator {
        /**
         * 是否可以创建
         * @param item 播放的Item
         * @return 是否可以创建
         */
        boolean canCreateController(Item item);

        /**
         * 创建播放的Controller
         *
         * @param item    播放的Item
         * @return 返回Controller的View对象
         */
        ControllerContracts.ControllerView createController(Context context, Item item);
    }
}
