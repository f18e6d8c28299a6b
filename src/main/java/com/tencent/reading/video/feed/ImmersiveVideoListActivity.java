/*
 * Reuses the immersive video screen unchanged except for the page path it reports.
 */
package com.tencent.reading.video.feed;

import com.tencent.reading.video.immersive.activity.ImmersiveVideoActivity;

public class ImmersiveVideoListActivity extends ImmersiveVideoActivity {

    @Override
    protected String getPagePath() {
        // The same constant path is returned on every call.
        return "/detail/video/new/immersive/list";
    }

}
