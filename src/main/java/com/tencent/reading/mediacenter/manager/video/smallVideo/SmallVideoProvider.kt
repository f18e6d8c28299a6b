/*
 * Small-video base controller that sets its report area to list_small_video when constructed and
 * builds a SmallVideoConfig from the given context as its adapter.
 */
package com.tencent.reading.mediacenter.manager.video.smallVideo

import android.content.Context
import com.tencent.reading.mediacenter.manager.video.VideoBaseController
import com.tencent.reading.rss.channels.context.IPtsChannelContext

class SmallVideoProvider(context: Context, channelContext: IPtsChannelContext) : VideoBaseController<SmallVideoConfig>(context, channelContext) {
    
    init {
        bossRefArea="list_small_video"
    }
    
    override fun createAdapter(context: Context): SmallVideoConfig {
        return SmallVideoConfig(context)
    }
}
