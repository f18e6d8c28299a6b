/*
 * Creates ImmersiveVideoActivity from an intent that carries an item and a home-feed origin.
 * Through the fragment manager and two EventBus subscriptions, it checks that the page hosts
 * ImmersiveVideoFragment under the route path with the same item, posts the guide-dismiss event on
 * create, and posts the back-to-home event only on destroy.
 */
package com.tencent.reading.video.immersive.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImmersiveVideoActivityTest {

    // Opened from the home feed as an article's route starts it, the page hosts the immersive
    // fragment under its route's path, dismisses the home guide and sends the user back home when
    // it closes. Created only: the hosting, the guide and the way home need no view of the
    // fragment.
    @Test
    public void openedFromTheHomeFeedItHostsThePageDismissesTheGuideAndGoesBackHomeOnClose() {
        // The router is set up before the activity exists, because the hosted fragment is resolved
        // and tagged by its route path.
        Router.init();
        List<String> events = new ArrayList<>();
        // Both subscriptions append to one list, so the list's order shows which event fired first
        // and at which step.
        Disposable guide = EventBus.getInstance().toObservable(HomeChannelController.GuideAutoDismissEvent.class)
                .subscribe(e -> events.add("guide"));
        Disposable home = EventBus.getInstance().toObservable(HomeChannelController.BackToHomeEvent.class)
                .subscribe(e -> events.add("home"));
        Item item = new Item();
        item.setId("v1");
        item.setArticletype("101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImmersiveVideoActivity.class)
                .putExtra("com.tencent.reading.detail", (Parcelable) item)
                .putExtra("activity_open_from", "HomeContentMgr");

        ActivityController<ImmersiveVideoActivity> page = Robolectric.buildActivity(ImmersiveVideoActivity.class, intent).create();
        // Idling the main looper runs the work that create posted, such as the fragment commit,
        // before the fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment hosted = page.get().getSupportFragmentManager().findFragmentByTag("/detail/video/new/immersive");
        assertTrue(String.valueOf(hosted), hosted instanceof ImmersiveVideoFragment);
        assertEquals("v1", ((Item) hosted.getArguments().getParcelable("com.tencent.reading.detail")).getId());
        // After create, only the guide event has fired; the home event waits for the page to
        // close.
        assertEquals("[guide]", events.toString());
        page.destroy();
        // The looper is idled again so that work posted during destroy runs before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[guide, home]", events.toString());
        // EventBus.getInstance returns a shared bus, so the subscriptions are disposed here to
        // keep these listeners from hearing later tests.
        guide.dispose();
        home.dispose();
    }
}
