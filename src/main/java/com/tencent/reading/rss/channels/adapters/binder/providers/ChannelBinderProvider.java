/*
 * Maps a list view type to a concrete list-item binder for the regular channel feed. Types 50 to
 * 52 pick the single, imbalance and nine-image layouts. Type 5 picks the video-in-photo layout.
 * Types 62 to 65 pick the four photo layouts. Any other value gets the text binder, so this method
 * never returns null.
 */
package com.tencent.reading.rss.channels.adapters.binder.providers;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.RssTextViewBinder;
import com.tencent.reading.rss.channels.adapters.binder.media.ImbalanceImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.media.NineImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.media.PhotoBinder1;
import com.tencent.reading.rss.channels.adapters.binder.media.PhotoBinder2;
import com.tencent.reading.rss.channels.adapters.binder.media.PhotoBinder3;
import com.tencent.reading.rss.channels.adapters.binder.media.PhotoBinder4;
import com.tencent.reading.rss.channels.adapters.binder.media.SingleImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.media.VideoInPhotoBinder;

public class ChannelBinderProvider extends BaseViewFactory {
    @Override
    protected ChannelItemBinder createBaseView(int viewType, Context context) {
        // Declared as the list-item base type because every branch builds a
        // BaseChannelListItemBinder subclass. Later list-item checks, such as the one in
        // FilteredBinderDecorator, can then wrap the result.
        BaseChannelListItemBinder itemBinder;
        switch (viewType) {
            case 50:
                itemBinder = new SingleImageBinder(context);
                break;
            case 51:
                itemBinder = new ImbalanceImageBinder(context);
                break;
            case 52:
                itemBinder = new NineImageBinder(context);
                break;
            case 5:
                itemBinder = new VideoInPhotoBinder(context);
                break;
            case 62:
                itemBinder = new PhotoBinder1(context);
                break;
            case 63:
                itemBinder = new PhotoBinder2(context);
                break;
            case 64:
                itemBinder = new PhotoBinder3(context);
                break;
            case 65:
                itemBinder = new PhotoBinder4(context);
                break;
            // Covers every unlisted type, including negative or unknown values. For example, type
            // 53 or type 0 yields a RssTextViewBinder.
            default:
                itemBinder = new RssTextViewBinder(context);
                break;
        }
        return itemBinder;
    }
}
