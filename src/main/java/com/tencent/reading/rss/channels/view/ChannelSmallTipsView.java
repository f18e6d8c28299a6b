/*
 * Shows a compact tip badge: an icon-font glyph beside a text label, inflated by every
 * constructor, with an optional background drawable and padding chosen by a shape code. The
 * setTextAndIcon overloads fill in defaults and all end in the five-argument Drawable form. The
 * defaults are icon color #ccffffff, the ChannelDimens top-corner background and shape 0. That
 * form shows or hides the icon and text independently. setTextSize applies one dimension to both
 * label and icon.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.utils.AppGlobals;

public class ChannelSmallTipsView extends ConstraintLayout implements ITipsView {
    /**
     * Drawable resource ids offered to callers as background choices.
     */
    public static final int ICON_TIP_A = R.drawable.article_tip_icon_a;
    public static final int ICON_TIP_B = R.drawable.article_tip_icon_b;
    public static final int ICON_TIP_C = R.drawable.article_tip_icon_c;
    private IconFont iconFont;
    private Context context;
    private TextView textView;
    /**
     * Both paddings are read once in init. Shape 0 uses paddingH left and right and paddingV top
     * and bottom; shape 1 uses paddingV on all four sides.
     */
    private int paddingV;
    private int paddingH;

    public ChannelSmallTipsView(Context context) {
        super(context);
        init(context);
    }

    public ChannelSmallTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChannelSmallTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with attachToRoot true, so the layout's views become children of this
        // ConstraintLayout and the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.common_small_action_tips_view, this, true);
        iconFont = findViewById(R.id.icon_bar_item_icon);
        textView = findViewById(R.id.icon_bar_item_text);
        paddingH = this.context.getResources().getDimensionPixelOffset(2131166310);
        paddingV = this.context.getResources().getDimensionPixelOffset(2131166313);
    }

    private void setBackgroundAndShape(Drawable drawable, @ChannelSmallTipsView.shape int shape) {
        setBackground(drawable);
        setShape(shape);
    }

    // 0：横竖内边距不同；1：四边内边距相同；其他：无内边距
    private void setShape(@ChannelSmallTipsView.shape int shape) {
        if (shape == 0) {
            setPadding(paddingH, paddingV, paddingH, paddingV);
        } else if (shape == 1) {
            setPadding(paddingV, paddingV, paddingV, paddingV);
        } else {
            setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void setTextAndIcon(String text, @StringRes int iconCode) {
        // Default icon color is white with 0xcc alpha.
        setTextAndIcon(text, iconCode, Color.parseColor("#ccffffff"));
    }

    public void setTextAndIcon(String text, @StringRes int iconCode, @ColorInt int iconColor) {
        setTextAndIcon(text, iconCode, iconColor, ChannelDimens.getTopCornerBackground(), 0);
    }

    public void setTextAndIcon(String text, @StringRes int iconCode, @DrawableRes int drawableId,
                               @ChannelSmallTipsView.shape int shape) {
        setTextAndIcon(text, iconCode, Color.parseColor("#ccffffff"), drawableId, shape);
    }

    public void setTextAndIcon(String text, @StringRes int iconCode, @ColorInt int iconColor,
                               @DrawableRes int drawableId, @ChannelSmallTipsView.shape int shape) {
        setTextAndIcon(text, iconCode, iconColor,
                AppGlobals.getApplication().getResources().getDrawable(drawableId), shape);
    }

    public void setTextAndIcon(String text, @StringRes int iconCode,
                               Drawable drawable, @ChannelSmallTipsView.shape int shape) {
        setTextAndIcon(text, iconCode, Color.parseColor("#ccffffff"), drawable, shape);
    }

    /**
     * @param text      提示文案
     * @param iconCode  icon 编码{@linkplain R.string}
     * @param iconColor iconcolor @ColorInt
     * @param drawable  背景
     * @param shape     形状{@linkplain shape}
     */
    public void setTextAndIcon(String text, @StringRes int iconCode, @ColorInt int iconColor,
                               Drawable drawable, @ChannelSmallTipsView.shape int shape) {
        // A null drawable leaves the current background and padding untouched, so the shape
        // argument is ignored too.
        if (drawable != null) {
            setBackgroundAndShape(drawable, shape);
        }
        // An iconCode of -1 hides the icon. Any other value is read as a string resource through
        // the application and passed as both icon codes.
        if (iconCode == -1) {
            iconFont.setVisibility(GONE);
        } else {
            iconFont.setVisibility(VISIBLE);
            String code = AppGlobals.getApplication().getString(iconCode);
            iconFont.setIconCodeAndColor(code, code, iconColor);
        }

        // Null or empty text hides the label.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * 设置字体大小
     */
    public void setTextSize(int dimentionId) {
        // Text and icon get the same pixel size; the pixel unit keeps the text size from being
        // scaled again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(dimentionId));
        iconFont.setIconSize(getContext().getResources().getDimensionPixelSize(dimentionId));
    }

    /**
     * 形状
     */
    public @interface shape {
    }
}
