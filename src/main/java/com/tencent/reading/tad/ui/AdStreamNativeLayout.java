/*
 * Builds a native stream ad row and, on each layout pass, decides where the description text sits
 * relative to the title and the right-aligned image. initViews inflates the layout and sizes the
 * image. onLayout measures the image, title and description. It then picks a narrow arrangement
 * (description under the title, left of the image) or a wide one (description under the title or
 * the image, at full width), rewrites their RelativeLayout params and posts a requestLayout.
 * lastLayoutHeight remembers the text height already handled, so the posted pass falls through to
 * a plain super.onLayout. setData does nothing here.
 */
package com.tencent.reading.tad.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.fresco.drawee.generic.GenericDraweeHierarchy;
import com.tencent.fresco.drawee.generic.GenericDraweeHierarchyBuilder;
import com.tencent.fresco.drawee.view.GenericDraweeView;
import com.tencent.reading.R;
import com.tencent.reading.rss.channels.adapters.item.AdLayoutConfig;
import com.tencent.reading.system.Application;
import com.tencent.reading.tad.data.StreamItem;

public class AdStreamNativeLayout extends AdStreamLayout {
    /**
     * Pixel offsets read once from the application resources when the class loads.
     * titleBottomMargin is added to the measured text height and is also the gap between title and
     * description in narrow mode.
     */
    private static final int titleBottomMargin = Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.list_title_bottom_margin);
    private static final int picTitleRightMargin = Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.pic_channel_title_right_margin);
    /**
     * Gap above the description in wide mode.
     */
    private static final int stackedTopMargin = DensityUtils.dpToPx(5);
    /**
     * Text height the current arrangement was computed for; 0 means no arrangement has been
     * applied yet.
     */
    private int lastLayoutHeight = 0;

    public AdStreamNativeLayout(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.stream_ad_native_rss;
    }

    @Override
    protected void initViews() {
        this.rootView = inflate(this.context, getLayoutResource(), this);

        this.echelonImage = (GenericDraweeView) findViewById(R.id.list_item_echelonimage);
        // When the layout has no image view, all image setup is skipped.
        if (this.echelonImage != null) {
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setPlaceholderImage(AdLayoutConfig.getPlaceholder(1))
                    .build();
            this.echelonImage.setHierarchy(hierarchy);
            // The image's size comes from AdLayoutConfig rather than the XML. Aligning it to the
            // parent's right edge lets the description be placed LEFT_OF it in narrow mode.
            ViewGroup.LayoutParams lp = echelonImage.getLayoutParams();
            lp.width = AdLayoutConfig.photoWidth;
            lp.height = AdLayoutConfig.echelonHeight;
            if (lp instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            echelonImage.setLayoutParams(lp);
            echelonImage.setDisableRequestLayout(true);
        }
    }

    @Override
    public void setData(final StreamItem si) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 下面是分别处理了Narrow模式和Wide模式
        //     Narrow模式：使用相对布局，尽量把textview居中
        //     Wide模式：把描述view放到图片或标题下面

        // 当前的数据高度
        int stackHeight = 0;
        // The stack height is simply the image height; it stays 0 without an image.
        if (this.echelonImage != null) {
            stackHeight += this.echelonImage.getMeasuredHeight();
        }

        int textHeight = 0;
        int titleHeight = 0;
        int textLines = 0;
        if (this.titleView != null) {
            titleHeight = this.titleView.getMeasuredHeight();
            textHeight += titleHeight;
            // Line count is read here because a three-line title forces wide mode below.
            textLines = this.titleView.getLineCount();
        }
        if (this.descriptionView != null) {
            textHeight += this.descriptionView.getMeasuredHeight();
        }
        textHeight += titleBottomMargin;

        // 如果和上次的高度相同，则说明已经处理过了，不需要在处理，否则会反复
        if (lastLayoutHeight == textHeight) {
            super.onLayout(changed, l, t, r, b);
            return;
        }

        // Rearranging needs all three views, because their ids and params are used below.
        if (this.titleView == null || this.descriptionView == null || this.echelonImage == null) {
            return;
        }

        RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        RelativeLayout.LayoutParams descLp = (RelativeLayout.LayoutParams) descriptionView.getLayoutParams();

        // 文字高度不超过图片高度加10dp且标题不是3行时，描述放在标题下方、图片左侧
        if (textHeight <= stackHeight + DensityUtils.dpToPx(10) & textLines != 3) {
            titleLp.topMargin = (stackHeight - textHeight) / 2;
            if (titleLp.topMargin <= 0) {
                titleLp.topMargin = 0;
            }
            // desc 切换narrow模式
            descLp.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            descLp.addRule(RelativeLayout.BELOW, this.titleView.getId());
            descLp.addRule(RelativeLayout.LEFT_OF, this.echelonImage.getId());
            descLp.rightMargin = picTitleRightMargin;
            descLp.topMargin = titleBottomMargin;
        } else {
            // In wide mode only the title is centred against the image. Example: image 200, title
            // 120 gives a top margin of 40.
            titleLp.topMargin = (stackHeight - titleHeight) / 2;
            if (titleLp.topMargin <= 0) {
                titleLp.topMargin = 0;
            }
            // desc 切换wide模式
            descLp.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            // A title taller than the image already extends below it, so the description follows
            // the title. Otherwise it follows the image, so the two do not overlap.
            if (titleHeight > stackHeight) {
                descLp.addRule(RelativeLayout.BELOW, this.titleView.getId());
            } else {
                descLp.addRule(RelativeLayout.BELOW, this.echelonImage.getId());
            }
            // Clearing LEFT_OF lets the description span the full row width.
            descLp.addRule(RelativeLayout.LEFT_OF, 0);
            descLp.rightMargin = 0;
            descLp.topMargin = stackedTopMargin; // 图片和html描述之间的空白
        }
        titleView.setLayoutParams(titleLp);
        descriptionView.setLayoutParams(descLp);
        lastLayoutHeight = textHeight;

        // Params changed inside onLayout only take effect on a later pass, so a relayout is
        // posted. That pass sees lastLayoutHeight equal to textHeight and just calls
        // super.onLayout.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }
}
