/*
 * Renders a feed entry's title in one TextView. It switches between a bold "hot" style and the
 * layout's normal style, and can put a rank icon in front of the title for pinned entries. The
 * constructor loads the rank icon array and records the TextView's original typeface and line
 * spacing. bindTitle applies the style first, then reads the rank and sets the text built by
 * buildTitle.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.reading.R;
import com.tencent.reading.hotspot.feeds.SpotNewsTypeResolver;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.ui.view.CenteredImageSpan;

/**
 * 标题
 */
public class WeiboStyleTitleView extends FrameLayout {

    private TextView titleView;
    /**
     * Indexed by rank minus one, so rank 1 uses element 0. It is obtained once and kept for the
     * view's lifetime.
     */
    private TypedArray topIconArray;
    /**
     * The typeface and the two spacing values below are captured once from the inflated layout.
     * applyNormalStyle restores them, undoing the bold face and fixed spacing of applyHotStyle
     * when a reused view receives a normal item.
     */
    private Typeface normalTypeface;
    private float normalSpacingAdd;
    private float normalSpacingMult;


    public WeiboStyleTitleView(@NonNull Context context) {
        this(context, null);
    }

    public WeiboStyleTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeiboStyleTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTopIcons();
        initView();
    }

    /**
     * 获取Item的置顶序号
     */
    private static int getRank(Item item) {
        return ItemExtras.getTopIndex(item);
    }

    /**
     * 构造图文标题（文字前加置顶标签）
     */
    private CharSequence buildTitle(Item item, boolean isTop, int topIndex) {

        if (item == null) {
            return "";
        }

        CharSequence content;

        if (isTop) {
            //置顶
            String title = "topIndex" + " " + item.getTitle(); //占位文字+文章标题
            SpannableString ss = new SpannableString(title);

            content = ss;

            // For example, rank 10 reads element 9. The default -1 is returned when that element
            // holds no resource.
            int iconResId = topIconArray.getResourceId(topIndex - 1, -1);
            if (iconResId != -1) {
                CenteredImageSpan is = new CenteredImageSpan(this.getContext(), iconResId);
                ss.setSpan(is, 0, "topIndex".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } else {
            // For entries that are not pinned and that WeiboStyleTypeResolver recognises, a
            // non-empty abstract is shown instead of the title.
            if (WeiboStyleTypeResolver.getInstance().isWeiboStyleItem(item)) {
                CharSequence abstractTxt = item.getBstract();
                if (!TextUtils.isEmpty(abstractTxt)) {
                    return abstractTxt;
                }
            }

            content = item.getTitle();
        }

        return content;
    }

    private void initView() {
        View.inflate(getContext(), R.layout.view_weibo_style_title, this);
        titleView = findViewById(R.id.tv_weibo_style_title);
        normalTypeface = titleView.getTypeface();
        normalSpacingAdd = titleView.getLineSpacingExtra();
        normalSpacingMult = titleView.getLineSpacingMultiplier();
    }

    /**
     * 根据Item类型应用标题样式
     */
    private void applyStyle(Item item) {
        // Items with SpotNewsTypeResolver's special show type get the hot style; all other items
        // get the normal style.
        if (SpotNewsTypeResolver.getInstance().isSpecialShowType(item)) {
            applyHotStyle();
        } else {
            applyNormalStyle();
        }
    }

    private static boolean isTopIndex(int topIndex) {
        // Only ranks 1 through 10 count. A rank of 0, a negative rank or a rank of 11 and above
        // shows no icon.
        return topIndex > 0 && topIndex < 11;
    }

    private void loadTopIcons() {
        topIconArray = getResources().obtainTypedArray(R.array.weibo_style_top_icon_array);
    }

    private void applyHotStyle() {
        ListTitleTextLayoutParam params = EllipsizedTitleLayout.getInstance().getTitleParam();

        titleView.setMaxLines(params.maxLines);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Hot style uses 10px of extra line spacing with multiplier 1. Both styles share the
        // scaled text size and differ in typeface, spacing, and the maxLines and colour from their
        // layout params.
        titleView.setLineSpacing(10.0F, 1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ChannelDimens.getScaledTitleTextSize());
        titleView.setTextColor(params.textColor);
    }

    private void applyNormalStyle() {
        ListTitleTextLayoutParam params = WeiboTitleLayout.getInstance().getTitleParam();

        titleView.setMaxLines(params.maxLines);
        titleView.setTypeface(normalTypeface);
        titleView.setLineSpacing(normalSpacingAdd, normalSpacingMult);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ChannelDimens.getScaledTitleTextSize());
        titleView.setTextColor(params.textColor);
    }

    public void bindTitle(Item item, boolean needShowTopIcon) {
        System.currentTimeMillis();

        if (item == null) {
            return;
        }

        // The style is applied before the text so the text is measured with the right font and
        // line count.
        applyStyle(item);

        final int topIndex = getRank(item);
        // With needShowTopIcon true and rank 3, the value is 3, so buildTitle uses icon element 2.
        // With needShowTopIcon false, or with rank 12, the value is 0 and a plain title is shown.
        final int needShowTopIndex = needShowTopIcon && isTopIndex(topIndex) ? topIndex : 0;

        titleView.setText(buildTitle(item, needShowTopIndex > 0, needShowTopIndex));
    }

}
