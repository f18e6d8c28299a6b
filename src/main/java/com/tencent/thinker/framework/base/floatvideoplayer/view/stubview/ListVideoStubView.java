/*
 * A list-row video placeholder whose constructors chain to VideoStub, defaulting to null
 * attributes and zero style; setData passes an item to the inherited video setter.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.view.stubview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.model.pojo.Item;

public class ListVideoStubView extends VideoStub {

    public ListVideoStubView(final Context context) {
        this(context, null);
    }

    public ListVideoStubView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListVideoStubView(final Context context,
                             final AttributeSet attrs,
                             final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Calls setVideoData with the item first, then reset, both inherited from VideoStub.
     */
    public void setData(final Item item) {
        setVideoData(item);
        reset();
    }
}
