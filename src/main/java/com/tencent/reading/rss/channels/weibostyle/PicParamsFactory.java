/*
 * Computes and caches pixel sizes for feed pictures laid out one, two or three across, plus
 * per-item long-picture sizes and compact sizes. One shared factory builds one sizing object per
 * column count when it is constructed. Holders look these up by span count and read width, height,
 * spacing and corner radius through the ItemStatus getters. Each grid size comes from the current
 * screen width minus twice the list's left padding and the gaps between columns, so refreshAll
 * must run after either of those changes. Compact sizes borrow the three-column width, so they are
 * only as current as that entry.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.res.Resources;
import android.util.SparseArray;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.weibo.ItemStatus;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.imagelib.FaceDimen;

public class PicParamsFactory {

    private static final PicParamsFactory instance = new PicParamsFactory();

    /**
     * Keyed by column count. The constructor fills keys 1, 2 and 3, and nothing else writes to
     * this map.
     */
    private SparseArray<ItemStatus> paramsByType = new SparseArray<>();

    /**
     * The sizing classes are non-static inner classes, so they are created here with this factory
     * as their enclosing instance. Each one computes its size immediately from the screen width at
     * that moment.
     */
    private PicParamsFactory() {
        paramsByType.put(1, new FullWidthPicParams());
        paramsByType.put(2, new TwoColumnPicParams());
        paramsByType.put(3, new ThreeColumnPicParams());
    }

    public static PicParamsFactory getInstance() {
        return instance;
    }


    /**
     * Looks up the shared sizing object for 1, 2 or 3 columns. Any other count throws in
     * debuggable builds; in release builds it looks up key 0 instead.
     */
    public ItemStatus getParams(int spanCount) {
        ItemStatus params = paramsByType.get(spanCount);
        if (params == null) {
            if (MobileUtil.isDebuggable()) {
                throw new NullPointerException("spanCount beyond support");
            }
            params = paramsByType.get(0);
        }
        return params;
    }

    /**
     * Recomputes each registered size in place, so holders that keep a reference to one see the
     * new values. Objects made by createLongPicParams or createCompactParams are not in the map
     * and are not refreshed here.
     */
    public void refreshAll() {
        int size = paramsByType.size();
        for (int i = 0; i < size; i++) {
            ItemStatus params = paramsByType.valueAt(i);
            if (params != null) {
                params.reset();
            }
        }
    }

    /**
     * A new object per item, because the long-picture width depends on that item's own image
     * proportions.
     */
    public static LongPicParams createLongPicParams(Item item) {
        return new LongPicParams(item);
    }

    /**
     * Returns a fresh object on every call; callers cache it themselves, as the long-picture
     * holder does.
     */
    public CompactPicParams createCompactParams() {
        return new CompactPicParams();
    }

    public class FullWidthPicParams extends AbsPicParams {

        public FullWidthPicParams() {
            super();
            computeSize();
        }

        /**
         * Width spans the screen less the padding, and height keeps a fixed ratio. With a 1080 px
         * screen and 48 px of padding, width is 1032 and height is (int)(1032 × 0.5632184) = 581.
         */
        private void computeSize() {
            padding = getPadding();
            scale = 0.5632184f;
            int screenWidth = MobileUtil.getScreenWidth();
            width = screenWidth - padding;
            height = (int) (width * scale);
        }

        @Override
        public void reset() {
            computeSize();
        }

    }

    public class TwoColumnPicParams extends AbsPicParams {

        public TwoColumnPicParams() {
            super();
            computeSize();
        }

        /**
         * Two square cells share the screen less the padding and one gap, and integer division
         * drops any leftover pixel. With a 1080 px screen, 48 px of padding and a 15 px gap, width
         * = (1080 − 15 − 48) / 2 = 508, and height is also 508.
         */
        private void computeSize() {
            scale = 1f;
            padding = getPadding();
            space = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.Dimens.dp5);
            int screenWidth = MobileUtil.getScreenWidth();
            screenWidth = screenWidth - space - padding;
            width = screenWidth / 2;
            height = (int) (width * scale);
        }

        @Override
        public void reset() {
            computeSize();
        }


    }

    public class ThreeColumnPicParams extends AbsPicParams {

        public ThreeColumnPicParams() {
            super();
            computeSize();
        }

        /**
         * Three square cells with two gaps. With a 1080 px screen, 48 px of padding and a 12 px
         * gap, width = (1080 − 24 − 48) / 3 = 336, and height is also 336.
         */
        private void computeSize() {
            scale = 1f;
            padding = getPadding();
            space = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.Dimens.dp4);
            int screenWidth = MobileUtil.getScreenWidth();
            screenWidth = screenWidth - space * 2 - padding;
            width = screenWidth / 3;
            height = (int) (width * scale);
        }

        @Override
        public void reset() {
            computeSize();
        }

    }

    /**
     * Construction first runs the three-column computeSize through super() and then this class's
     * own computeSize, which overwrites those results. Both methods are private, so neither
     * overrides the other, and reset here recomputes only the compact size.
     */
    public class CompactPicParams extends ThreeColumnPicParams {

        public CompactPicParams() {
            super();
            computeSize();
        }

        /**
         * Takes the width of the shared three-column entry and a shorter height: a 336 px width
         * gives a height of (int)(336 × 0.72897196) = 244. Call reset after refreshAll to pick up
         * a new three-column width.
         */
        private void computeSize() {
            ItemStatus source = PicParamsFactory.getInstance().getParams(3);
            scale = 0.72897196f;
            padding = getPadding();
            space = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.Dimens.dp4);
            width = source.getPlayCount();
            height = (int) (width * scale);
        }

        @Override
        public void reset() {
            computeSize();
        }
    }

    /**
     * Starts from the list's fixed long-picture size. If item is null, or its first thumbnail has
     * no usable dimensions, those defaults stay.
     */
    static class LongPicParams implements ItemStatus {

        private int width = ListDimens.longPicWidth;
        private int height = ListDimens.longPicHeight;

        public LongPicParams(Item item) {
            if (item == null) {
                return;
            }
            FaceDimen dimen = ItemTypeUtils.getFaceDimen(item, ItemTypeUtils.getThumbnail(item, 0));
            //有宽高比例信息
            if (dimen != null && dimen.isAvaliable()) {
                // Height is pinned to the dp230 resource and width scales with the image's
                // width-to-height ratio: a ratio of 1.5 with a 690 px height gives a width of
                // 1035. If the resource lookup throws, height is never assigned and both defaults
                // stay.
                try {
                    float originalScale = dimen.getRealWidth() / dimen.getRealHeight();
                    height = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.Dimens.dp230);
                    width = (int) (originalScale * height);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getPlayCount() {
            return width;
        }

        @Override
        public int getRowCount() {
            return height;
        }

        /**
         * Returns the list's corner radius constant, the same value the grid sizes return through
         * their radius field.
         */
        @Override
        public float getRatio() {
            return ListDimens.imageCornerRadius;
        }

        /**
         * Always 0, since no spacing value is kept for long pictures.
         */
        @Override
        public int getColumnCount() {
            return 0;
        }

        @Override
        public void reset() {
            //do nothing
        }

        @Override
        public String toString() {
            return "LongPicParamsGenerator{" +
                    "mFinalWidth=" + width +
                    ", mFinalHeight=" + height +
                    '}';
        }
    }

    /**
     * Shared fields and getters for the grid sizes. Subclasses fill width, height, padding and
     * space in their own computeSize, and getColumnCount returns the gap between cells.
     */
    abstract class AbsPicParams implements ItemStatus {

        protected float scale = 1f;
        protected int width, height, padding, space;
        protected float radius = ListDimens.imageCornerRadius;

        /**
         * Twice the list's left padding, truncated to whole pixels, used as the total horizontal
         * inset.
         */
        protected int getPadding() {
            return (int) (SkinManager.getInstance().getDimension(MainBaseResources.Dimens.cy_list_item_padding_left) * 2);
        }

        @Override
        public int getPlayCount() {
            return width;
        }

        @Override
        public int getRowCount() {
            return height;
        }

        @Override
        public float getRatio() {
            return radius;
        }

        @Override
        public int getColumnCount() {
            return space;
        }

        @Override
        public String toString() {
            return "AbsWeiboStylePicParamsGeneractor{" +
                    "scale=" + scale +
                    ", width=" + width +
                    ", height=" + height +
                    ", space=" + space +
                    ", radius=" + radius +
                    '}';
        }
    }

}
