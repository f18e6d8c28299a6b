/*
 * Video list adapter that only sets its tab name and tab type to "video"; ShortVideoListController
 * creates it as its adapter.
 */
package com.tencent.reading.mediacenter.manager.video.shortVideo;

import android.content.Context;

import com.tencent.reading.mediacenter.manager.video.VideoListAdapter;

public class ShortVideoController extends VideoListAdapter {

    public ShortVideoController(Context context) {
        super(context);
        this.tabName = "video";
        this.tabType = "video";
    }
}
