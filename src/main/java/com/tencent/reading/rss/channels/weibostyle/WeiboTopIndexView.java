/*
 * Draws a rank badge: a number over an icon and a background, sized by the title font scale. The
 * constructor reads the base dimensions and inflates the layout. setTopIndex then shows the view,
 * rescales it when needed, and picks red or yellow artwork depending on the rank.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.basecomponent.base.font.FontUtils;

/**
 * 微博序号
 */
public class WeiboTopIndexView extends FrameLayout {
    /**
     * The four sizes are unscaled pixel values read once. Scaled copies go into layout params and
     * these stay unchanged, so repeated rescaling never compounds.
     */
    private int rootWidth;
    private int rootHeight;
    private int iconWidth;
    private int iconHeight;

    private View rootView;
    private IconFont iconView;
    private TextView indexText;

    public WeiboTopIndexView(Context context) {
        this(context, null);
    }

    public WeiboTopIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeiboTopIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadDimens();
        initViews(context);
    }

    /**
     * 读取尺寸等
     */
    private void loadDimens() {
        rootHeight = (int) getResources().getDimensionPixelSize(R.dimen.header_root_height);
        rootWidth = (int) getResources().getDimensionPixelSize(R.dimen.home_title_bar_height_line2);
        // The icon is square, using one dimension for both width and height.
        iconWidth = iconHeight = (int) getResources().getDimensionPixelSize(R.dimen.v6_icon_height_small);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.vg_top_index, this);
        // rootView is this view itself, so its layout params are the ones assigned by its parent.
        rootView = this;
        indexText = findViewById(R.id.rss_top_index_text);
        iconView = findViewById(R.id.rss_top_index_icon);
        FontUtils.applyTypeface(indexText);
    }

    /**
     * 根据字体大小调整尺寸
     */
    private void updateSize() {
        // Skips resizing when the current width already equals the scaled base width. For example,
        // rootWidth 100 with scale 1.2 gives 120, so a view already 120 wide keeps its params.
        // Before the first layout, getWidth is 0, so the resize runs.
        if (rootView.getWidth() == (int) (rootWidth * FontSizeSetting.getInstance().getTitleTextScale())) {
            return;
        }

        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        // Without layout params, for example before the view has been added to a parent, the badge
        // size is left alone but the icon is still resized.
        if (params != null) {
            params.width = (int) (rootWidth * FontSizeSetting.getInstance().getTitleTextScale());
            params.height = (int) (rootHeight * FontSizeSetting.getInstance().getTitleTextScale());

            rootView.setLayoutParams(params);
        }

        params = iconView.getLayoutParams();
        if (params != null) {
            params.width = (int) (iconWidth * FontSizeSetting.getInstance().getTitleTextScale());
            params.height = (int) (iconHeight * FontSizeSetting.getInstance().getTitleTextScale());

            iconView.setLayoutParams(params);
        }
    }

    /**
     * 设置指定数值作为置顶序号
     */
    public void setTopIndex(int index) {
        rootView.setVisibility(VISIBLE);
        updateSize();
        // The number's font size is scaled by the same factor and truncated to whole pixels.
        int mTopIndexFontSize = (int) (getResources().getDimensionPixelOffset(R.dimen.channel_list_item_top_index_font_size)
                * FontSizeSetting.getInstance().getTitleTextScale());
        indexText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTopIndexFontSize);

        // Ranks of 3 and below, including 0 and negatives, get white text on red. Higher ranks get
        // the colour resource on yellow.
        if (index <= 3) {
            indexText.setTextColor(Color.WHITE);
            iconView.setImageResource(R.drawable.weibo_top_index_red);
            rootView.setBackgroundResource(R.drawable.bg_top_index_red);
        } else {
            indexText.setTextColor(AppGlobals.getApplication().getResources().getColor(R.color.transparent_fc643c));
            iconView.setImageResource(R.drawable.weibo_top_index_yellow);
            rootView.setBackgroundResource(R.drawable.bg_top_index_yellow);
        }
        indexText.setText(String.valueOf(index));
    }

}
