/*
 * Registers the immersive video route in RouteRegistry once, when the empty init() is first
 * called.
 */
package com.tencent.thinker.bizservice.router.components.action;

import com.tencent.thinker.bizmodule.video.intent.VideoIntentHandler;

/**
 * 视频相关的路由初始化
 */
public final class VideoRoutes {
    static {
        RouteRegistry.routes.put("/detail/video/new/immersive", new VideoIntentHandler());
    }

    public static final void init() {}
}
