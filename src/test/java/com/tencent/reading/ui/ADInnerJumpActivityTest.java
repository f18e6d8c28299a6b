package com.tencent.reading.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.thinker.bizservice.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ADInnerJumpActivityTest {

    // An ad's inner link opens the jump screen with its qnreading:// uri: the screen hands the intent
    // to the router, which starts the search screen with the uri's keyword, and the jump screen closes.
    @Test
    public void jumpScreenRoutesItsIntentAndCloses() {
        Router.init();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qnreading://search_detail?keyword=ad"));
        Activity jump = Robolectric.buildActivity(ADInnerJumpActivity.class, link).create().get();
        ShadowLooper.idleMainLooper();

        Intent search = null;
        for (Intent next; (next = shadowOf(jump).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName()
                    .equals("com.tencent.reading.search.activity.newssearch.NewsSearchActivity")) {
                search = next;
            }
        }
        assertNotNull("the jump screen started no search screen", search);
        assertEquals("ad", search.getStringExtra("news_search_query"));
        assertTrue(jump.isFinishing());
    }
}
