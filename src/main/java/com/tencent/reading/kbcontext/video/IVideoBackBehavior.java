/*
 * Declares back-navigation behavior that reads a schema string from an Intent and returns to the
 * splash screen by schema.
 */
package com.tencent.reading.kbcontext.video;

import android.content.Intent;

public interface IVideoBackBehavior {
    String parseSchema(Intent intent);

    void backToSplashBySchema();
}
