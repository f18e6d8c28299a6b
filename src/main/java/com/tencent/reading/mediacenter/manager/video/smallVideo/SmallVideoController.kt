/*
 * Sets up the parts of the small-video list. createSupplier returns a SmallVideoListProvider built
 * from the list context. createFormatter returns a SmallVideoProvider built from the context and
 * the list context's channel context. Both methods cast listContext to IAccountContext, so any
 * other context type throws ClassCastException.
 */
package com.tencent.reading.mediacenter.manager.video.smallVideo

import com.tencent.reading.mediacenter.manager.video.VideoListController
import com.tencent.reading.rss.channels.context.IAccountContext
import com.tencent.reading.model.pojo.ChannelListResultWrapper

/**
 * @see MediaSmallVideoListFragment
 */
class SmallVideoController(accountRelatedListContextHolder: IAccountContext) :
    VideoListController<SmallVideoProvider, ChannelListResultWrapper, SmallVideoListProvider>(accountRelatedListContextHolder) {

        
    fun createControllerListener(): SmallVideoProvider {
        val result = SmallVideoProvider(context, (listContext as IAccountContext).channelContext);
        // Report parameters are applied before the provider is returned, so callers get it already
        // set up.
        applyReportParams(result) 
        return result;
    }
    
    fun createListProvider(): SmallVideoListProvider {
        return SmallVideoListProvider(listContext as IAccountContext)
    }
    
    override fun createSupplier(): SmallVideoListProvider {
        //return the provider created for this smallVideoController
        return createListProvider()
    }
    
    override fun createFormatter(): SmallVideoProvider {
        return createControllerListener();
    }


    
}
