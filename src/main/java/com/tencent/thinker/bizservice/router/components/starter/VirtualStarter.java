/*
 * Launches a virtual page by reflectively creating the class named in componentType and passing it
 * the builder, reporting HTTP-like result codes.
 */
package com.tencent.thinker.bizservice.router.components.starter;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.thinker.bizservice.router.components.ComponentType;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

/**
 * Starts a type-3 target, a virtual page that routes on by itself (the JumpInterceptor's
 * FragmentStarter2).
 */
public class VirtualStarter implements RouterStarter {
    @Override
    public int start(RouteBuilder builder, ComponentType componentType) {
        // A null component type yields 400 without attempting any reflection.
        if (componentType == null) {
            return 400;
        }

        try {
            Object object = Class.forName(componentType.className).newInstance();
            if (object instanceof IVirtualPage) {
                ((IVirtualPage) object).start(builder);
                return 200;
            }
            // A class that loads but is not an IVirtualPage ends in 404, as do load or
            // construction failures, which are logged first.
            return 404;
        } catch (Exception e) {
            UploadLogManager.error("VirtualStarter", e.getMessage(), e);
        }
        return 404;
    }
}
