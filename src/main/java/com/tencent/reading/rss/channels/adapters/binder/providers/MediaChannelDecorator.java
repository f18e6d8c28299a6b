package com.tencent.reading.rss.channels.adapters.binder.providers;

import android.view.View;

import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelFunctionBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ConcernBinder;
import com.tencent.reading.rss.channels.adapters.binder.MediaRecommendBinder;
import com.tencent.reading.rss.channels.adapters.binder.SubChannelMediaInfoBinder;

public class MediaChannelDecorator extends BaseBinderDecorator<ViewTypeFactory> {

    private String logTag = "MediaChannelDecorateListBinderProvider";

    public MediaChannelDecorator(ViewTypeFactory provider) {
        super(provider);
    }

    @Override
    protected ChannelItemBinder decorate(ChannelItemBinder temp, int viewType) {
        // Only list-item binders are rewritten; everything else passes through unchanged. Function
        // (weibo) items become ConcernBinder and media recommendations are returned as-is. Every other
        // list binder is wrapped in SubChannelMediaInfoBinder, so these checks must stay before
        // that final return.
        if (temp instanceof BaseChannelListItemBinder) {
            if (temp instanceof BaseChannelFunctionBinder) {
                return new ConcernBinder((BaseChannelFunctionBinder) temp);
            }
            if (temp instanceof MediaRecommendBinder) {
                MediaRecommendBinder mBinder = (MediaRecommendBinder) temp;
                // mediaCardView may be null. INVISIBLE hides the un-interest control but keeps its
                // layout space.
                if (mBinder.mediaCardView != null) {
                    mBinder.mediaCardView.getUnInterestView().setVisibility(View.INVISIBLE);
                }
                return mBinder;
            }
            return new SubChannelMediaInfoBinder((BaseChannelListItemBinder) temp);
        }
        return temp;
    }
}
