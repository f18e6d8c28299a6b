/*
 * Drives the news search screen as a new user would reach it: the app starts against the example
 * server, the home feed loads, and the home search box is tapped. Three tests then build the
 * search screen from the recorded intent. The first submits an empty query and reads the toast.
 * The second opens the screen with styled text on the intent's clip. The third types a word from
 * the first example article and reads the result fragment's list through the rows helper.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.search.activity.newssearch.NewsSearchActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        // Starts the example server and sets the property only if no earlier class in this process
        // has set it.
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
        // Waits until the feed has items, so the start has finished before the search box is
        // tapped.
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(home)).isEmpty()));
        splash.findViewById(R.id.search_container).performClick();
        // The screen may start only after posted work runs; peek leaves the intent in place for
        // getNextStartedActivity to take.
        ServedStart.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewsSearchActivity.class.getName(), started.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(NewsSearchActivity.class, started).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        // The device reports the search screen's task on top.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = search.getComponentName();
        ActivityManager activities = (ActivityManager) search.getSystemService(Context.ACTIVITY_SERVICE);
        // Robolectric's ActivityManager reports no tasks unless some are set; one task with the
        // search screen on top makes any check of the top activity find it.
        shadowOf(activities).setTasks(Collections.singletonList(top));

        // Nothing has been typed, so the search key submits an empty field.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait's result is not checked here; the next statement reads the latest toast
        // directly.
        ServedStart.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast's texts are compared with the app's own string resource, not a literal, so the
        // check follows that string's value.
        assertTrue(ServedStart.texts(ShadowToast.getLatestToast().getView())
                .contains(RuntimeEnvironment.getApplication().getString(R.string.search_tips_result_empty)));
    }

    // The search screen opens when what opens it carries styled text on its clip, as text shared from another app may.
    @Test
    public void theSearchScreenOpensWithStyledTextOnItsClip() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        final View home = splash.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(home)).isEmpty()));
        splash.findViewById(R.id.search_container).performClick();
        ServedStart.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent started = shadowOf(splash).getNextStartedActivity();
        // The clip gets an empty label and spannable text, replacing whatever clip the intent
        // carried.
        started.setClipData(ClipData.newPlainText("", new SpannableString("word")));
        Activity search = Robolectric.buildActivity(NewsSearchActivity.class, started).setup().get();
        // The field being shown means setup finished and the layout is attached.
        assertTrue(search.findViewById(R.id.et_search).isShown());
    }

    // A word of an example article's title, typed into the search screen and submitted with the keyboard's search
    // key, gives the result page, whose list holds that article and draws its row (with the article's source).
    @Test
    public void aTypedWordShowsTheArticlesWhoseTitleHoldsIt() throws Exception {
        // Uses the first article of the example data that the server serves.
        final JSONObject article = ServedStart.example("articles.json").getJSONObject(0);
        SplashActivity splash = ServedStart.start().get();
        final View home = splash.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(home)).isEmpty()));
        splash.findViewById(R.id.search_container).performClick();
        ServedStart.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        final FragmentActivity search = Robolectric.buildActivity(NewsSearchActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        // Takes the title's second space-separated word; for a title "Tide times at dawn" it types
        // "times". A one-word title would make this index fail.
        input.setText(article.getString("title").split(" ")[1]);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for the full title, which rows gives from the adapter's Item data, not from the
        // drawn text.
        assertTrue(ServedStart.idleUntil(() -> rows(search).contains(article.getString("title"))));
        // The source must appear among the drawn row texts, which proves the row was built and not
        // only stored.
        assertTrue(rows(search).contains(article.getString("source")));
    }

    /** The titles of the articles that the result page's list holds, and the texts that their rows show. */
    private static List<String> rows(FragmentActivity search) {
        // The result fragment is absent until a search shows results, and rows then returns an
        // empty list.
        Fragment results = search.getSupportFragmentManager().findFragmentByTag("search_result");
        ListView list = results == null ? null : (ListView) results.getView().findViewById(R.id.list);
        List<String> texts = new ArrayList<>();
        // Footer views sit at the end of the adapter, so subtracting their count reads only result
        // rows.
        for (int i = 0; list != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // Only Item entries add a title; every row, of any kind, adds its drawn texts.
            if (list.getAdapter().getItem(i) instanceof Item) {
                texts.add(((Item) list.getAdapter().getItem(i)).getTitle());
            }
            // A null convert view makes the adapter build a fresh row each time, so no recycled
            // view is reused.
            texts.addAll(ServedStart.texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }
}
