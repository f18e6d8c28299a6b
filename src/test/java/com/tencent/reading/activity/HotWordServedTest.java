package com.tencent.reading.activity;

import android.app.Activity;
import android.widget.EditText;

import com.tencent.reading.R;
import com.tencent.reading.search.activity.newssearch.NewsSearchActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotWordServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The words searched most are the server's hot words: one that another reader searched shows in the home search
    // box once the start's request for them is answered, and the search screen that the box opens offers it as its
    // hint.
    @Test
    public void theServersHotWordShowsInTheHomeSearchBoxAndAsTheSearchScreensHint() throws Exception {
        final String word = ServedStart.example("articles.json").getJSONObject(0).getString("title").split(" ")[1];
        new URL(ServedStart.server.getUrl() + "search?query=" + word).openStream().close();
        final SplashActivity splash = ServedStart.start().get();
        assertTrue(ServedStart.idleUntil(() -> ServedStart.texts(splash.findViewById(R.id.search_box)).contains(word)));
        splash.findViewById(R.id.search_container).performClick();
        ServedStart.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity search = Robolectric.buildActivity(NewsSearchActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals(word, ((EditText) search.findViewById(R.id.et_search)).getHint().toString());
    }
}
