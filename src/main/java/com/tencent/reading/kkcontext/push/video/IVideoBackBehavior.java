/*
 * Declares backToSplashBySchema and the extraction of a schema string from an Intent.
 */
package com.tencent.reading.kkcontext.push.video;

import android.content.Intent;

public interface IVideoBackBehavior {
    void backToSplashBySchema();
    String parseSchema(Intent intent);
}
