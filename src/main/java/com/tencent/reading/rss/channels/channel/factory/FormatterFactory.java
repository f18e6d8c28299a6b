/*
 * Chooses the view formatter for a channel from its render type, not its interface type, so one
 * channel's formatter can follow a different split than the controller and supplier picked by the
 * other factories. Each listed render type maps to one formatter, and each formatter is built from
 * the same Android context and channel context. A missing channel maps to EXTERNAL, which like any
 * unlisted render type falls to RssChannelContent.
 */
package com.tencent.reading.rss.channels.channel.factory;

import android.content.Context;

import com.tencent.reading.kkvideo.videotab.VideoTabChannel;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelRenderType;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.rss.channels.formatter.CityChannelFormatter;
import com.tencent.reading.rss.channels.formatter.GifChannelFormatter;
import com.tencent.reading.rss.channels.formatter.H5ChannelController;
import com.tencent.reading.rss.channels.formatter.KuaiShouFormatter;
import com.tencent.reading.rss.channels.formatter.LiveChannelFragment;
import com.tencent.reading.rss.channels.formatter.PhotoChannelFragment;
import com.tencent.reading.rss.channels.formatter.RegionContentFormatter;
import com.tencent.reading.rss.channels.formatter.RssChannelContent;
import com.tencent.reading.rss.channels.formatter.RssFragmentFormatter;
import com.tencent.reading.rss.channels.formatter.StoryChannelFragment;
import com.tencent.reading.rss.channels.formatter.ViolaChannelFormatter;

public class FormatterFactory {
    @SuppressWarnings("unchecked")
    public static ChannelFormatter2<? extends RssContentView, ChannelListResultWrapper> createFormatter(final Context context, final IPtsChannelContext iContext) {
        Channel channel = iContext.getChannel();
        // Unlike the other factories, this reads getRender(); a null channel still becomes
        // EXTERNAL.
        ChannelRenderType type = channel != null ? channel.getRender() : ChannelRenderType.EXTERNAL;
        switch (type) {
            case LOCATION:
                return new RegionContentFormatter(
                        context,
                        iContext
                );
            case VIDEO:
                // VIDEO rendering uses the video tab's own formatter class from the videotab
                // package.
                return new VideoTabChannel(
                        context,
                        iContext
                );
            case GIF:
                return new GifChannelFormatter(
                        context,
                        iContext
                );
            case PHOTO:
                return new PhotoChannelFragment(
                        context,
                        iContext
                );
            case SUBCITY:
                return new CityChannelFormatter(
                        context,
                        iContext
                );
            case LIVE:
                return new LiveChannelFragment(
                        context,
                        iContext
                );
            case STORY:
                return new StoryChannelFragment(
                        context,
                        iContext
                );

            case KUAI_SHOU:
                // The diamond lets KuaiShouFormatter's type argument be inferred from the declared
                // return type.
                return new KuaiShouFormatter<>(
                        context,
                        iContext
                );

            // DOU_YIN has no dedicated formatter here and uses RssFragmentFormatter.
            case DOU_YIN:
                return new RssFragmentFormatter(context,
                        iContext
                );

            case WEBVIEW:
                return new H5ChannelController(context,
                        iContext);
            case VIOLA:
                return new ViolaChannelFormatter(context,
                        iContext);
            // Covers EXTERNAL and every render type without its own case above.
            default:
                return new RssChannelContent<>(
                        context,
                        iContext
                );
        }
    }
}
