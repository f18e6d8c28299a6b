/*
 * Maps a list view type number to a newly built ChannelItemBinder through one switch with no
 * caching, so every call constructs a fresh binder. Numbers without a case, negative ones
 * included, get the same RssTextViewBinder as type 0. An exception thrown while a binder is
 * constructed is caught and printed; a debuggable build then rethrows it as a RuntimeException,
 * and any other build returns null. Several decorators in this package take a ViewTypeFactory as
 * their wrapped creator and rewrap the instance it returns. The class also listens for recycled
 * list views but does nothing when one is scrapped.
 */
package com.tencent.reading.rss.channels.adapters.binder.providers;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.reading.rss.channels.adapters.binder.ChannelDividerBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.RssBigImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.RssTextViewBinder;
import com.tencent.reading.rss.channels.adapters.binder.media.LiveChannelBinder;
import com.tencent.reading.rss.channels.adapters.binder.signin.WelfareSignInBinder;
import com.tencent.reading.rss.trackhot.ViewMoreBinder;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.cmsdk.FeedAdViewBinder;
import com.tencent.reading.cmsdk.ListAdViewBinder;
import com.tencent.reading.cmsdk.VideoAdViewBinder;
import com.tencent.reading.rss.channels.adapters.binder.AdCardBinder;
import com.tencent.reading.rss.channels.adapters.binder.AdLargeImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.AdMediumImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.AdSmallImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.AnswerBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelCompactBinder;
import com.tencent.reading.rss.channels.adapters.binder.ZhuantiEntryBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelPicCountBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelSpecialListBinder;
import com.tencent.reading.rss.channels.adapters.binder.ContextListItemBinder;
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
import com.tencent.reading.rss.channels.adapters.binder.SpecialTopicBinder;
import com.tencent.reading.rss.channels.adapters.binder.SpecialTopicBinder2;
import com.tencent.reading.rss.channels.adapters.binder.TextModeDateBinder;
import com.tencent.reading.rss.channels.adapters.binder.ThreeImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.ThreeImageBinder2;
import com.tencent.reading.rss.channels.adapters.binder.ThreeImageCompactBinder;
import com.tencent.reading.rss.channels.adapters.binder.TimeDisplayBinder;
import com.tencent.reading.rss.channels.adapters.binder.TopicCardBinder;
import com.tencent.reading.rss.channels.adapters.binder.TopicCoverItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.TopicPkBinder;
import com.tencent.reading.rss.channels.adapters.binder.TopicUpdateItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.TwoImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.Type149Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type150Binder;
import com.tencent.reading.rss.channels.adapters.binder.VideoDurationBinder;
import com.tencent.reading.rss.channels.adapters.binder.VideoHorizonBinder;
import com.tencent.reading.rss.channels.adapters.binder.ViolaInstanceBinder;
import com.tencent.reading.rss.channels.adapters.binder.WeiboBinder;
import com.tencent.reading.rss.channels.adapters.binder.WeiboFourImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.WeiboNineImageBinder;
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
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleVideoBinder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleVideoBinder2;

/**
 * 根据 viewType 创建具体的 ChannelItemBinder，未知类型使用 RssTextViewBinder
 *
 * @see #create(int, Context) 该方法最终会返回一个识别后的 ChannelItemBinder
 */
public class ViewTypeFactory implements AbsListView.RecyclerListener, BinderCreator<ChannelItemBinder> {

    /**
     * The Context is handed to each constructor and kept nowhere in this factory.
     */
    @Override
    public ChannelItemBinder create(int viewType, Context context) {
        // Stays null only if a constructor throws in a non-debuggable build; the decorators shown
        // here then return that null unwrapped, since their instanceof tests fail.
        ChannelItemBinder view = null;
        // The switch holds only constructor calls, so anything caught here was thrown from inside
        // a binder's constructor.
        try {
            // Each numbered type gets the binder that sets that view type, the one ChannelBinderProvider
            // builds for it, except 0, 7, 19, 88, 141 and 142. The decorators see only the returned
            // instance, not the type number, so they choose by class.
            switch (viewType) {
                case 0:
                    // Same class as the default branch, so dropping this case would not change the
                    // result for 0; ChannelWrapDecorator wraps this class in an ItemTimeBinder.
                    view = new RssTextViewBinder(context);
                    break;
                case 7:
                    // ListItemMetaBinder hides bigVideoMask only when its delegate is a
                    // RssBigImageBinder, so under TimeWrapDecorator a type-7 row loses that mask.
                    view = new RssBigImageBinder(context);
                    break;
                case 12:
                    view = new ChannelSpecialListBinder(context);
                    break;
                case 13:
                    // 13 and 43 build different classes, ThreeImageBinder and ThreeImageBinder2;
                    // 92 builds the compact three-image binder and 44 the imbalanced one.
                    view = new ThreeImageBinder(context);
                    break;
                case 16:
                    // Types 12 and 16 build two different special-list binders; 83, 140 and 138
                    // build SpecialTopicBinder, SpecialTopicBinder2 and SpecialHeaderBinder.
                    view = new SpecialChannelListItemBinder(context);
                    break;
                case 19:
                    // BaseViewFactory makes the same divider for 19 before its subclasses are
                    // asked; this class does not extend it, so it needs its own case for 19.
                    view = new ChannelDividerBinder(context);
                    break;
                case 25:
                    view = new EmptyPlaceholderBinder(context);
                    break;
                case 26:
                    view = new SimpleListItemBinder(context);
                    break;
                case 30:
                    // Fully qualified because the simple name SmallPicAdBinder is already imported
                    // from the binder package and used for type 54; the two cases build different
                    // classes.
                    view = new com.tencent.reading.cmsdk.SmallPicAdBinder(context);
                    break;
                case 36:
                    view = new InterestGuidelBinder(context);
                    break;
                case 37:
                    // 37, 45 and 61 use the Weibo binders from the binder package, apart from the
                    // weibostyle family listed further down.
                    view = new WeiboBinder(context);
                    break;
                case 38:
                    view = new SingleImageBinder(context);
                    break;
                case 40:
                    view = new VideoDurationBinder(context);
                    break;
                case 41:
                    view = new LiveRaceBinder(context);
                    break;
                case 42:
                    view = new MediaRecommendCardBinder(context);
                    break;
                case 43:
                    view = new ThreeImageBinder2(context);
                    break;
                case 44:
                    view = new ImbalanceThreeImageBinder(context);
                    break;
                case 45:
                    view = new WeiboNineImageBinder(context);
                    break;
                case 46:
                    view = new AnswerBinder(context);
                    break;
                case 47:
                    view = new LiveTagBinder(context);
                    break;
                case 48:
                    view = new ChannelPicCountBinder(context);
                    break;
                case 49:
                    view = new TimeDisplayBinder(context);
                    break;
                case 54:
                    // This is the binder-package SmallPicAdBinder, not the cmsdk class used for
                    // type 30.
                    view = new SmallPicAdBinder(context);
                    break;
                case 55:
                    // Types 55, 56 and 57 build three separate ad binders from the binder package,
                    // beside the cmsdk ListAdViewBinder and VideoAdViewBinder for 58 and 59.
                    view = new AdMediumImageBinder(context);
                    break;
                case 56:
                    view = new AdLargeImageBinder(context);
                    break;
                case 57:
                    view = new AdSmallImageBinder(context);
                    break;
                case 58:
                    // 58 and 59 come from the cmsdk package, as do 66 to 69 and the class for 30.
                    view = new ListAdViewBinder(context);
                    break;
                case 59:
                    view = new VideoAdViewBinder(context);
                    break;
                case 61:
                    view = new WeiboFourImageBinder(context);
                    break;
                case 62:
                    // 62, 63 and 64 build three separate GenericListItemBinder classes, with
                    // suffixes U, V and W in that order.
                    view = new GenericListItemBinderU(context);
                    break;
                case 63:
                    view = new GenericListItemBinderV(context);
                    break;
                case 64:
                    view = new GenericListItemBinderW(context);
                    break;
                case 65:
                    view = new ImageModeBinder(context);
                    break;
                case 66:
                    // Types 66 to 69 share FeedAdViewBinder and differ only by the number passed
                    // in, which repeats the case label; another type in this family needs both a
                    // case and the matching argument.
                    view = new FeedAdViewBinder(context, 66);
                    break;
                case 67:
                    view = new FeedAdViewBinder(context, 67);
                    break;
                case 68:
                    view = new FeedAdViewBinder(context, 68);
                    break;
                case 69:
                    view = new FeedAdViewBinder(context, 69);
                    break;
                case 70:
                    view = new ContextListItemBinder(context);
                    break;
                case 71:
                    view = new VideoHorizonBinder(context);
                    break;
                case 72:
                    view = new SmallVideoListBinder(context);
                    break;
                case 76:
                    // Types 76 to 80 and 95 take their binders from the imagestyle subpackage.
                    view = new ImageRightBinder(context);
                    break;
                case 77:
                    view = new BottomB1Binder(context);
                    break;
                case 78:
                    view = new BottomB2Binder(context);
                    break;
                case 79:
                    view = new BottomB3Binder(context);
                    break;
                case 80:
                    view = new BottomB4Binder(context);
                    break;
                case 83:
                    view = new SpecialTopicBinder(context);
                    break;
                case 84:
                    view = new ImageSlideBinder(context);
                    break;
                // Type 88 maps to WelfareSignInBinder.
                case 88:
                    view = new WelfareSignInBinder(context);
                    break;
                case 89:
                    view = new ListAdCompactBinder(context);
                    break;
                case 90:
                    view = new SmallPicAdLargeBinder(context);
                    break;
                case 91:
                    view = new ExtraAdListItemBinder(context);
                    break;
                case 92:
                    view = new ThreeImageCompactBinder(context);
                    break;
                case 93:
                    view = new ExtraVideoListItemBinder(context);
                    break;
                case 94:
                    view = new ChannelCompactBinder(context);
                    break;
                case 95:
                    view = new ImageRightTipsBinder(context);
                    break;
                case 96:
                    view = new FeedbackCardBinder(context);
                    break;
                case 97:
                    view = new InterestFeedbackItemBinder(context);
                    break;
                // Numbers 98 to 106 have no case, so they resolve to RssTextViewBinder through the
                // default branch.
                case 107:
                    view = new TwoImageBinder(context);
                    break;
                case 108:
                    view = new TextModeDateBinder(context);
                    break;
                case 109:
                    view = new TopicPkBinder(context);
                    break;
                case 110:
                    // Types 110 to 117, 135 to 137 and 144 come from the weibostyle package, which
                    // lies outside adapters.binder, so the family is not one contiguous range.
                    view = new WeiboStyleBinder(context);
                    break;
                case 111:
                    view = new WeiboStyleSingleImageBinder(context);
                    break;
                case 112:
                    view = new WeiboStyleCardBinder(context);
                    break;
                case 113:
                    view = new WeiboStyleGridTwoAltBinder(context);
                    break;
                case 114:
                    view = new WeiboStyleGridThreeBinder(context);
                    break;
                case 115:
                    view = new WeiboStyleGridTwoBinder(context);
                    break;
                case 116:
                    view = new WeiboStyleGridBinder(context);
                    break;
                case 117:
                    // 117 builds WeiboStyleVideoBinder2 while 137 builds WeiboStyleVideoBinder, so
                    // the numbering does not follow the class suffix.
                    view = new WeiboStyleVideoBinder2(context);
                    break;
                case 135:
                    // Numbers 118 to 134 have no case and get the default RssTextViewBinder.
                    view = new WeiboStyleSimpleBinder(context);
                    break;
                case 136:
                    view = new WeiboStyleFallbackBinder(context);
                    break;
                case 137:
                    view = new WeiboStyleVideoBinder(context);
                    break;
                case 138:
                    view = new SpecialHeaderBinder(context);
                    break;
                case 139:
                    view = new HotCardBinder(context);
                    break;
                case 140:
                    view = new SpecialTopicBinder2(context);
                    break;
                // Types 141 and 142 map to ViewMoreBinder and LiveChannelBinder.
                case 141:
                    // ViewMoreBinder is the only binder here from the trackhot package.
                    view = new ViewMoreBinder(context);
                    break;
                case 142:
                    view = new LiveChannelBinder(context);
                    break;
                case 143:
                    view = new ZhuantiEntryBinder(context);
                    break;
                case 144:
                    view = new WeiboStyleImageBinder(context);
                    break;
                case 145:
                    // AdCardBinder sits in the binder package, unlike the cmsdk ad binders; 146
                    // has no case and falls to the default.
                    view = new AdCardBinder(context);
                    break;
                case 147:
                    // 147 and 148 build two topic item binders; 109 TopicPkBinder and 152
                    // TopicCardBinder are the other topic-named types.
                    view = new TopicCoverItemBinder(context);
                    break;
                case 148:
                    view = new TopicUpdateItemBinder(context);
                    break;
                case 149:
                    // Type149Binder and Type150Binder are reached only through these two labels;
                    // the match between name and number is not checked by the switch.
                    view = new Type149Binder(context);
                    break;
                case 150:
                    view = new Type150Binder(context);
                    break;
                case 151:
                    view = new ViolaInstanceBinder(context);
                    break;
                case 152:
                    // 152 is the highest listed number, and anything above it falls to the
                    // default.
                    view = new TopicCardBinder(context);
                    break;
                // Takes every unlisted number, e.g. 4, 14, 17 and 29; here 4 yields
                // RssTextViewBinder, whereas FallbackWrapDecorator answers 4 with a GifBinder
                // without asking its wrapped creator.
                default:
                    view = new RssTextViewBinder(context);
                    break;
            }
        } catch (Exception e) {
            // Printed in every build; only the debuggable check decides between throwing and
            // returning null.
            e.printStackTrace();
            if (MobileUtil.isDebuggable()) {
                // The new exception carries just the message text, so the original stack trace is
                // the one printed above.
                throw new RuntimeException(e.getMessage());
            }
        }
        // Null only after a caught exception in a non-debuggable build, because every switch
        // branch assigns a new instance.
        return view;
    }

    /**
     * AbsListView calls this when a row view moves to its recycle heap, and nothing is released or
     * reset here.
     */
    @Override
    public void onMovedToScrapHeap(View view) {
    }
}
