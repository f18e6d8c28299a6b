package com.tencent.reading.ui;

import android.app.Activity;
import android.widget.GridView;

import com.tencent.reading.R;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.command.HttpResponseParser;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.shareprefrence.ChannelVersionPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConstellationActivityTest {

    // The star sign picker shows the server's list of signs (its answer parsed as the app parses
    // the getAllStarInfo reply) in its grid; a tap on one keeps it as the reader's sign and hands
    // its Chinese name back to the star page that opened the picker, which then closes.
    @Test
    public void pickingASignKeepsItAndHandsItsNameBack() throws Exception {
        ActivityController<ConstellationActivity> controller = Robolectric.buildActivity(ConstellationActivity.class).setup();
        ConstellationActivity page = controller.get();
        Object answer = HttpResponseParser.parseResponse(HttpTag.ALL_STAR_INFO, "{\"ret\":\"0\",\"info\":["
                + "{\"name\":\"aries\",\"name_china\":\"白羊座\",\"time\":\"3.21-4.19\"},"
                + "{\"name\":\"leo\",\"name_china\":\"狮子座\",\"time\":\"7.23-8.22\"}]}");
        page.onHttpRecvOK(ApiRequestFactory.getInstance().createAllStarRequest(), answer);

        GridView grid = (GridView) page.findViewById(R.id.list_grid);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);

        assertEquals("leo", ChannelVersionPrefs.getStarSign());
        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("狮子座", shadow.getResultIntent().getStringExtra("star_sign_select_record_chname"));
        assertTrue(page.isFinishing());
        controller.destroy();
    }

    // An answer whose ret is not "0" is a failed load: the loading view goes and the retry layout shows.
    @Test
    public void anAnswerWithAnErrorRetShowsTheRetryLayout() throws Exception {
        ActivityController<ConstellationActivity> controller = Robolectric.buildActivity(ConstellationActivity.class).setup();
        ConstellationActivity page = controller.get();
        Object answer = HttpResponseParser.parseResponse(HttpTag.ALL_STAR_INFO, "{\"ret\":\"1\",\"info\":[]}");
        page.onHttpRecvOK(ApiRequestFactory.getInstance().createAllStarRequest(), answer);

        assertEquals(android.view.View.GONE, page.findViewById(R.id.loading_layout).getVisibility());
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.load_news_failed).getVisibility());
        controller.destroy();
    }
}
