/*
 * Registers a VideoIntentHandler in RouteHandlerTable under /detail/video/new/immersive when
 * init() first loads the class.
 */
package com.tencent.thinker.bizservice.router.components.routes2;

import com.tencent.thinker.bizmodule.video.handler.VideoIntentHandler;

public final class VideoRegistrar {

    static {
        RouteHandlerTable.routes.put("/detail/video/new/immersive", new VideoIntentHandler());
    }

    public static final void init() {
        // no-op
    }

}
