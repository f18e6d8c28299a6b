/*
 * Checks that the router's init step, run under a bare Application, leaves the component router
 * able to resolve both login screen paths, the full screen one and the dialog one.
 */
package com.tencent.reading.login.init;

import android.app.Application;

import com.tencent.thinker.bizservice.router.base.Router;
import com.tencent.thinker.bizservice.router.components.ComponentRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InitBizLoginTest {

    @Test
    public void routerInitEventRegistersTheLoginScreens() {
        // This fully qualified Router is a different class from the imported base Router type that
        // the route lookups below use.
        com.tencent.thinker.bizservice.router.Router.init();

        Router router = ComponentRouter.getInstance();
        assertTrue(router.hasRoute("/login/fullscreen"));
        assertTrue(router.hasRoute("/login/dialog"));
    }
}
