package com.tencent.reading.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.rss.RssSearchActivity;
import com.tencent.reading.search.activity.newssearch.NewsSearchActivity;
import com.tencent.reading.ui.componment.StatefulLoadingView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RssSearchServedTest {

    /** A data folder where "harbour" names three media, three videos and an article. */
    static final File SEARCH = new File("src/test/resources/searchjobs");

    static ContentServer server;

    @BeforeClass
    public static void pointAtServer() throws Exception {
        server = ContentServer.start(0, SEARCH);
        System.setProperty("content.server", server.getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The news search for a word names more media than its media section shows; the section's "more" opens the media
    // search, which lists every media the server finds for that word. Emptied, the screen hides its list.
    @Test
    public void theMediaSectionsMoreListsTheServersMedia() throws Exception {
        FragmentActivity search = searchFor("harbour");
        View section = section(search, R.configVarying.more_view);
        assertTrue(ServedStart.texts(section).containsAll(Arrays.asList("港口笔记", "港口电台")));
        section.findViewById(R.configVarying.more_view).performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(RssSearchActivity.class.getName(), started.getComponent().getClassName());

        final RssSearchActivity media = Robolectric.buildActivity(RssSearchActivity.class, started).setup().get();
        final ListView list = media.findViewById(R.id.rss_search_result_list);
        List<String> names = Arrays.asList("港口笔记", "港口电台", "港口领航");
        assertTrue(ServedStart.idleUntil(() -> rows(list).containsAll(names)));
        assertFalse(rows(list).contains("Bench Lab"));

        media.mInputSearch.setText("");
        assertEquals(View.GONE, list.getVisibility());
    }

    // A media search for a typed word that fails to load searches that word again when its error view is tapped.
    @Test
    public void theMediaSearchsRetrySearchesTheTypedWord() throws Exception {
        FragmentActivity search = searchFor("harbour");
        section(search, R.configVarying.more_view).findViewById(R.configVarying.more_view).performClick();
        RssSearchActivity media = Robolectric.buildActivity(RssSearchActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        ListView list = media.findViewById(R.id.rss_search_result_list);
        StatefulLoadingView status = media.findViewById(R.id.status_view);
        assertTrue(ServedStart.idleUntil(() -> rows(list).contains("港口笔记")));
        int port = new URL(server.getUrl()).getPort();
        server.stop();
        try {
            media.mInputSearch.setText("Bench");
            assertTrue(ServedStart.idleUntil(() -> status.getErrorStatus().getView().isShown()));
        } finally {
            server = ContentServer.start(port, SEARCH);
        }
        status.getErrorStatus().getView().performClick();
        assertTrue(ServedStart.idleUntil(() -> list.getVisibility() == View.VISIBLE && rows(list).contains("Bench Lab")));
    }

    /** Starts the app, opens the search screen from the home search box and searches for the word. */
    static FragmentActivity searchFor(String word) throws Exception {
        SplashActivity splash = ServedStart.start().get();
        final View home = splash.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(home)).isEmpty()));
        splash.findViewById(R.id.search_container).performClick();
        ServedStart.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        FragmentActivity search = Robolectric.buildActivity(NewsSearchActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    /** The first row of the search results that holds a view of the given id, once the results show one. */
    static View section(FragmentActivity search, int id) throws Exception {
        final View[] found = new View[1];
        ServedStart.idleUntil(() -> {
            Fragment results = search.getSupportFragmentManager().findFragmentByTag("search_result");
            ListView list = results == null || results.getView() == null ? null : (ListView) results.getView().findViewById(R.id.list);
            for (int i = 0; list != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (row.findViewById(id) != null) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The texts that a list's rows show. */
    static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts.addAll(ServedStart.texts(adapter.getView(i, null, list)));
        }
        return texts;
    }

}
