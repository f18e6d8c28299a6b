/*
 * Data supplier for the small-video list; each createProvider call goes through createStrategy and
 * returns a new SmallVideoPolicy.
 */
package com.tencent.reading.mediacenter.manager.video.smallVideo

import com.tencent.reading.mediacenter.manager.video.VideoDataSupplier
import com.tencent.reading.rss.channels.context.IAccountContext

/**
 *@see MediaSmallVideoListFragment
 */
class SmallVideoListProvider(listContextHolder: IAccountContext): VideoDataSupplier<SmallVideoPolicy>(listContextHolder) {
    
    override fun createProvider(): SmallVideoPolicy {
        //Create Provider
        return createStrategy()
    }
    protected fun createStrategy(): SmallVideoPolicy {
        return SmallVideoPolicy()
    }
}
