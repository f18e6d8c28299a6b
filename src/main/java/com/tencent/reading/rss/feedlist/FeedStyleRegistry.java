/*
 * Keeps a single registry that maps style keys to image-size generators. Each generator is an
 * inner subclass of AbsPicParamsGenerator that overrides initParams to compute its own widths,
 * heights and FeedImgParams from ChannelDimens and the screen size. Which classes back the
 * video-channel and card keys is fixed when the registry is built, from the full-column video
 * setting. getStyle hands out the shared generator for a key, and refreshAll reruns initParams on
 * every one.
 */
package com.tencent.reading.rss.feedlist;

import android.util.ArrayMap;

import com.tencent.reading.R;
import com.tencent.reading.config2.video.FullColumnVideoCardConfig;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.framework.base.model.ScreenSizeHolder;

/**
 * Image parameter generators for each feed style, keyed by style name.
 */
public class FeedStyleRegistry {

    /**
     * Built eagerly when the class loads, so FullColumnVideoCardConfig is read once at that point.
     */
    private static final FeedStyleRegistry instance = new FeedStyleRegistry();

    public static FeedStyleRegistry getInstance() {
        return instance;
    }

    protected ArrayMap<String, FeedItemHolder> styleMap;

    private FeedStyleRegistry() {
        styleMap = new ArrayMap<>();
        styleMap.put("key_small_pic", new SmallPicParams());
        styleMap.put("key_big_pic", new BigPicParams());
        styleMap.put("key_right_pic", new RightPicParams());
        styleMap.put("key_video", new VideoPicParams());
        styleMap.put("key_news_media", new NewsMediaPicParams());
        styleMap.put("key_small_pic_ad", new SmallPicAdParams());

        // Read only here; refreshAll recomputes sizes but never swaps the classes chosen below.
        boolean fullColumnStyle = FullColumnVideoCardConfig.getInstance().getFullColumnVideoCard();

        styleMap.put("key_video_channel", fullColumnStyle ? new VideoChannelPicParams() : new VideoPicParams());
        styleMap.put("key_sv_jijin_card", fullColumnStyle ? new ZeroOffsetPicParams() : new JijinCardPicParams());
    }

    public FeedItemHolder getVideoStyle() {
        return getStyle("key_video");
    }

    public FeedItemHolder getStyle(String key) {
        FeedItemHolder itemHolder = styleMap.get(key);
        if (null == itemHolder) {
            // Unknown keys fail fast in debuggable builds and fall back to the small-picture style
            // otherwise.
            if (DeviceUtils2.isDebuggable()) {
                throw new NullPointerException("key not registered");
            }
            itemHolder = styleMap.get("key_small_pic");
        }
        return itemHolder;
    }

    public void refreshAll() {
        // Each generator is refreshed in place, so holders returned earlier by getStyle see the
        // new sizes.
        for (int i = 0; i < styleMap.size(); i++) {
            FeedItemHolder itemHolder = styleMap.valueAt(i);
            if (null != itemHolder) {
                itemHolder.refresh();
            }
        }
    }

    public class SmallPicParams extends AbsPicParamsGenerator {

        public SmallPicParams() {
            initParams();
        }

        @Override
        protected void initParams() {
            computeSpace();
            // Here margin is the left padding, unlike the base class where it stays 0.
            width = DeviceUtils2.getScreenShortSide() - space;
            maxWidth = width;
            scale = ChannelDimens.itemWidthRatio;
            margin = ChannelDimens.leftPadding;
            // The image height comes from itemWidthSmall, not from scale; scale is only stored.
            feedImgParams = FeedImgParams.createWithRatio(
                    ChannelDimens.itemHeightSmall,
                    ChannelDimens.itemWidthSmall,
                    ChannelDimens.getCornerRadius(),
                    scale
            ).withFlags(1);
        }

        @Override
        public void refresh() {
            initParams();
        }
    }

    public class SmallPicAdParams extends AbsPicParamsGenerator {

        public SmallPicAdParams() {
            initParams();
        }

        @Override
        protected void initParams() {
            computeSpace();
            width = DeviceUtils2.getScreenShortSide() - space;
            maxWidth = width;
            scale = ChannelDimens.smallAdImageRatio;
            margin = ChannelDimens.leftPadding;
            // imgWidth is the small item height and imgHeight is that value times
            // smallAdImageRatio, rounded: 200 with a ratio of 0.75 gives 150.
            feedImgParams = FeedImgParams.createWithRatio(
                    ChannelDimens.itemHeightSmall,
                    Math.round(ChannelDimens.itemHeightSmall * scale),
                    ChannelDimens.getCornerRadius(),
                    scale
            ).withFlags(1);
        }

        @Override
        public void refresh() {
            initParams();
        }
    }

    public class BigPicParams extends AbsPicParamsGenerator {

        public BigPicParams() {
            initParams();
        }

        @Override
        protected void initParams() {
            // scale is set before computeSpace, but the image size below comes from ChannelDimens,
            // not from width.
            scale = ChannelDimens.heightRatio;
            computeSpace();
            width = DeviceUtils2.getScreenShortSide() - space;
            maxWidth = width;
            feedImgParams = FeedImgParams.createWithRatio(
                    ChannelDimens.listItemContentHeight,
                    ChannelDimens.gutterWidth,
                    ChannelDimens.getCornerRadius(),
                    scale
            ).withFlags(7);
        }

        @Override
        public void refresh() {
            initParams();
        }
    }

    public class VideoPicParams extends AbsPicParamsGenerator {

        /**
         * Set only by VideoChannelPicParams; it stays 0 for the plain video style.
         */
        public int bottomOffset;

        public VideoPicParams() {
            initParams();
        }

        @Override
        protected void initParams() {
            // 16:9 frame: a 1020 px width gives a height of (int) 573.75 = 573.
            scale = 9 / 16f;
            computeSpace();
            width = DeviceUtils2.getScreenShortSide() - space;
            maxWidth = width;
            feedImgParams = FeedImgParams.createWithRatio(
                    width,
                    (int) (width * scale),
                    ChannelDimens.getCornerRadius(),
                    scale
            ).withFlags(7);
        }

        @Override
        public void refresh() {
            initParams();
        }
    }

    /**
     * Has no constructor of its own: the VideoPicParams constructor calls this initParams, and
     * because computeSpace returns 0 the image spans the full short side with square corners.
     */
    public class VideoChannelPicParams extends VideoPicParams {
        @Override
        public int computeSpace() {
            space = 0;
            return space;
        }

        @Override
        protected void initParams() {
            scale = 9 / 16f;
            computeSpace();
            width = DeviceUtils2.getScreenShortSide() - space;
            maxWidth = width;
            feedImgParams = FeedImgParams.createWithRatio(
                    width,
                    (int) (width * scale),
                    0,
                    scale
            ).withFlags(7);
            bottomOffset = ChannelDimens.videoBottomOffset;
        }

    }

    /**
     * Reuses the card layout with zero padding, so each of the two images is half of the short
     * side minus a 4 dp gap.
     */
    public class ZeroOffsetPicParams extends JijinCardPicParams {
        @Override
        public int computeSpace() {
            space = 0;
            return space;
        }
    }

    public class JijinCardPicParams extends AbsPicParamsGenerator {

        public JijinCardPicParams() {
            initParams();
        }

        @Override
        protected void initParams() {
            scale = ChannelDimens.imageRatio;
            computeSpace();
            width = DeviceUtils2.getScreenShortSide() - space;
            maxWidth = width;

            float cornerRadius = ChannelDimens.cornerRadius;


            // Two images per row split what is left after a 4 dp gap and the padding: with 1080,
            // 12 and 60 px this gives (1080 - 12 - 60) / 2 = 504.
            int imageWidth = (ScreenSizeHolder.smallerDimension - DeviceUtils2.dipToPx(4) - this.space) / 2;

            // No withFlags call here, so flags stay 0.
            feedImgParams =
                    FeedImgParams.createWithRatio(imageWidth,
                            Math.round(imageWidth * ChannelDimens.imageRatio),
                            cornerRadius,
                            this.scale
                    );
        }

        @Override
        public void refresh() {
            initParams();
        }

    }

    /**
     * Sizes a text column beside a right-hand image: maxWidth is the row width minus the image
     * width and a right margin.
     */
    public class RightPicParams extends SmallPicParams {

        public RightPicParams() {
            super();
            // initParams is virtual, so the base and SmallPicParams constructors have already run
            // this override; this call repeats it.
            initParams();
        }

        @Override
        protected void initParams() {
            super.initParams();
            int rightMargin = AppGlobals.getApplication().getResources()
                    .getDimensionPixelSize(R.dimen.biz_item_image_right_margin);
            // For example 1020 - 330 - 24 leaves 666 px for text.
            maxWidth = width - feedImgParams.imgWidth - rightMargin;
        }

        @Override
        public void refresh() {
            initParams();
        }

        @Override
        public int getMaxWidth() {
            return maxWidth;
        }
    }

    public class NewsMediaPicParams extends AbsPicParamsGenerator {

        private float ratio = 1 / 4f;

        public FeedImgParams smallParams;

        public NewsMediaPicParams() {
            // Field initializers run after the base constructor, so the initParams call from there
            // sees ratio as 0; this call then uses 1/4.
            initParams();
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        protected void initParams() {
            scale = 0.4878049F;
            computeSpace();
            width = DeviceUtils2.getScreenShortSide() - space;
            maxWidth = width;
            // At the 0.4878049 scale, a 1020 px width gives a height of (int) 497.56 = 497.
            feedImgParams = FeedImgParams.createWithRatio(
                    width,
                    (int) (width * this.scale),
                    ChannelDimens.cornerRadius,
                    this.scale);

            // The margin is read before the half width below depends on it.
            margin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.standard_margin);

            // Two half-width tiles share the margin: (1020 - 30) / 2 = 495 wide and (int) (495 ×
            // 0.25) = 123 high.
            int _w = (width - margin) / 2;
            smallParams = FeedImgParams.createWithRatio(
                    _w,
                    (int) (_w * ratio),
                    ChannelDimens.cornerRadius,
                    ratio);
        }

        @Override
        public void refresh() {
            initParams();
        }
    }
}
