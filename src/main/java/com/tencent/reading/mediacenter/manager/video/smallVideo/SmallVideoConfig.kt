/*
 * List adapter for the small-video tab; it sets its tab name and tab type when it is constructed.
 */
package com.tencent.reading.mediacenter.manager.video.smallVideo

import android.content.Context
import com.tencent.reading.mediacenter.manager.video.VideoListAdapter

/**
 * @see SmallVideoController
 */
class SmallVideoConfig(context: Context): VideoListAdapter(context) {
    init {
        tabName= "small_video"
        tabType= "list_small_video"
    }

}
