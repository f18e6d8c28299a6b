/*
 * A static block runs NowLiveRegistrar.init once, when the class is initialized.
 */
package com.tencent.thinker.bizmodule.plugins.nowlive;

import com.tencent.thinker.bizservice.router.components.routes2.NowLiveRegistrar;

public final class Init {

    static {
        NowLiveRegistrar.init();
    }
}
