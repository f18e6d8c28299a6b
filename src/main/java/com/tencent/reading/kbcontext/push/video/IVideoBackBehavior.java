/*
 * Interface that pairs a scheme-based return to the splash screen with reading that scheme from an
 * Intent.
 */
package com.tencent.reading.kbcontext.push.video;

import android.content.Intent;

public interface IVideoBackBehavior {

    /**
     * 返回行为
     */
    void backToSplashBySchema();

    /**
     * 解析scheme
     *
     * @return scheme
     */
    String parseSchema(Intent intent);

}
