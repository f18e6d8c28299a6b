/*
 * Runs the app as a new user against a content server that serves the web data folder, then taps
 * the live item in the home feed and follows it into the live screen. The test builds the started
 * live activity by hand from the recorded intent. It then polls, redrawing the page each time,
 * until the anchor hall's adapter holds the expected room message. The messages helper reads
 * comment texts out of that adapter, so the wait can check data separately from the drawn rows.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.rose.RoseLiveDetailActivity;
import com.tencent.reading.rose.view.RoseTimeLineContentView;
import com.tencent.reading.ui.view.PullRefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoseLiveServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        // Port 0 lets the server pick a free port; the URL goes into the property before any
        // start, since the app reads that setting when its classes first load.
        System.setProperty("content.server", ContentServer.start(0, WebDetailServedTest.WEB).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        // Waits for the idle-time pool to empty, so work queued by this test's start cannot run on
        // inside the next test.
        ServedStart.drainIdlePool();
    }

    // Tapping the live (type 102) in the home channel opens the live screen, which asks the server for the live's
    // content and shows the live room's messages in its anchor hall.
    @Test
    public void aLiveShowsItsRoomMessages() throws Exception {
        Activity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> ServedStart.items(ServedStart.feed(screen)).size() > 2));
        PullRefreshListView list = ServedStart.feed(screen);
        // Header views take the first positions, so the third feed item sits at the header count
        // plus 2; with one header that is position 3. The wait above asks for more than two items
        // so this index exists.
        int position = list.getHeaderViewsCount() + 2;
        // getChildAt counts only visible children, so the first visible position is subtracted to
        // turn the adapter position into a child index.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        // Robolectric only records started activities, so the recorded intent is taken here and
        // built into the live screen below.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(RoseLiveDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity live = Robolectric.buildActivity(RoseLiveDetailActivity.class, open).setup().get();
        View page = live.getWindow().getDecorView();
        ChannelManageServedTest.draw(page);

        // The anchor hall lists the live room's message from the server, and its list draws it as a row.
        assertTrue(ServedStart.idleUntil(() -> {
            // Each pass draws the page again, so rows the server's answer adds are laid out before
            // the row count is checked below.
            ChannelManageServedTest.draw(page);
            return messages(page).contains("Boats are lining up at the mouth.");
        }));
        RoseTimeLineContentView hall = ChannelManageServedTest.find(page, RoseTimeLineContentView.class);
        ListView rows = ChannelManageServedTest.find(hall, ListView.class);
        // More children than headers means at least one message row was laid out, not only the
        // list's headers.
        assertTrue(rows.getChildCount() > rows.getHeaderViewsCount());
    }

    /** The texts of the messages that the anchor hall's list holds. */
    static List<String> messages(View page) {
        // Stays empty while the hall is not yet in the view tree, so the wait above can poll it
        // without failing.
        List<String> texts = new ArrayList<>();
        RoseTimeLineContentView hall = ChannelManageServedTest.find(page, RoseTimeLineContentView.class);
        if (hall != null) {
            for (IRoseMsgBase message : hall.getAdapter().getDataList()) {
                // Only converted comment entries are read, and each contributes the reply text of
                // every comment it carries; other message kinds are skipped.
                if (message instanceof RoseDataConvertComments) {
                    for (RoseComment comment : ((RoseDataConvertComments) message).comments) {
                        texts.add(comment.reply_content);
                    }
                }
            }
        }
        return texts;
    }
}
