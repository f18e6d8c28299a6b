package com.tencent.qqlive.mediaplayer.wrapper;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheMgrTest {

    // A preload by url alone, without video info, returns normally once the preload is started.
    @Test
    public void preloadByUrlWithoutVideoInfoReturns() {
        Application app = RuntimeEnvironment.getApplication();
        new CacheMgr(app).preLoadVideoByUrl(app, "http://localhost/clip.mp4", null, null);
    }
}
