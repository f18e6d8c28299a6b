package com.tencent.reading.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.live.view.DanmuView;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.rose.RoseLiveDetailActivity;
import com.tencent.reading.rose.RoseReplyMessageActivity;
import com.tencent.reading.rose.data.RoseLiveCommentItem;
import com.tencent.reading.rose.view.RoseChannelBar;
import com.tencent.reading.rose.view.RoseCommentContentView;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.ViewPagerEx2;
import com.tencent.reading.utils.StorageUtils;
import com.tencent.reading.widget.TitleBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The device holds the player's native libraries: Robolectric lets the loader's System.loadLibrary calls pass.
@Config(instrumentedPackages = "com.tencent.reading.video.VideoSoPluginManager")
@RunWith(RobolectricTestRunner.class)
public class RoseLiveDetailServedTest {

    static final File LIVE = new File("src/test/resources/livejobs");

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.server = ContentServer.start(0, LIVE);
        System.setProperty("content.server", ServedStart.server.getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The live page's "大家在说" tab lists the live's comments from the server; a tap on a comment's up icon likes it,
    // and the server counts the like.
    @Test
    public void theCommentsTabListsTheLivesCommentsAndCountsALike() throws Exception {
        Activity live = openLive();
        View page = live.getWindow().getDecorView();
        RoseChannelBar tabs = ChannelManageServedTest.find(page, RoseChannelBar.class);
        assertTrue(ServedStart.idleUntil(() -> tabs.getChildCount() > 2));
        tabs.getChildAt(2).performClick();
        ViewPagerEx2 pager = live.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(ServedStart.idleUntil(() -> {
            ChannelManageServedTest.draw(page);
            return comments(page).contains("Go blue boat!");
        }));
        RoseCommentContentView tab = ChannelManageServedTest.find(page, RoseCommentContentView.class);
        ListView rows = ChannelManageServedTest.find(tab, ListView.class);
        View up = null;
        for (int i = 0; i < rows.getChildCount() && up == null; i++) {
            up = rows.getChildAt(i).findViewById(R.id.up_layout);
        }
        assertTrue(up != null && up.performClick());
        assertTrue(ServedStart.idleUntil(() -> likes().contains(1)));
    }

    // The live's news tells of a reply to a comment this device wrote: the page's reply button shows, and its tap
    // opens the replies page, which lists the reply under the comment it answers.
    @Test
    public void theRepliesPageListsAReplyToMe() throws Exception {
        Activity live = openLive();
        View replies = live.findViewById(R.id.float_view);
        assertTrue(ServedStart.idleUntil(replies::isShown));
        replies.performClick();
        Intent opened = shadowOf(live).getNextStartedActivity();
        assertEquals(RoseReplyMessageActivity.class.getName(), opened.getComponent().getClassName());
        RoseReplyMessageActivity replyPage = Robolectric.buildActivity(RoseReplyMessageActivity.class, opened).setup().get();
        View shown = replyPage.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> {
            ChannelManageServedTest.draw(shown);
            return ServedStart.texts(shown).contains("The blue boat, by a length.");
        }));
        assertTrue(ServedStart.texts(shown).toString().contains("Who leads at the first mark?"));
    }

    // Signed in (the page's favourite button asks for it), the title bar's menu offers to rate the live, which it
    // shows as getLiveComment gives it; a level picked, sent and confirmed, the server keeps the rating, and the rating
    // page opened again from the menu shows it as given, with nothing left to send.
    @Test
    public void aRatingIsKept() throws Exception {
        // The device has room on its storage; else, as its start ends, the home screen shows its storage-full notice,
        // which can come after the menu's panel.
        ShadowStatFs.registerStats(StorageUtils.getStoragePath(), 1 << 20, 1 << 19, 1 << 19);
        Activity live = openLive();
        live.findViewById(R.id.favor_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FavoritesServedTest.signInByPhone(live);
        Activity rating = rateFromMenu(live, false);
        rating.findViewById(R.id.lp).performClick();
        rating.findViewById(R.id.a5d).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(ServedStart.idleUntil(() -> !rating.findViewById(R.id.a5d).isShown()));
        rating.onBackPressed();

        Activity again = rateFromMenu(live, true);
        assertTrue(again.findViewById(R.id.jr).isShown());
        assertTrue(!again.findViewById(R.id.a5d).isShown());
    }

    /** The rating page that the title bar's menu opens, once the live to rate (rated or not) has come. */
    static Activity rateFromMenu(Activity live, boolean rated) throws Exception {
        ((TitleBar) live.findViewById(R.id.titlebar)).getRightBtn().performClick();
        ShareData shared = ((BaseActivity) live).getShareManager().getShareData();
        assertTrue(ServedStart.idleUntil(() -> shared.mRoseData instanceof RoseLiveCommentItem && ((RoseLiveCommentItem) shared.mRoseData).isCommented() == rated));
        // The panel is the last shown dialog that offers it: a notice that the start shows as it ends can come later.
        View rate = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            View offered = shown.isShowing() ? ShareServedTest.withText(shown.getWindow().getDecorView(), "评价直播") : null;
            rate = offered != null ? offered : rate;
        }
        while (!rate.hasOnClickListeners()) {
            rate = (View) rate.getParent();
        }
        rate.performClick();
        return ShareServedTest.open(live);
    }

    // On Wi-Fi, the live with a video opens its page with the video's cover; a tap on its play button plays the live,
    // and as it starts the danmaku over it ask the server for the live's comments, which its danmaku list then holds.
    // The full-screen button turns the device: the page, not rebuilt, shows the danmaku over the video.
    @Test
    public void theLiveVideoShowsTheServedDanmaku() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(network).setActiveNetworkInfo(wifi);
        Activity live = openLive(1);
        View play = live.findViewById(R.id.play_video_buton);
        assertTrue(ServedStart.idleUntil(play::isEnabled));
        play.performClick();
        live.findViewById(R.id.media_fullscreen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        Configuration turned = new Configuration(live.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        turned.screenWidthDp = live.getResources().getConfiguration().screenHeightDp;
        turned.screenHeightDp = live.getResources().getConfiguration().screenWidthDp;
        page.configurationChange(turned);
        DanmuView danmaku = page.get().findViewById(R.id.danmuView);
        assertTrue(ServedStart.idleUntil(() -> {
            ChannelManageServedTest.draw(page.get().getWindow().getDecorView());
            for (int i = 0; i < danmaku.getAdapter().getCount(); i++) {
                if ("Splash!".equals(((com.tencent.reading.live.model.Comment) danmaku.getAdapter().getItem(i)).reply_content)) {
                    return danmaku.isShown();
                }
            }
            return false;
        }));
    }

    /** The live page that openLive built, which the device turns. */
    static ActivityController<RoseLiveDetailActivity> page;

    /** The app started pointed at the server, the live tapped in the home channel, its page built and drawn. */
    static Activity openLive() throws Exception {
        return openLive(0);
    }

    static Activity openLive(int index) throws Exception {
        Activity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> ServedStart.items(ServedStart.feed(screen)).size() > index));
        PullRefreshListView list = ServedStart.feed(screen);
        int position = list.getHeaderViewsCount() + index;
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(RoseLiveDetailActivity.class.getName(), open.getComponent().getClassName());
        page = Robolectric.buildActivity(RoseLiveDetailActivity.class, open).setup();
        Activity live = page.get();
        ChannelManageServedTest.draw(live.getWindow().getDecorView());
        return live;
    }

    /** The texts of the comments that the comments tab's list holds. */
    static List<String> comments(View page) {
        List<String> texts = new ArrayList<>();
        RoseCommentContentView tab = ChannelManageServedTest.find(page, RoseCommentContentView.class);
        if (tab != null) {
            for (IRoseMsgBase message : tab.getAdapter().getDataList()) {
                if (message instanceof RoseDataConvertComments) {
                    for (RoseComment comment : ((RoseDataConvertComments) message).comments) {
                        texts.add(comment.reply_content);
                    }
                }
            }
        }
        return texts;
    }

    /** The likes the server counts for the live's comments. */
    static List<Integer> likes() throws Exception {
        try (InputStream in = new URL(ServedStart.server.getUrl() + "getQQNewsRoseComments?article_id=L0001&reply_id=0").openStream()) {
            JSONArray threads = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("content").getJSONObject("comments").getJSONArray("comments");
            List<Integer> likes = new ArrayList<>();
            for (int i = 0; i < threads.size(); i++) {
                likes.add(threads.getJSONArray(i).getJSONObject(0).getIntValue("agree_count"));
            }
            return likes;
        }
    }
}
