package com.tencent.reading.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioTrack;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.btts.devserver.SpeechServer;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.bizmodule.declaim.DeclaimManager;
import com.tencent.thinker.bizmodule.declaim.R;
import com.tencent.thinker.bizmodule.declaim.events.event.ParagraphEvent;
import com.tencent.thinker.bizmodule.declaim.ui.view.DeclaimFloatView;
import com.tencent.thinker.framework.base.event.EventBus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadAloudServedTest {

    private static SpeechServer speech;

    /**
     * The device's speaker: each write of the track lasts as long as its audio (16 kHz, 16 bit, mono: 32 bytes a
     * millisecond), and time passes for it only while the track plays.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> {
        for (long left = data.length / 32; left > 0 && track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED; ) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
            if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                left -= 5;
            }
        }
    };

    @BeforeClass
    public static void pointAtServers() throws Exception {
        ServedStart.pointAtServer();
        speech = SpeechServer.start(0);
        System.setProperty("speech.server", speech.getUrl());
    }

    @AfterClass
    public static void stopSpeech() {
        speech.stop();
    }

    @After
    public void drainIdlePool() throws Exception {
        ShadowAudioTrack.removeAudioDataListener(speaker);
        ServedStart.drainIdlePool();
    }

    // The first article of the home feed is opened and its menu's read-aloud is picked: the article's title and text
    // go to the speech service, which speaks them sentence by sentence, and the app reports each of its paragraphs as
    // it is spoken. The float player's button pauses the reading (nothing more is spoken) and goes on with it; when the
    // article's screen closes, the reading goes on and its float player shows on the main screen; at the article's end
    // the reading goes on with the read-aloud list's next article.
    @Test
    public void anArticleIsReadAloudSentenceBySentenceAndPauses() throws Exception {
        ShadowAudioTrack.addAudioDataListener(speaker);
        // The speech engine's plug-in (the offline voices) lies in the app's plug-in folder, as once it was downloaded.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "plugins/com.tencent.kb.plugin.tts").mkdirs());
        final List<Integer> paragraphs = new CopyOnWriteArrayList<>();
        EventBus.getInstance().toObservable(ParagraphEvent.class).subscribe(event -> paragraphs.add(event.index));
        ActivityController<SplashActivity> main = ServedStart.start();
        SplashActivity splash = main.get();
        final View screen = splash.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(screen)).isEmpty()));
        PullRefreshListView feed = ServedStart.feed(screen);
        Item article = ServedStart.items(feed).get(0);
        int row = feed.getHeaderViewsCount();
        feed.performItemClick(feed.getChildAt(row), row, feed.getAdapter().getItemId(row));

        ActivityController<? extends Activity> articleScreen = open(splash);
        main.pause().stop();
        Activity detail = articleScreen.get();
        final View page = detail.getWindow().getDecorView();
        ChannelManageServedTest.draw(page);
        // Once drawn, the screen hands its web view the page; the web engine loads it and tells the screen's client it
        // has finished.
        assertTrue(ServedStart.idleUntil(() -> webView(page) != null && (shadowOf(webView(page)).getLastLoadDataWithBaseURL()
                != null || shadowOf(webView(page)).getLastLoadedUrl() != null || shadowOf(webView(page)).getLastLoadData() != null)));
        WebView web = webView(page);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        final View menu = titleBar(page).getRightBtn();
        assertTrue(ServedStart.idleUntil(menu::isEnabled));
        menu.performClick();
        ServedStart.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog panel = ShadowDialog.getLatestDialog();
        View readAloud = withText(panel.getWindow().getDecorView(), "朗读资讯");
        assertNotNull(ServedStart.texts(panel.getWindow().getDecorView()).toString(), readAloud);
        while (!readAloud.hasOnClickListeners()) {
            readAloud = (View) readAloud.getParent();
        }
        readAloud.performClick();

        // The title is spoken first, then the text.
        assertTrue(paragraphs.toString(), ServedStart.idleUntil(() -> paragraphs.contains(0)));
        DeclaimManager manager = DeclaimManager.getInstance();
        assertTrue(manager.isPlaying());
        assertEquals(article.getId(), manager.getCurrentId());
        DeclaimFloatView player = floatView(page);
        assertNotNull(player);
        player.findViewById(R.id.btn_player_float_play).performClick();
        assertFalse(manager.isPlaying());
        int progress = manager.getPlayProgress();
        long later = System.currentTimeMillis() + 1500;
        ServedStart.idleUntil(() -> System.currentTimeMillis() > later);
        assertEquals(progress, manager.getPlayProgress());
        assertEquals(Arrays.asList(0), paragraphs);

        player.findViewById(R.id.btn_player_float_play).performClick();
        assertTrue(manager.isPlaying());

        // The article's screen is closed while its title is spoken: the reading goes on, and its float player moves
        // to the main screen.
        detail.finish();
        articleScreen.pause().stop().destroy();
        main.restart().resume();
        assertTrue(paragraphs.toString(), ServedStart.idleUntil(() -> paragraphs.contains(1)));
        assertTrue(manager.isPlaying());
        assertNotNull(floatView(splash.getWindow().getDecorView()));
        // At the article's end the reading goes on with the next one of the read-aloud list, from its title.
        assertTrue(paragraphs.toString(), ServedStart.idleUntil(() -> paragraphs.size() > 2));
        assertEquals(Arrays.asList(0, 1, 0), paragraphs);
        assertTrue(manager.isPlaying());
        assertEquals(1, manager.declaimRepository.currentIndex);
        assertEquals(manager.currentDeclaim.declaimItem.getTitle(), speech.texts().get(2));
        // The speech service was given the article's title and text, and spoke the text's two sentences one after the
        // other.
        String text = null;
        for (Object example : ServedStart.example("articles.json")) {
            if (article.getId().equals(((JSONObject) example).getString("id"))) {
                text = ((JSONObject) example).getString("text");
            }
        }
        assertEquals(Arrays.asList(article.getTitle(), text), speech.texts().subList(0, 2));
        assertEquals(text, speech.sentences().get(1) + " " + speech.sentences().get(2));
    }

    private static DeclaimFloatView floatView(View view) {
        if (view instanceof DeclaimFloatView) {
            return (DeclaimFloatView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DeclaimFloatView found = floatView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TitleBar titleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TitleBar found = titleBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen that a screen started, created and shown. */
    private static ActivityController<? extends Activity> open(Activity from) throws Exception {
        ServedStart.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(started);
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class),
                started).setup();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
