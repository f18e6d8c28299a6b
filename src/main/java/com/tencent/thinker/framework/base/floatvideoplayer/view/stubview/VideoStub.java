/*
 * Stub that holds a video item and derives its track id from it, so its registrations with the
 * manager are keyed by that item.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.view.stubview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.base.floatvideoplayer.model.ItemKeys;

public class VideoStub extends TrackableStubView {

    protected Context context;
    protected Item item;

    public VideoStub(Context context) {
        this(context, null);
    }

    public VideoStub(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VideoStub(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
    }

    public void setVideoData(Item videoData) {
        // A null item is ignored, keeping the previous item and track id unchanged.
        if (videoData == null) {
            return;
        }
        this.item = videoData;
        setTrackId(ItemKeys.idOf(videoData));
    }
}
