/*
 * Video data provider for small videos that sets pageSize to 1 when it is constructed.
 */
package com.tencent.reading.mediacenter.manager.video.smallVideo

import com.tencent.reading.mediacenter.manager.video.VideoDataProvider

/**
 * @see SmallVideoListProvider
 */
class SmallVideoPolicy : VideoDataProvider() {
    init {
        pageSize = 1
    }
}
