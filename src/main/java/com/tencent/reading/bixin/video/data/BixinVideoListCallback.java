/*
 * Contract for fetching a video list: refresh and loadMore each start a request and report its
 * outcome through the given RequestCallback.
 */
package com.tencent.reading.bixin.video.data;

import com.tencent.reading.bixin.video.autoplay.RequestCallback;
import com.tencent.reading.model.pojo.Item;

public interface BixinVideoListCallback {
    void loadMore(RequestCallback requestCallback, int direction, boolean udpateBottom, String channelId, Item item, int action);

    void refresh(RequestCallback requestCallback, boolean updateTop);
}
