package com.tencent.reading.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mtt.account.login.LoginProxyActivity;
import com.tencent.reading.R;
import com.tencent.reading.articlehistory.ArticleHistoryActivity;
import com.tencent.reading.rss.channels.custom.MenuSettingActivity;
import com.tencent.reading.rss.titlebar.ChannelBarRss;
import com.tencent.reading.rss.titlebar.TitleBarMain;
import com.tencent.reading.search.activity.newssearch.NewsSearchActivity;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity;
import com.tencent.reading.module.home.main.Navigate.NavigationBar;
import com.tencent.reading.system.Application;
import com.tencent.thinker.bootloader.init.InitAppActivity;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneScreensServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // On a phone of 360 by 740 dp, the ways in from the first screen are taken by touch: the privacy notice's agree
    // button; on the home tab, whose rows show their titles and no other screen's bars, the search box, opening the
    // search screen, whose top bar's cancel button closes it, and the channel bar's manage button, opening the channel
    // screen, whose top bar's close button closes it once the screen is drawn; a row's dislike button and its popup's
    // first reason, then the row, which opens its article, whose menu opens its panel and the text size panel, and
    // whose comment input opens its panel, where a written comment's send opens the sign-in dialog, whose QQ icon, the
    // agreement ticked, starts QQ's sign-in, and whose cancel button closes it; the bottom bar's video and profile
    // tabs, each showing its page; the profile page's sign-in form, and once signed in its history entry, which opens
    // the history screen.
    // Each control is on the screen, not 0 px, and takes the touch at its centre.
    @Test
    public void theWaysInFromTheFirstScreenTakeATouch() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d5e1f00d5e");
        InitAppActivity init = Robolectric.buildActivity(InitAppActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The device's part of the GPU check, as in AgreedStart.
        ViewGroup decor = (ViewGroup) init.getWindow().getDecorView();
        Field renderer = GLSurfaceView.class.getDeclaredField("mRenderer");
        renderer.setAccessible(true);
        ((GLSurfaceView.Renderer) renderer.get(decor.getChildAt(decor.getChildCount() - 1))).onSurfaceCreated(
                (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                        (proxy, method, args) -> "Test GPU"), null);
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.agreement));
        Intent launch = shadowOf(init).getNextStartedActivity();
        assertNotNull(launch);
        init.mHandler.removeCallbacksAndMessages(null);

        // The main process starts anew on the same Application (see AgreedStart).
        Field enabled = InitAppUtils.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        ServedStart.drainIdlePool();
        Field base = ContextWrapper.class.getDeclaredField("mBase");
        base.setAccessible(true);
        Context baseContext = (Context) base.get(app);
        base.set(app, null);
        app.attachBaseContext(baseContext);
        app.onCreate();
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        View screen = home.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> ServedStart.items(ServedStart.feed(screen)).size() >= 5));

        PullRefreshListView feed = ServedStart.feed(screen);
        View row = feed.getChildAt(feed.getHeaderViewsCount() + 1);
        TextLayoutView title = row.findViewById(R.id.item_text);
        assertTrue(title.isShown() && title.getWidth() > 0 && title.getHeight() > 0);
        assertTrue(ServedStart.titles(feed).contains(title.getText().toString()));
        for (int otherScreens : new int[]{R.id.history_add_channel_btn, R.id.rss_title_bar, R.id.title_bar}) {
            assertFalse(screen.findViewById(otherScreens).isShown());
        }
        tap(home.findViewById(R.id.search_container));
        Activity search = opened(home);
        assertEquals(NewsSearchActivity.class, search.getClass());
        tap(search.findViewById(R.id.search_button));
        assertTrue(search.isFinishing());
        TitleBarMain channelBar = home.findViewById(R.id.title_bar_main);
        tap(channelBar.getChildAt(channelBar.indexOfChild(VideoTabServedTest.find(channelBar, ChannelBarRss.class)) + 1));
        Activity channels = opened(home);
        assertEquals(MenuSettingActivity.class, channels.getClass());
        // The device's first frame: the channel screen binds its buttons once it is drawn.
        View channelScreen = channels.getWindow().getDecorView();
        channelScreen.draw(new Canvas(Bitmap.createBitmap(channelScreen.getWidth(), channelScreen.getHeight(),
                Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(channels.findViewById(R.configVarying.confirm_view));
        assertTrue(channels.isFinishing());
        tap(row.findViewById(R.id.iv_common_dislike_icon));
        Dialog dislike = ShadowDialog.getLatestDialog();
        assertTrue(dislike.isShowing());
        tap(row(dislike.findViewById(R.configVarying.name_view_3)));
        dislike.dismiss();
        tap(row);
        Activity article = opened(home);
        assertEquals(NewsDetailActivity.class, article.getClass());
        View page = article.getWindow().getDecorView();
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(ServedStart.idleUntil(() -> ShareServedTest.webView(page) != null
                && ShareServedTest.loaded(shadowOf(ShareServedTest.webView(page)))));
        WebView web = ShareServedTest.webView(page);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShadowDialog.getLatestDialog().dismiss();
        tap(article.findViewById(R.id.ci1));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        tap(row(ShareServedTest.withText(menu.getWindow().getDecorView(), "字体大小")));
        Dialog textSize = ShadowDialog.getLatestDialog();
        assertTrue(textSize != menu && textSize.isShowing());
        tap(textSize.findViewById(R.id.big));
        tap(article.findViewById(R.id.btn_input));
        Dialog publish = ShadowDialog.getLatestDialog();
        ((EditText) publish.findViewById(R.id.input)).setText("Caught the early boat.");
        tap(publish.findViewById(R.id.btn_send));
        Activity signIn = opened(article);
        tap(signIn.findViewById(R.configVarying.privacy_select_button));
        tap(signIn.findViewById(R.configVarying.qq_icon));
        assertEquals(LoginProxyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap(signIn.findViewById(R.configVarying.close_icon_4));
        assertTrue(signIn.isFinishing());
        article.finish();

        NavigationBar bar = home.getContentManager().navigationBar;
        for (String tab : new String[]{"video", "profile"}) {
            tap(bar.findTabById(tab));
            assertEquals(tab, home.getContentManager().contentController.currentPageId);
        }
        EditText phone = home.findViewById(R.id.account_edit_text);
        tap(phone);
        phone.setText("138 0000 0000");
        tap(home.findViewById(R.id.kkkkid_fc_account_sendcode_btn));
        EditText code = home.findViewById(R.id.code_text);
        tap(code);
        code.setText("1234");
        assertTrue(ServedStart.idleUntil(() -> home.findViewById(R.id.pull_zoom_recycler_view).isShown()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(home.findViewById(R.id.footprint_text));
        Activity history = opened(home);
        assertEquals(ArticleHistoryActivity.class, history.getClass());
        tap(history.findViewById(R.id.history_channel_bar));
        history.finish();
    }

    /**
     * Touches a control at its centre through its window, and fails unless it is shown, not 0 px, inside the screen,
     * and the touch reaches it: the view that takes the touch is the control or within it (or, for a row, its list).
     */
    static void tap(View control) throws Exception {
        assertTrue(control + " is not shown", control.isShown());
        assertTrue(control + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        Rect place = new Rect(at[0], at[1], at[0] + control.getWidth(), at[1] + control.getHeight());
        View root = control.getRootView();
        assertTrue(control + " is off the screen at " + place,
                new Rect(0, 0, root.getWidth(), root.getHeight()).contains(place));
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, place.exactCenterX(),
                place.exactCenterY(), 0));
        View taker = root;
        Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
        first.setAccessible(true);
        for (Object target; taker instanceof ViewGroup && (target = first.get(taker)) != null; ) {
            Field child = target.getClass().getDeclaredField("child");
            child.setAccessible(true);
            taker = (View) child.get(target);
        }
        assertTrue(control + " is not reached by a touch at its centre, " + taker + " takes it",
                holds(control, taker) || (taker instanceof AdapterView || taker instanceof RecyclerView) && holds(taker, control));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP,
                place.exactCenterX(), place.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static boolean holds(View outer, View inner) {
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    /** The row of a list that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The screen the last touch started, created and shown. */
    private static Activity opened(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("the touch opened nothing", started);
        Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }
}
