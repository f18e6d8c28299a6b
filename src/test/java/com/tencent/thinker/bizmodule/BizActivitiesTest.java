package com.tencent.thinker.bizmodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.kkvideo.detail.KuaiShouVideoDetailActivity;
import com.tencent.thinker.bizmodule.declaim.ui.DeclaimActivity;
import com.tencent.thinker.bizmodule.diagnose.woodpecker.WoodPeckerWebBrowserActivity;
import com.tencent.thinker.bizmodule.news.web.CustomWebBrowserForItemActivity;
import com.tencent.thinker.bizmodule.news.web.WebBrowserActivity;
import com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity;
import com.tencent.thinker.bizmodule.qa.AnswerDetailActivity;
import com.tencent.thinker.bizmodule.qa.QaContentActivity;
import com.tencent.thinker.bizmodule.qa.QaFoldedListActivity;
import com.tencent.thinker.bizmodule.redirect.activity.ShellActivity;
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

    // Host screens whose route has a fragment form in the table: they host it.
    private static final Object[][] HOSTS = {
            {DeclaimActivity.class, "/detail/declaim"},
            {WoodPeckerWebBrowserActivity.class, "/debug/log/woodpecker"},
            {CustomWebBrowserForItemActivity.class, "/detail/web/item/custom"},
            {WebBrowserActivity.class, "/detail/web/browse"},
            {WebBrowserForItemActivity.class, "/detail/web/item"},
    };

    // Host screens whose path no loaded route table names: the route goes out as the path's uri.
    private static final Object[][] UNREGISTERED = {
            {QaContentActivity.class, "/detail/qa"},
            {QaFoldedListActivity.class, "/detail/qa/folded"},
            {AnswerDetailActivity.class, "/detail/qa/answer"},
            {KuaiShouVideoDetailActivity.class, "/detail/video/kuaishou"},
    };

    // Each host screen hands its first start on to its own route, with the extras it was started
    // with, and hosts the route's fragment under the route's path, the tag it finds it by again.
    @Test
    @SuppressWarnings("unchecked")
    public void eachHostAttachesItsRoutesFragmentWithTheStartingExtras() {
        Router.init();
        for (Object[] host : HOSTS) {
            Intent start = new Intent().putExtra("url", "https://example.com/a");
            FragmentActivity activity = Robolectric.buildActivity((Class<FragmentActivity>) host[0], start).create().get();
            activity.getSupportFragmentManager().executePendingTransactions();
            Fragment hosted = activity.getSupportFragmentManager().findFragmentByTag((String) host[1]);
            assertNotNull(host[0] + " hosts no fragment of " + host[1], hosted);
            assertEquals("https://example.com/a", hosted.getArguments().getString("url"));
        }
        for (Object[] host : UNREGISTERED) {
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
