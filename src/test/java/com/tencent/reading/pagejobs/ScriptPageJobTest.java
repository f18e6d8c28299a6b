package com.tencent.reading.pagejobs;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.reading.R;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.miniapp.MiniAppActivity;
import com.tencent.reading.miniapp.MiniAppFragment;
import com.tencent.reading.miniapp.MiniAppPrivacy;
import com.tencent.reading.miniapp.entity.WxPkgEntity;
import com.tencent.reading.miniapp.web.MiniAppWebBrowserActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.detail.viola.ViolaFragment;
import com.tencent.reading.ui.componment.CommonPrivacyDialog;
import com.tencent.thinker.bizmodule.viola.ViolaActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScriptPageJobTest {

    private static Item miniAppCard(String id, String title, WxPkgEntity pkg, boolean web) {
        RssCatListItem card = new RssCatListItem();
        if (web) {
            card.h5Applet = pkg;
        } else {
            card.wxpkg = pkg;
        }
        Item item = new Item();
        item.setId(id);
        item.setTitle(title);
        item.setArticletype("605");
        item.card = card;
        return item;
    }

    private static WxPkgEntity pkg(String name, String shownName) {
        WxPkgEntity pkg = new WxPkgEntity();
        pkg.name = name;
        pkg.pkgName = shownName;
        return pkg;
    }

    private static void agreeToThePrivacyTerms() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonPrivacyDialog);
        assertTrue(dialog.isShowing());
        // The user reads the terms before tapping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(CommonPrivacyDialog.BUTTON_LEFT_ID).performClick();
    }

    // A mini program's card (article type 605) opens the mini-app host, whose page asks once for the program's
    // privacy terms; the left button agrees and keeps the agreement for that program.
    @Test
    public void miniProgramCardOpensItsPageWhichAsksForThePrivacyAgreement() throws Exception {
        SplashActivity splash = AgreedStart.launcher();
        Router.route(splash, ItemConverter.fromOldItem(miniAppCard("m1", "Weather", pkg("wx-pkg-1", "Weather"), false))).go();

        MiniAppActivity host = AgreedStart.open(splash, MiniAppActivity.class);
        MiniAppFragment page = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof MiniAppFragment) {
                page = (MiniAppFragment) f;
            }
        }
        assertNotNull(page);
        assertFalse(MiniAppPrivacy.isAgreed("wx-pkg-1"));
        agreeToThePrivacyTerms();
        assertTrue(MiniAppPrivacy.isAgreed("wx-pkg-1"));
    }

    // A web mini program's card, whose page the content server serves, opens its web page: the card's title is on
    // the title bar, the terms are agreed once, and the page loads the card's url; the bar keeps the card's title when
    // the page reports its own.
    @Test
    public void webMiniProgramCardOpensItsWebPage() throws Exception {
        String url = ContentServer.start(0, new File("stubs/com/tencent/reading/devserver/example")).getUrl() + "a/A0001";
        SplashActivity splash = AgreedStart.launcher();
        Item card = miniAppCard("m2", "Tide tables", pkg("h5-pkg-2", "Tides"), true);
        card.setUrl(url);
        Router.route(splash, ItemConverter.fromOldItem(card)).go();

        MiniAppWebBrowserActivity page = AgreedStart.open(splash, MiniAppWebBrowserActivity.class);
        assertEquals("Tide tables", ((TextView) page.findViewById(R.id.clz)).getText().toString());
        agreeToThePrivacyTerms();
        assertTrue(MiniAppPrivacy.isAgreed("h5-pkg-2"));
        WebView web = page.findViewById(R.id.news_content_web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, WebPageJobTest.servedTitle(url));
        AgreedStart.idle();
        assertEquals("Tide tables", ((TextView) page.findViewById(R.id.clz)).getText().toString());
    }

    // A script page's item (render type 1 with its bundle's url) opens the Viola host: the page lays out its title bar
    // over the page's own view, which shows its loading view while the engine starts and the bundle is fetched.
    @Test
    public void scriptPageItemOpensTheViolaHostLoadingItsBundle() throws Exception {
        SplashActivity splash = AgreedStart.launcher();
        Item item = new Item();
        item.setId("v1");
        item.setTitle("Tide table");
        item.setArticletype("0");
        item.renderType = 1;
        item.jsUrl = "https://viola.example/bundles/tides.js";
        Router.route(splash, ItemConverter.fromOldItem(item)).go();

        ViolaActivity host = AgreedStart.open(splash, ViolaActivity.class);
        ViolaFragment page = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof ViolaFragment) {
                page = (ViolaFragment) f;
            }
        }
        assertNotNull(page);
        assertEquals(View.VISIBLE, host.findViewById(R.id.title_bar).getVisibility());
        View loading = host.findViewById(R.id.activity_common_viola_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(loading.getHeight() > 0);
    }
}
