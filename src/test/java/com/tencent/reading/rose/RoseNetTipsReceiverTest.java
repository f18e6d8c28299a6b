/*
 * Connects a RoseNetTipsReceiver to a NetTipsBar and to a NewPlayerVideoView inside a FrameLayout,
 * and registers it for connectivity broadcasts. The test then switches the shadow
 * ConnectivityManager's active network between null and its original value. After each broadcast
 * it idles the main looper so the receiver runs, then checks the bar's visibility and the video's
 * top margin.
 */
package com.tencent.reading.rose;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.ui.view.NetTipsBar;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoseNetTipsReceiverTest {

    // Registered for the connectivity broadcast: losing the network shows the tips bar and moves the
    // video down to the full-screen margin; getting it back hides the bar and restores the portrait margin.
    @Test
    public void netChangeShowsTheTipsAndMovesTheVideoBetweenItsTwoMargins() {
        Context context = RuntimeEnvironment.getApplication();
        NetTipsBar bar = new NetTipsBar(context);
        FrameLayout parent = new FrameLayout(context);
        NewPlayerVideoView video = new NewPlayerVideoView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
        // The video starts at 10, the first margin given to setVideoView, so 40 shows the receiver
        // moved it and a later 10 shows it moved back.
        params.topMargin = 10;
        // The FrameLayout parent makes getLayoutParams return FrameLayout.LayoutParams, which the
        // casts below rely on.
        parent.addView(video, params);
        RoseNetTipsReceiver receiver = new RoseNetTipsReceiver(bar);
        receiver.setVideoView(video, 10, 40);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The shadow's default network is saved so the second broadcast can restore a connected
        // state.
        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        // A null active network stands for having no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered through the main looper, so it must be idled before the
        // receiver's changes can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, ((FrameLayout.LayoutParams) video.getLayoutParams()).topMargin);

        shadowOf(cm).setActiveNetworkInfo(connected);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(10, ((FrameLayout.LayoutParams) video.getLayoutParams()).topMargin);
    }
}
