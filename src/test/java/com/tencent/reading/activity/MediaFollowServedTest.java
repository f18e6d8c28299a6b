package com.tencent.reading.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.thinker.bizservice.router.Router;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaFollowServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // A media's home is opened (by the app's own launcher call: no screen that the server fills links a media yet) and
    // its follow button tapped: the media is followed, and the follow screen's media list holds it. Unfollowing it
    // there asks first, and then takes it out of the follows: the row stays until the screen is opened again (the
    // list rebuilds on its own follow changes only from a sync), and then it is gone.
    @Test
    public void aFollowedMediaIsInMyFollowListAndUnfollowingAsksFirst() throws Exception {
        ActivityController<SplashActivity> start = ServedStart.start();
        SplashActivity splash = start.get();
        final View home = splash.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(home)).isEmpty()));
        final String name = ServedStart.example("media.json").getJSONObject(0).getString("chlname");
        final RssCatListItem media = new RssCatListItem();
        media.setChlid(ServedStart.example("media.json").getJSONObject(0).getString("chlid"));
        media.setChlname(name);
        MediaCenterManager.startMediaCenter(splash, media, "unknown");
        // The media's home comes in front of the home, which pauses, as on a device, and so keeps the follow's refresh
        // of its timeline (whose second load would open the permission guide) until it is back.
        start.pause();
        Activity mediaHome = open(splash);
        final View focus = mediaHome.findViewById(R.id.focus_view);
        focus.performClick();
        final IRssMediaDataManagerService subscriptions =
                AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
        // As a user, the test goes on once the button is back (the follow's answer handled, its change events sent).
        assertTrue(ServedStart.idleUntil(() -> subscriptions.isSubscribedRssMedia(media) && focus.isEnabled()));

        Router.route(splash, "/detail/user/follow").navigate();
        final Activity follow = open(splash);
        final View list = follow.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> rows(list).contains(name)));

        // Unfollowing from that list asks first; confirmed, the media is no longer followed, nor listed once reopened.
        subscribeButton(list).performClick();
        assertTrue(ServedStart.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(subscriptions.isSubscribedRssMedia(media));
        View confirm = withText(ask.getWindow().getDecorView(), follow.getString(R.string.unsubscribe_dialog_confirm));
        while (!confirm.hasOnClickListeners()) {
            confirm = (View) confirm.getParent();
        }
        confirm.performClick();
        assertTrue(ServedStart.idleUntil(() -> !subscriptions.isSubscribedRssMedia(media)));
        Router.route(splash, "/detail/user/follow").navigate();
        final View again = open(splash).getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rows(again).contains(name));
    }

    /** The follow button of the first media row that a screen shows. */
    private static View subscribeButton(View view) {
        View button = view.findViewById(R.id.subscribe_view);
        assertNotNull(button);
        return button;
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

    /** The names of the media that the lists of a screen hold. */
    private static List<String> rows(View view) {
        List<String> names = new ArrayList<>();
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof RssCatListItem) {
                    names.add(((RssCatListItem) adapter.getItem(i)).getChlname());
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names.addAll(rows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return names;
    }

    /** The screen that a screen started, created and shown. */
    private static Activity open(Activity from) throws Exception {
        ServedStart.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(started);
        Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, started).setup().get();
    }
}
