package com.tencent.reading.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;
import com.tencent.reading.ui.view.PullRefreshListView;

import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.system.Application;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.thinker.bootloader.init.InitAppActivity;
import com.tencent.thinker.bootloader.init.privacy.PrivacyPrefs;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as a new user makes it, pointed at the content server that serves the example data folder: the
 * privacy notice is agreed to, the main process starts again on the same Application, and the launcher screen is
 * shown. Each test class that starts the app so runs in a process of its own (the build forks one for each
 * *ServedTest), as each start of the app is a new process: the app reads the setting when its classes first load.
 */
final class ServedStart {

    static final File EXAMPLE = new File("stubs/com/tencent/reading/devserver/example");

    /** The server this process's start is pointed at, once started. */
    static ContentServer server;

    private ServedStart() {
    }

    /** Starts the content server for this process, once, and points the app's start at it. */
    static synchronized void pointAtServer() throws IOException {
        if (System.getProperty("content.server") == null) {
            server = ContentServer.start(0, EXAMPLE);
            System.setProperty("content.server", server.getUrl());
        }
    }

    static ActivityController<SplashActivity> start() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        // A device has an Android id; Robolectric's settings hold none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d5e1f00d5e");
        Intent initIntent = shadowOf(app).getNextStartedActivity();
        ActivityController<InitAppActivity> init = Robolectric.buildActivity(InitAppActivity.class, initIntent).setup();
        // The notice's agree button stores the choice and hands the agreement to the init screen.
        PrivacyPrefs.setPrivacyChoice(init.get(), true);
        init.get().checkSelfPermissionsStatement();
        Intent launch = shadowOf(init.get()).getNextStartedActivity();
        // The init screen then ends its own process a second later; here one JVM holds both processes, so that end
        // is dropped with the rest of the init process's pending work.
        init.get().mHandler.removeCallbacksAndMessages(null);

        // The main process starts anew: the switch the first start turned off is back at a new process's value, and
        // the Application is attached and created once more.
        Field enabled = InitAppUtils.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        drainIdlePool();
        Field base = ContextWrapper.class.getDeclaredField("mBase");
        base.setAccessible(true);
        Context baseContext = (Context) base.get(app);
        base.set(app, null);
        app.attachBaseContext(baseContext);
        app.onCreate();
        return Robolectric.buildActivity(SplashActivity.class, launch).setup();
    }

    /** Lets the main thread run what the server's answers hand it until the condition holds. */
    static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * The start hands work to the pool that runs when the main thread is idle (priority 2); it ends before the test
     * does, or it runs on inside the next test.
     */
    static void drainIdlePool() throws InterruptedException {
        ThreadPoolExecutor idlePool = ThreadPoolHelper.getThreadPool(2);
        for (int i = 0; i < 200 && (idlePool.getActiveCount() > 0 || !idlePool.getQueue().isEmpty()); i++) {
            Thread.sleep(50);
        }
    }

    /** A file of the example data folder, as a JSON array. */
    static JSONArray example(String name) throws IOException {
        return JSON.parseArray(new String(Files.readAllBytes(new File(EXAMPLE, name).toPath()), StandardCharsets.UTF_8));
    }

    /** The titles of the example's articles from one index to another. */
    static List<String> exampleTitles(int from, int to) throws IOException {
        JSONArray articles = example("articles.json");
        List<String> titles = new ArrayList<>();
        for (int i = from; i < Math.min(to, articles.size()); i++) {
            titles.add(articles.getJSONObject(i).getString("title"));
        }
        return titles;
    }

    /** The list of the channel the home tab shows, or null while there is none. */
    static PullRefreshListView feed(View view) {
        if (view instanceof PullRefreshListView && ((ListView) view).getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) ((ListView) view).getAdapter()).getWrappedAdapter() instanceof CombinedFeedAdapter) {
            return (PullRefreshListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PullRefreshListView found = feed(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The items of a feed list. */
    static List<Item> items(PullRefreshListView list) {
        return list == null ? new ArrayList<Item>()
                : ((CombinedFeedAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getTypedDataList();
    }

    static List<String> titles(PullRefreshListView list) {
        List<String> titles = new ArrayList<>();
        for (Item item : items(list)) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /** The texts a view shows. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
