package com.tencent.reading.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.tencent.reading.R;
import com.tencent.reading.search.activity.newssearch.NewsSearchActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The home search box opens the search screen, and searching with nothing typed warns that there is nothing to
    // search for.
    @Test
    public void theHomeSearchBoxOpensTheSearchScreenWhichWarnsOfAnEmptyQuery() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        final View home = splash.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(home)).isEmpty()));
        splash.findViewById(R.id.search_container).performClick();
        ServedStart.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewsSearchActivity.class.getName(), started.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(NewsSearchActivity.class, started).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        // The device reports the search screen's task on top.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = search.getComponentName();
        ActivityManager activities = (ActivityManager) search.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activities).setTasks(Collections.singletonList(top));

        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServedStart.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ServedStart.texts(ShadowToast.getLatestToast().getView())
                .contains(RuntimeEnvironment.getApplication().getString(R.string.search_tips_result_empty)));
    }
}
