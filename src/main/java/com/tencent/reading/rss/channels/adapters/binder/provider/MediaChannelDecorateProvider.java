/*
 * Chooses one of three treatments for each list item binder from a ChannelBinderProvider delegate:
 * function binders get ConcernBinder, MediaRecommendCardBinder is returned itself with its
 * un-interest view hidden, and every other list item binder gets SubscribeCardBinder. Binders
 * outside BaseChannelListItemBinder, and null, pass through unchanged.
 */
package com.tencent.reading.rss.channels.adapters.binder.provider;

import android.view.View;

import com.tencent.reading.rss.channels.adapters.binder.BaseChannelFunctionBinder;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ConcernBinder;
import com.tencent.reading.rss.channels.adapters.binder.MediaRecommendCardBinder;
import com.tencent.reading.rss.channels.adapters.binder.SubscribeCardBinder;

public class MediaChannelDecorateProvider extends DecoratingBinderProvider<ChannelBinderProvider> {

    private String tag = "MediaChannelDecorateListBinderProvider";

    public MediaChannelDecorateProvider(ChannelBinderProvider delegate) {
        super(delegate);
    }

    @Override
    protected ChannelItemBinder decorate(ChannelItemBinder binder, int type) {
        if (binder instanceof BaseChannelListItemBinder) {
            // This test runs first, so a function binder is wrapped in ConcernBinder whatever
            // other class it also belongs to.
            if (binder instanceof BaseChannelFunctionBinder) {
                return new ConcernBinder((BaseChannelFunctionBinder) binder);
            } else if (binder instanceof MediaRecommendCardBinder){

                 //这里要屏住
                MediaRecommendCardBinder binder1 = (MediaRecommendCardBinder) binder;

                if (binder1.mediaRecommendCardView != null){
                   // INVISIBLE hides the view but keeps its layout space. The null check skips
                   // this step when the card view field is null.
                   binder1.mediaRecommendCardView.getUnInterestView().setVisibility(View.INVISIBLE);
                }

                return binder1;
            }
            else {
                // The fallback for every remaining list item binder, so a new list binder class
                // ends up wrapped here unless an earlier branch matches it.
                return new SubscribeCardBinder((BaseChannelListItemBinder) binder);
            }
        }
        return binder;
    }


}
