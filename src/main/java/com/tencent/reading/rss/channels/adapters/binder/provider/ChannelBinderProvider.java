/*
 * Maps an integer item type to a newly built list item binder, so each call gets its own instance
 * and nothing is cached or shared between calls. One switch picks the binder class, and type 0 and
 * every unlisted type get ChannelBinderInTextMode. The decorating providers in this package take
 * this class as their delegate and wrap what it returns. NewsItemBinderProvider subclasses it to
 * answer some types itself before falling back here. A construction failure is logged, then
 * rethrown in debuggable builds or turned into a null result otherwise.
 */
package com.tencent.reading.rss.channels.adapters.binder.provider;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.reading.cmsdk.FeedAdViewBinder;
import com.tencent.reading.cmsdk.ListAdViewBinder;
import com.tencent.reading.cmsdk.VideoAdViewBinder;
import com.tencent.reading.rss.channels.adapters.binder.AdCardBinder;
import com.tencent.reading.rss.channels.adapters.binder.AdLargeImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.AdMediumImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.AdSmallImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.AnswerBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderInTextMode;
import com.tencent.reading.rss.channels.adapters.binder.ChannelCompactBinder;
import com.tencent.reading.rss.channels.adapters.binder.ZhuantiEntryBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelPicCountBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelSpecialListBinder;
import com.tencent.reading.rss.channels.adapters.binder.ContextListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.DividerItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.EmptyPlaceholderBinder;
import com.tencent.reading.rss.channels.adapters.binder.ExtraAdListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ExtraVideoListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.FeedbackCardBinder;
import com.tencent.reading.rss.channels.adapters.binder.GenericListItemBinderU;
import com.tencent.reading.rss.channels.adapters.binder.GenericListItemBinderV;
import com.tencent.reading.rss.channels.adapters.binder.GenericListItemBinderW;
import com.tencent.reading.rss.channels.adapters.binder.HotCardBinder;
import com.tencent.reading.rss.channels.adapters.binder.ImageModeBinder;
import com.tencent.reading.rss.channels.adapters.binder.ImageSlideBinder;
import com.tencent.reading.rss.channels.adapters.binder.ImbalanceThreeImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.InterestFeedbackItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.InterestGuidelBinder;
import com.tencent.reading.rss.channels.adapters.binder.ListAdCompactBinder;
import com.tencent.reading.rss.channels.adapters.binder.LiveRaceBinder;
import com.tencent.reading.rss.channels.adapters.binder.LiveTagBinder;
import com.tencent.reading.rss.channels.adapters.binder.MediaRecommendCardBinder;
import com.tencent.reading.rss.channels.adapters.binder.SimpleListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.SingleImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.SmallPicAdBinder;
import com.tencent.reading.rss.channels.adapters.binder.SmallPicAdLargeBinder;
import com.tencent.reading.rss.channels.adapters.binder.SmallVideoListBinder;
import com.tencent.reading.rss.channels.adapters.binder.SpecialChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.SpecialHeaderBinder;
import com.tencent.reading.rss.channels.adapters.binder.SpecialTopicBinder2;
import com.tencent.reading.rss.channels.adapters.binder.SpecialTopicBinder;
import com.tencent.reading.rss.channels.adapters.binder.TextModeDateBinder;
import com.tencent.reading.rss.channels.adapters.binder.ThreeImageBinder2;
import com.tencent.reading.rss.channels.adapters.binder.ThreeImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.ThreeImageCompactBinder;
import com.tencent.reading.rss.channels.adapters.binder.TimeDisplayBinder;
import com.tencent.reading.rss.channels.adapters.binder.TopicCardBinder;
import com.tencent.reading.rss.channels.adapters.binder.TopicCoverItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.TopicUpdateItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.TwoImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.Type149Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type150Binder;
import com.tencent.reading.rss.channels.adapters.binder.VideoDurationBinder;
import com.tencent.reading.rss.channels.adapters.binder.VideoHorizonBinder;
import com.tencent.reading.rss.channels.adapters.binder.VideoListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ViolaInstanceBinder;
import com.tencent.reading.rss.channels.adapters.binder.WeiboBinder;
import com.tencent.reading.rss.channels.adapters.binder.WeiboFourImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.WeiboNineImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.f.WelfareSignInBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.LegacyLiveBinder;
import com.tencent.reading.rss.channels.adapters.binder.imagestyle.BottomB1Binder;
import com.tencent.reading.rss.channels.adapters.binder.imagestyle.BottomB2Binder;
import com.tencent.reading.rss.channels.adapters.binder.imagestyle.BottomB3Binder;
import com.tencent.reading.rss.channels.adapters.binder.imagestyle.BottomB4Binder;
import com.tencent.reading.rss.channels.adapters.binder.imagestyle.ImageRightBinder;
import com.tencent.reading.rss.channels.adapters.binder.imagestyle.ImageRightTipsBinder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleBinder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleCardBinder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleFallbackBinder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleGridBinder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleGridThreeBinder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleGridTwoAltBinder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleGridTwoBinder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleImageBinder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleSimpleBinder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleSingleImageBinder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleVideoBinder2;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleVideoBinder;
import com.tencent.reading.rss.trackhot.TrackHotTextBinder;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 根据类型创建对应的binder，未知类型使用文字模式
 */
public class ChannelBinderProvider implements AbsListView.RecyclerListener, BinderProvider<ChannelItemBinder> {

    /**
     * Returns a fresh binder for the type, built with the given context. Because the default
     * branch covers every unmatched int, negative values included, the result is null only when a
     * binder constructor throws an Exception in a non-debuggable build.
     */
    @Override
    public ChannelItemBinder createBinder(int type, Context context) {
        // Starts as null, so a constructor that throws leaves null to be returned instead of a
        // partly built binder, since the assignment never completes.
        ChannelItemBinder binder = null;
        // The try covers only binder construction. Exception and its subclasses are caught here,
        // while Errors propagate to the caller.
        try {
            // Case values are sparse: gaps such as 1 to 6, 8 to 11, 50 to 53, 98 to 106 and 118 to
            // 134 have no case and land in default. For example, type 14 yields a plain
            // ChannelBinderInTextMode here, while NewsItemBinderProvider turns 14 into a
            // NewsItemBinder.
            switch (type) {
                // Type 0 is listed explicitly but builds the same class as default.
                // NewsItemBinderProvider claims type 0 before calling super, so through that
                // subclass this case is not reached.
                case 0:
                    binder = new ChannelBinderInTextMode(context);
                    break;
                // NewsItemBinderProvider answers types 7, 13, 62 to 65 and 107 itself, so these
                // cases take effect for those types only when this class is used directly or
                // through a decorator.
                case 7:
                    binder = new VideoListItemBinder(context);
                    break;
                case 12:
                    binder = new ChannelSpecialListBinder(context);
                    break;
                // This ThreeImageBinder is the binder-package class; TypeFiftyProvider builds a
                // same-named gallery class for type 51.
                case 13:
                    binder = new ThreeImageBinder(context);
                    break;
                case 16:
                    binder = new SpecialChannelListItemBinder(context);
                    break;
                // TypedBinderProvider hard-codes the same mapping for type 19, so both provider
                // families give dividers the same binder class.
                case 19:
                    binder = new DividerItemBinder(context);
                    break;
                case 25:
                    binder = new EmptyPlaceholderBinder(context);
                    break;
                case 26:
                    binder = new SimpleListItemBinder(context);
                    break;
                // The fully qualified cmsdk SmallPicAdBinder is needed because the simple name
                // SmallPicAdBinder is imported from the binder package and used for type 54. They
                // are two distinct classes.
                case 30:
                    binder = new com.tencent.reading.cmsdk.SmallPicAdBinder(context);
                    break;
                case 36:
                    binder = new InterestGuidelBinder(context);
                    break;
                case 37:
                    binder = new WeiboBinder(context);
                    break;
                case 38:
                    // This SingleImageBinder is the binder-package class; TypeFiftyProvider builds
                    // a same-named gallery class for type 50.
                    binder = new SingleImageBinder(context);
                    break;
                case 40:
                    binder = new VideoDurationBinder(context);
                    break;
                // This LiveRaceBinder is the binder-package class; TypeOneToThreeProvider builds a
                // same-named gallery class for type 2.
                case 41:
                    binder = new LiveRaceBinder(context);
                    break;
                // MediaChannelDecorateProvider recognises this class and returns it unwrapped
                // after hiding its un-interest view, unlike other list item binders, which it
                // wraps.
                case 42:
                    binder = new MediaRecommendCardBinder(context);
                    break;
                case 43:
                    binder = new ThreeImageBinder2(context);
                    break;
                case 44:
                    binder = new ImbalanceThreeImageBinder(context);
                    break;
                case 45:
                    binder = new WeiboNineImageBinder(context);
                    break;
                case 46:
                    binder = new AnswerBinder(context);
                    break;
                case 47:
                    binder = new LiveTagBinder(context);
                    break;
                case 48:
                    binder = new ChannelPicCountBinder(context);
                    break;
                case 49:
                    binder = new TimeDisplayBinder(context);
                    break;
                // Type 54 builds the binder-package SmallPicAdBinder, not the cmsdk class used for
                // type 30.
                case 54:
                    binder = new SmallPicAdBinder(context);
                    break;
                case 55:
                    binder = new AdMediumImageBinder(context);
                    break;
                case 56:
                    binder = new AdLargeImageBinder(context);
                    break;
                case 57:
                    binder = new AdSmallImageBinder(context);
                    break;
                // Types 30, 58, 59 and 66 to 69 build classes from the cmsdk package rather than
                // the binder package.
                case 58:
                    binder = new ListAdViewBinder(context);
                    break;
                case 59:
                    binder = new VideoAdViewBinder(context);
                    break;
                case 61:
                    binder = new WeiboFourImageBinder(context);
                    break;
                case 62:
                    binder = new GenericListItemBinderU(context);
                    break;
                case 63:
                    binder = new GenericListItemBinderV(context);
                    break;
                case 64:
                    binder = new GenericListItemBinderW(context);
                    break;
                case 65:
                    binder = new ImageModeBinder(context);
                    break;
                // Types 66 to 69 share FeedAdViewBinder and pass a second argument equal to the
                // case value. For example, type 68 yields new FeedAdViewBinder(context, 68).
                case 66:
                    binder = new FeedAdViewBinder(context, 66);
                    break;
                case 67:
                    binder = new FeedAdViewBinder(context, 67);
                    break;
                case 68:
                    binder = new FeedAdViewBinder(context, 68);
                    break;
                case 69:
                    binder = new FeedAdViewBinder(context, 69);
                    break;
                case 70:
                    binder = new ContextListItemBinder(context);
                    break;
                case 71:
                    binder = new VideoHorizonBinder(context);
                    break;
                case 72:
                    binder = new SmallVideoListBinder(context);
                    break;
                // Types 76 to 80 and 95 build classes from the imagestyle package.
                case 76:
                    binder = new ImageRightBinder(context);
                    break;
                case 77:
                    binder = new BottomB1Binder(context);
                    break;
                case 78:
                    binder = new BottomB2Binder(context);
                    break;
                case 79:
                    binder = new BottomB3Binder(context);
                    break;
                case 80:
                    binder = new BottomB4Binder(context);
                    break;
                case 83:
                    binder = new SpecialTopicBinder(context);
                    break;
                case 84:
                    binder = new ImageSlideBinder(context);
                    break;
                case 88:
                    binder = new WelfareSignInBinder(context);
                    break;
                case 89:
                    binder = new ListAdCompactBinder(context);
                    break;
                case 90:
                    binder = new SmallPicAdLargeBinder(context);
                    break;
                case 91:
                    binder = new ExtraAdListItemBinder(context);
                    break;
                case 92:
                    binder = new ThreeImageCompactBinder(context);
                    break;
                case 93:
                    binder = new ExtraVideoListItemBinder(context);
                    break;
                case 94:
                    binder = new ChannelCompactBinder(context);
                    break;
                case 95:
                    binder = new ImageRightTipsBinder(context);
                    break;
                case 96:
                    binder = new FeedbackCardBinder(context);
                    break;
                case 97:
                    binder = new InterestFeedbackItemBinder(context);
                    break;
                case 107:
                    binder = new TwoImageBinder(context);
                    break;
                case 108:
                    binder = new TextModeDateBinder(context);
                    break;
                // Types 110 to 117, 135 to 137 and 144 all build classes from the weibostyle
                // package. Types 118 to 134 have no case and fall to default.
                case 110:
                    binder = new WeiboStyleBinder(context);
                    break;
                case 111:
                    binder = new WeiboStyleSingleImageBinder(context);
                    break;
                case 112:
                    binder = new WeiboStyleCardBinder(context);
                    break;
                case 113:
                    binder = new WeiboStyleGridTwoAltBinder(context);
                    break;
                case 114:
                    binder = new WeiboStyleGridThreeBinder(context);
                    break;
                case 115:
                    binder = new WeiboStyleGridTwoBinder(context);
                    break;
                case 116:
                    binder = new WeiboStyleGridBinder(context);
                    break;
                case 117:
                    binder = new WeiboStyleVideoBinder2(context);
                    break;
                case 135:
                    binder = new WeiboStyleSimpleBinder(context);
                    break;
                case 136:
                    binder = new WeiboStyleFallbackBinder(context);
                    break;
                case 137:
                    binder = new WeiboStyleVideoBinder(context);
                    break;
                case 138:
                    binder = new SpecialHeaderBinder(context);
                    break;
                case 139:
                    binder = new HotCardBinder(context);
                    break;
                case 140:
                    binder = new SpecialTopicBinder2(context);
                    break;
                case 141:
                    binder = new TrackHotTextBinder(context);
                    break;
                // This LegacyLiveBinder comes from the gallery package and is the same class
                // TypeOneToThreeProvider builds for type 3.
                case 142:
                    binder = new LegacyLiveBinder(context);
                    break;
                case 143:
                    binder = new ZhuantiEntryBinder(context);
                    break;
                case 144:
                    binder = new WeiboStyleImageBinder(context);
                    break;
                case 145:
                    binder = new AdCardBinder(context);
                    break;
                case 147:
                    binder = new TopicCoverItemBinder(context);
                    break;
                case 148:
                    binder = new TopicUpdateItemBinder(context);
                    break;
                case 149:
                    binder = new Type149Binder(context);
                    break;
                case 150:
                    binder = new Type150Binder(context);
                    break;
                case 151:
                    binder = new ViolaInstanceBinder(context);
                    break;
                // 152 is the highest listed type, so anything above it reaches default.
                case 152:
                    binder = new TopicCardBinder(context);
                    break;
                // Any type without a case, including negative numbers and values above 152, gets
                // the text-mode binder instead of null. When this provider is the delegate of
                // TextModeWrapperProvider, binders from this branch and from case 0 come back
                // wrapped in TimeBinder.
                default:
                    binder = new ChannelBinderInTextMode(context);
                    break;
            }
        } catch (Exception e) {
            // The stack trace is written to standard error in every build, before the build-type
            // check.
            e.printStackTrace();
            // Debuggable builds fail fast with a RuntimeException that carries only the message.
            // Other builds return null, which every decorator in this package passes through as
            // is, because its instanceof tests are false for null.
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return binder;
    }


    /**
     * Implementing AbsListView.RecyclerListener lets this provider be registered on a list view.
     * It does nothing when a row view moves to the scrap heap, so binders get no recycling notice
     * through this path.
     */
    @Override
    public void onMovedToScrapHeap(View view) {
    }
}
