package com.tencent.reading.share.activity;

import android.app.Application;
import android.content.Intent;

import com.tencent.mtt.ContextHolder;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.common.manifest.AppManifest;
import com.tencent.thinker.framework.base.share.ShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QzoneShareActivityTest {

    // Opened by the share service for an article, the page hands the share to the QQ connect SDK on a pool thread;
    // the SDK stand-in can't reach QQ and answers with an error, which the page broadcasts as a failed Qzone share
    // (share type 2, event 2) of that article. (The failure toast that follows reads the other build's string
    // number 0x7f1004a5.)
    @Test
    public void qzoneShareOfAnArticleReportsTheSdksAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initAppContext(app);
        Item item = new Item();
        item.setId("n-9");
        item.setTitle("Headline");
        ShareData data = new ShareData();
        data.newsItem = item;
        data.mShareArea = "detail";
        AppManifest.getInstance().queryService(IShareService.class).shareToQZone(app, data);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(QzoneShareActivity.class.getName(), intent.getComponent().getClassName());

        Robolectric.buildActivity(QzoneShareActivity.class, intent).setup();
        ThreadPoolExecutor pool = ThreadPoolHelper.getThreadPool(1);
        for (int i = 0; i < 100 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            Thread.sleep(20);
        }

        Intent answer = null;
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent broadcast : sent) {
            if ("share_receiver_action".equals(broadcast.getAction())) {
                answer = broadcast;
            }
        }
        assertNotNull(answer);
        assertEquals(2, answer.getIntExtra("share_type", 0));
        assertEquals(2, answer.getIntExtra("event_type", 0));
        assertEquals("n-9", ((Item) answer.getParcelableExtra("com.tencent.reading.detail")).getId());
    }

    // Started without share data, the page starts no share and closes instead of staying on screen.
    @Test
    public void pageWithoutShareDataFinishes() {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        QzoneShareActivity activity = Robolectric.buildActivity(QzoneShareActivity.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
    }
}
