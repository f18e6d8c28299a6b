/*
 * Its static block runs ShellRoutes.init and then RedirectRoutes.init, once, when this class is
 * first initialized.
 */
package com.tencent.thinker.bizmodule.redirect;

import com.tencent.thinker.bizservice.router.components.ShellRoutes;
import com.tencent.thinker.bizservice.router.components.action.RedirectRoutes;

public final class Init {

    static {
        ShellRoutes.init();
        RedirectRoutes.init();
    }
}
