/*
 * Runs Router.init and then asks two registries directly for their answers: ComponentRouter for
 * the "/home" path, and RouteRegistry for article type 605. builder wraps an item in a detail
 * RouteBuilder and sets its container flag. miniAppItem puts one package entity on the item's
 * card, either as wxpkg or as h5Applet. The three 605 lookups show that the class chosen depends
 * on which card field holds the package and on whether the builder has a container.
 */
package com.tencent.thinker.bizservice.router;

import android.app.Application;
import android.net.Uri;

import com.tencent.reading.miniapp.entity.WxPkgEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.thinker.bizservice.router.components.ComponentRouter;
import com.tencent.thinker.bizservice.router.components.ComponentType;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.bizservice.router.detail.RouteRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The routes are registered by the module Inits that the manifests start on "Router.Init", as the
 * app's ApplicationProxy emits it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterInitTest {

    /**
     * The detail route reads the item from the extras under this key, and hasContainer selects
     * between the activity form and the fragment form.
     */
    private static RouteBuilder builder(Item item, boolean container) {
        RouteBuilder builder = new RouteBuilder(RuntimeEnvironment.getApplication(), Uri.parse("qnreading://detail"));
        builder.hasContainer = container;
        builder.extras.putParcelable("com.tencent.reading.detail", item);
        return builder;
    }

    /**
     * With h5 true only h5Applet is set, and with false only wxpkg is set, so each item carries
     * exactly one package.
     */
    private static Item miniAppItem(boolean h5) {
        Item item = new Item();
        item.card = new RssCatListItem();
        WxPkgEntity pkg = new WxPkgEntity();
        pkg.name = "pkg";
        if (h5) {
            item.card.h5Applet = pkg;
        } else {
            item.card.wxpkg = pkg;
        }
        return item;
    }

    @Test
    public void initRegistersHomeAndMiniAppDetailRoutes() {
        // The routes are registered during init, so both registries must be queried after this
        // call.
        Router.init();

        ComponentType home = ComponentRouter.getInstance().route("/home", null, null);
        assertEquals("com.tencent.reading.activity.SplashActivity", home.className);

        // Article type 605: a mini-app package opens the mini-app page, an H5 applet the web page,
        // in the fragment form inside a container.
        com.tencent.thinker.bizservice.router.base.Router detail = RouteRegistry.getInstance();
        assertEquals("com.tencent.reading.miniapp.MiniAppActivity",
                detail.route("605", null, builder(miniAppItem(false), false)).className);
        // Only the container flag differs from the lookup above, and it switches the answer from
        // the activity to the fragment.
        assertEquals("com.tencent.reading.miniapp.MiniAppFragment",
                detail.route("605", null, builder(miniAppItem(false), true)).className);
        // An item whose package sits in h5Applet rather than wxpkg goes to the web browser
        // activity.
        assertEquals("com.tencent.reading.miniapp.web.MiniAppWebBrowserActivity",
                detail.route("605", null, builder(miniAppItem(true), false)).className);
    }
}
