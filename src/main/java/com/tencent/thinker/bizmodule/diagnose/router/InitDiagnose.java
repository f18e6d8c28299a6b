/*
 * Component initializer that passes the fully qualified name of the diagnose module's Init class
 * to initClass; the event message is not used.
 */
package com.tencent.thinker.bizmodule.diagnose.router;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bizservice.router.Router;

public class InitDiagnose extends Router.ComponentInitializer {
    public void init(EventMessage msg) {
        initClass("com.tencent.thinker.bizmodule.diagnose.Init");
    }
}
