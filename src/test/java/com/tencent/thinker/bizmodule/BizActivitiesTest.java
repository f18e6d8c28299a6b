package com.tencent.thinker.bizmodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.reading.dynamicload.vertical.SportsWebBrowserActivity;
import com.tencent.reading.kkvideo.detail.KuaiShouVideoDetailActivity;
import com.tencent.thinker.bizmodule.declaim.ui.DeclaimActivity;
import com.tencent.thinker.bizmodule.diagnose.woodpecker.WoodPeckerWebBrowserActivity;
import com.tencent.thinker.bizmodule.image.DetailPreViewActivity;
import com.tencent.thinker.bizmodule.image.GalleryDetailActivity;
import com.tencent.thinker.bizmodule.image.ImageDetailActivity;
import com.tencent.thinker.bizmodule.news.web.CustomWebBrowserForItemActivity;
import com.tencent.thinker.bizmodule.news.web.WebBrowserActivity;
import com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity;
import com.tencent.thinker.bizmodule.qa.AnswerDetailActivity;
import com.tencent.thinker.bizmodule.qa.QaContentActivity;
import com.tencent.thinker.bizmodule.qa.QaFoldedListActivity;
import com.tencent.thinker.bizmodule.redirect.activity.ShellActivity;
import com.tencent.thinker.bizmodule.weibo.WeiboDetailActivity;
import com.tencent.thinker.bizservice.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BizActivitiesTest {

    private static final Object[][] HOSTS = {
            {DeclaimActivity.class, "/detail/declaim"},
            {WoodPeckerWebBrowserActivity.class, "/debug/log/woodpecker"},
            {DetailPreViewActivity.class, "/detail/image/preview"},
            {GalleryDetailActivity.class, "/detail/image/gallery"},
            {ImageDetailActivity.class, "/detail/image"},
            {CustomWebBrowserForItemActivity.class, "/detail/web/item/custom"},
            {WebBrowserActivity.class, "/detail/web/browse"},
            {WebBrowserForItemActivity.class, "/detail/web/item"},
            {QaContentActivity.class, "/detail/qa"},
            {QaFoldedListActivity.class, "/detail/qa/folded"},
            {AnswerDetailActivity.class, "/detail/qa/answer"},
            {WeiboDetailActivity.class, "/detail/weibo"},
            {KuaiShouVideoDetailActivity.class, "/detail/video/kuaishou"},
            {SportsWebBrowserActivity.class, "/detail/plugin/sport/web"},
    };

    // Each host screen hands its first start on to its own route, with the extras it was started
    // with, through the route table the app registers.
    @Test
    @SuppressWarnings("unchecked")
    public void eachHostRoutesItsOwnPathWithTheStartingExtras() {
        Router.init();
        for (Object[] host : HOSTS) {
            Intent start = new Intent().putExtra("url", "https://example.com/a");
            Activity activity = Robolectric.buildActivity((Class<Activity>) host[0], start).setup().get();
            Intent routed = null;
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (("thinker://ui" + host[1]).equals(next.getDataString())) {
                    routed = next;
                }
            }
            assertNotNull(host[0] + " did not route " + host[1], routed);
            assertEquals("https://example.com/a", routed.getStringExtra("url"));
        }
    }

    // A shell recreated without the uri it was asked for has nothing to show and closes.
    @Test
    public void shellRecreatedWithoutItsRequestUriFinishes() {
        Activity shell = Robolectric.buildActivity(ShellActivity.class).setup(new Bundle()).get();
        assertTrue(shell.isFinishing());
    }
}
