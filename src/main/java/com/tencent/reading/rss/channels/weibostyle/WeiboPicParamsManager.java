/*
 * Computes pixel sizes for image grids in the list. It keeps one precomputed spec each for one,
 * two and three columns, plus a compact variant that reuses the three-column width with a shorter
 * height, and a per-item spec for long images. Column widths come from the screen's short side
 * minus a doubled padding dimension and the gaps between cells, and heights follow from a fixed
 * scale. The shared specs are built once in the constructor and change only when resetParams()
 * asks each one to recompute through apply().
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.res.Resources;
import android.util.SparseArray;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.weibo.view.GridLayoutSpec;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.FaceDimen;

/**
 * 工具用于列表中，图片列表的布局参数
 *
 *
 */
public class WeiboPicParamsManager {
    private static final WeiboPicParamsManager instance = new WeiboPicParamsManager();
    private SparseArray<GridLayoutSpec> paramsBySpan;


    private WeiboPicParamsManager() {
        // Keys are column counts, and getParams supports only these three.
        paramsBySpan = new SparseArray<>();
        paramsBySpan.put(1, new SingleColumnParams());
        paramsBySpan.put(2, new DoubleColumnParams());
        paramsBySpan.put(3, new TripleColumnParams());
    }


    /**
     * Builds a fresh spec on each call, because its size depends on the item's first image.
     */
    public static LongPicParams newLongPicParams(Item item) {
        return new LongPicParams(item);
    }

    public static WeiboPicParamsManager getInstance() {
        return instance;
    }


    public GridLayoutSpec getParams(int spanCount) {
        GridLayoutSpec params = paramsBySpan.get(spanCount);
        if (params == null) {
            // In debuggable builds, any span count other than 1, 2 or 3 throws here immediately.
            if (DeviceUtils2.isDebuggable()) {
                throw new NullPointerException("spanCount beyond support");
            }
            params = paramsBySpan.get(0);
        }
        return params;
    }


    public CompactTripleColumnParams newCompactParams() {
        // Returns a new instance on each call. Its constructor reads the shared three-column spec,
        // so it sizes itself from whatever that spec last computed.
        return new CompactTripleColumnParams();
    }


    public void resetParams() {
        // Recomputes each registered spec from the current screen size and resources. Compact and
        // long-image specs are separate objects and are not touched here.
        int size = paramsBySpan.size();
        for (int i = 0; i < size; i++) {
            GridLayoutSpec params = paramsBySpan.valueAt(i);
            if (params != null) {
                params.apply();
            }
        }

    }


    /**
     * 根据不同的列数，计算参数
     * -- 一列
     * -- 两列
     * -- 三列
     */
    abstract class BasePicParams implements GridLayoutSpec {

        /**
         * These are filled by each subclass's computeSizes(). space stays 0 in the single-column
         * spec, which has no gaps.
         */
        protected int width, height, space, padding;
        protected float scale = 1f, radius = ChannelDimens.cornerRadius;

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

        @Override
        public float getRatio() {
            return radius;
        }

        @Override
        public int getMargin() {
            return width;
        }

        @Override
        public int getWidth() {
            return height;
        }

        @Override
        public int getHeight() {
            return space;
        }

        protected int getPadding() {
            // Total horizontal padding: the skin dimension counted once for each side, then
            // truncated to int.
            return (int) (SkinManager.getInstance().getDimension(2131165529) * 2);
        }

    }

    /**
     * 单列布局的尺寸计算
     */
    public class SingleColumnParams extends BasePicParams {
        public SingleColumnParams() {
            computeSizes();
        }

        private void computeSizes() {
            padding = getPadding();
            scale = 0.5632184f;
            // With a 1080 px short side and 60 px padding, the width is 1020 and the height is
            // (int)(1020 × 0.5632184) = 574.
            width = DeviceUtils2.getScreenShortSide() - padding;
            height = (int) (width * scale);
        }

        @Override
        public void apply() {
            computeSizes();
        }
    }

    /**
     * 两列布局的尺寸计算
     */
    public class DoubleColumnParams extends BasePicParams {
        public DoubleColumnParams() {
            computeSizes();
        }

        private void computeSizes() {
            scale = 1f;

            padding = getPadding();
            space = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165906);
            // Two cells share the width left after padding and one gap. For example, (1080 - 60 -
            // 20) / 2 = 500, and with scale 1 each cell is square.
            width = (DeviceUtils2.getScreenShortSide() - padding - space) / 2;

            height = (int) (width * scale);
        }

        @Override
        public void apply() {
            computeSizes();
        }
    }

    /**
     * 三列布局的尺寸计算
     */
    public class TripleColumnParams extends BasePicParams {
        public TripleColumnParams() {
            computeSizes();
        }

        private void computeSizes() {
            scale = 1f;

            padding = getPadding();
            space = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165894);
            // Three cells and two gaps. Integer division drops the remainder, for example (1080 -
            // 60 - 40) / 3 = 326.
            width = (DeviceUtils2.getScreenShortSide() - padding - space * 2) / 3;

            height = (int) (width * scale);
        }

        @Override
        public void apply() {
            computeSizes();
        }
    }

    /**
     * 压缩列布局的尺寸计算，宽度取三列布局的宽度
     */
    public class CompactTripleColumnParams extends TripleColumnParams {
        public CompactTripleColumnParams() {
            // The superclass constructor has already run TripleColumnParams' private
            // computeSizes(). This call overwrites those values with the compact ones.
            computeSizes();
        }

        private void computeSizes() {
            GridLayoutSpec params = WeiboPicParamsManager.getInstance().getParams(3);
            scale = 0.72897196f;
            padding = getPadding();
            space = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165894);
            // The width comes from the shared three-column spec's getMargin(), which returns that
            // spec's width field. With a 326 px width, the height is (int)(326 × 0.72897196) =
            // 237.
            width = params.getMargin();
            height = (int) (width * scale);
        }

        @Override
        public void apply() {
            computeSizes();
        }
    }


    /**
     * 处理长图的尺寸计算
     *
     * 高度固定，宽度按原图的宽高比计算
     */
    static class LongPicParams implements GridLayoutSpec {
        private int mFinalWidth = ChannelDimens.cardHeight;
        private int mFinalHeight = ChannelDimens.cardRadiusPx;

        public LongPicParams(Item item) {
            if (item == null) {
                return;
            }
            // Sizes come from the first thumbnail's recorded dimensions. A null item or
            // unavailable dimensions leave the field defaults in place.
            FaceDimen faceDimen = ArticleUtils.getFaceDimen(item, ArticleUtils.getThumbnail(item, 0));

            if (faceDimen == null || !faceDimen.isAvaliable()) {
                return;
            }
            try {
                float ratio = faceDimen.getRealWidth() / faceDimen.getRealHeight();
                // The height is a fixed dimension and the width follows the image's
                // width-to-height ratio, truncated. If the resource lookup throws, both fields
                // keep their defaults.
                mFinalHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165746);
                mFinalWidth = (int) (ratio * mFinalHeight);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        }

        @Override
        public String toString() {
            return "LongPicParamsGenerator{" +
                    "mFinalWidth=" + mFinalWidth +
                    ", mFinalHeight=" + mFinalHeight +
                    '}';
        }

        @Override
        public void apply() {

        }

        @Override
        public float getRatio() {
            return ChannelDimens.cornerRadius;
        }

        @Override
        public int getMargin() {
            return mFinalWidth;
        }

        @Override
        public int getWidth() {
            return mFinalHeight;
        }

        @Override
        public int getHeight() {
            return 0;
        }
    }

}
