/*
 * List controller for short videos: it passes both contexts to VideoBaseController, sets the
 * report area to "list_video", and supplies a new ShortVideoController whenever the base class
 * calls createAdapter.
 */
package com.tencent.reading.mediacenter.manager.video.shortVideo;

import android.content.Context;

import com.tencent.reading.mediacenter.manager.video.VideoBaseController;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;

public class ShortVideoListController extends VideoBaseController<ShortVideoController> {

    public ShortVideoListController(Context context, IPtsChannelContext channelContext) {
        super(context, channelContext);
        bossRefArea = "list_video";
    }

    @Override
    protected ShortVideoController createAdapter(Context context) {
        return new ShortVideoController(context);
    }
}
