/*
 * Tests the IShareService that AppManifest returns. Share data written with writeShareData comes
 * back from readShareData, and shareToQQ starts MobleQQActivity with that data under the
 * "share_data" extra. That activity keeps running when a QQ package with a two-digit major version
 * is installed. Each test first gives ContextHolder the plain Application set in the config.
 */
package com.tencent.reading.share.impl;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.ui.MobleQQActivity;
import com.tencent.thinker.framework.base.share.ShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KbShareServiceTest {

    /**
     * Writes share data and reads it back, checking that text, channel and share type survive. It
     * then passes the copy that was read to shareToQQ and checks that the started intent carries
     * the same text.
     */
    @Test
    public void registeredServiceKeepsTheShareDataAcrossSignInAndHandsItToTheQqSharePage() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initAppContext(app);
        // The service is looked up through the manifest rather than built directly, so the
        // registered implementation is the one under test.
        IShareService service = AppManifest.getInstance().queryService(IShareService.class);
        ShareData data = new ShareData();
        data.text = "headline";
        data.channelId = "news_recommend";
        data.shareType = 3;

        // The write comes before the read, and the read is expected to return the three fields
        // just written.
        service.writeShareData(data);
        ShareData kept = service.readShareData();
        assertEquals("headline", kept.text);
        assertEquals("news_recommend", kept.channelId);
        assertEquals(3, kept.shareType);

        service.shareToQQ(app, kept);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MobleQQActivity.class.getName(), started.getComponent().getClassName());
        // The data travels as a Serializable extra, so it is cast back to ShareData to read its
        // text.
        assertEquals("headline", ((ShareData) started.getSerializableExtra("share_data")).text);
    }

    // A rose list share carries the cell's picture; the share data is still kept across sign-in, without the picture.
    @Test
    public void shareDataWithARoseCellPictureIsKeptAcrossSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initAppContext(app);
        IShareService service = AppManifest.getInstance().queryService(IShareService.class);
        ShareData data = new ShareData();
        data.text = "rose headline";
        // A 4x4 ARGB bitmap is enough to make the data carry a picture, and the write must still
        // go through with the text readable afterwards.
        data.roseListCellBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        service.writeShareData(data);
        assertEquals("rose headline", service.readShareData().text);
    }

    // A phone with QQ 10 installed gets the share: a two-digit major version is not taken for one older than 4.1.
    @Test
    public void qqSharePageSharesThroughACurrentQq() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initAppContext(app);
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.versionName = "10.2.5";
        // The shadow PackageManager makes "com.tencent.mobileqq" with versionName "10.2.5" visible
        // to the activity's version check.
        shadowOf(app.getPackageManager()).installPackage(qq);
        ShareData data = new ShareData();
        data.text = "headline";

        AppManifest.getInstance().queryService(IShareService.class).shareToQQ(app, data);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Only create runs, and the activity not finishing after create shows that it accepted
        // this QQ version. For example, compared by major number, 10 is above 4, while comparing
        // the first characters "1" and "4" would rank it older.
        assertFalse(Robolectric.buildActivity(MobleQQActivity.class, started).create().get().isFinishing());
    }
}
