/*
 * Registers the sports components once, when this class is first initialized.
 */
package com.tencent.thinker.bizmodule.plugins.sports;

import com.tencent.thinker.bizservice.router.components.sports.SportsComponentRegistry;

public final class Init {

    static {
        SportsComponentRegistry.register();
    }

}
