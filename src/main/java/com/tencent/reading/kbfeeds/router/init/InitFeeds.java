/*
 * Registers the feeds component with the router by passing the feeds Init class name to the
 * inherited initClass when init runs.
 */
package com.tencent.reading.kbfeeds.router.init;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

public class InitFeeds extends Router.ComponentInitializer {
    public void init(EventMessage eventMessage) {
        initClass("com.tencent.thinker.kbfeeds.Init");
    }
}
