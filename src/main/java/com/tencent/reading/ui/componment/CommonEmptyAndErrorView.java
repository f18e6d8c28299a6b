/*
 * Builds an empty or error page in code. initViews creates an icon, a big title, a tips line and a
 * hidden button as one vertically packed, horizontally centered chain. Every visibility change is
 * written into the shared ConstraintSet and reaches the children only through applyTo. init reads
 * the XML attributes and picks which of those views show; hiding the icon adds a second chain made
 * of a no-video icon and a failure text. setStatus switches between that second chain (status 1)
 * and the first chain filled with an error title and network error icon (statuses 2 and 3);
 * immerse mode turns status 1 into status 3.
 */
package com.tencent.reading.ui.componment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.reading.R;

/**
 * 缺省页（错误页面）通用布局类EmptyAndErrorView,
 * 目前配置为默认icon、标题、描述、dash button （default hide）
 *
 */

public class CommonEmptyAndErrorView extends ConstraintLayout {

    /**
     * The default icon; showErrorState reuses it for the network error image.
     */
    private ImageView icon;
    /**
     * errorIcon and errorText stay null until addErrorViews runs, which is why showErrorState and
     * setStatus check errorIcon before touching the failure views.
     */
    private ImageView errorIcon;
    private TextView bigWordView;
    private TextView tipsView;
    private TextView errorText;
    private boolean immerseMode;//是否为沉浸模式下的错误页面

    /**
     * Holds the constraints for every child; changes made here have no effect until applyTo(this)
     * is called.
     */
    private ConstraintSet constraintSet;

    public CommonEmptyAndErrorView(Context context) {
        this(context, null);
    }

    public CommonEmptyAndErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEmptyAndErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Needs constraintSet to exist already, which is why init creates it before calling this.
     */
    private void initViews(Context context) {
        icon = new ImageView(context);
        icon.setId(androidx.core.R.id.icon);
        addView(icon);

        constraintSet.constrainWidth(R.id.icon, context.getResources().getDimensionPixelSize(R.dimen.main_erroricon_width));
        constraintSet.constrainHeight(R.id.icon, context.getResources().getDimensionPixelSize(R.dimen.main_erroricon_height));

        bigWordView = new TextView(context);
        bigWordView.setId(R.id.error_text);
        bigWordView.setTextColor(0xff424254);
        // This overload takes scaled pixels, while the button below passes a pixel unit because
        // its size is read as a pixel dimension.
        bigWordView.setTextSize(26.7f);
        addView(bigWordView);

        constraintSet.constrainWidth(R.id.error_text, ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainHeight(R.id.error_text, ConstraintSet.WRAP_CONTENT);

        tipsView = new TextView(context);
        tipsView.setId(R.id.tips_text);
        tipsView.setTextSize(14.7f);
        tipsView.setTextColor(0xff989898);
        addView(tipsView);

        constraintSet.constrainWidth(R.id.tips_text, ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainHeight(R.id.tips_text, ConstraintSet.WRAP_CONTENT);

        TextView tokenButton = new TextView(context);
        tokenButton.setId(R.id.token_button);
        tokenButton.setTextColor(0xffffffff);
        tokenButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.main_dash_button_text));
        tokenButton.setGravity(Gravity.CENTER);
        tokenButton.setIncludeFontPadding(false);
        tokenButton.setLines(1);
        tokenButton.setBackgroundResource(R.drawable.bg_corner_button_highlight_4dp);
        addView(tokenButton);

        constraintSet.constrainWidth(R.id.token_button, context.getResources().getDimensionPixelSize(R.dimen.main_dash_button_width));
        constraintSet.constrainHeight(R.id.token_button, context.getResources().getDimensionPixelSize(R.dimen.main_dash_button_height));

        constraintSet.centerHorizontally(R.id.icon, ConstraintSet.PARENT_ID);
        constraintSet.centerHorizontally(R.id.error_text, ConstraintSet.PARENT_ID);
        constraintSet.centerHorizontally(R.id.tips_text, ConstraintSet.PARENT_ID);
        constraintSet.centerHorizontally(R.id.token_button, ConstraintSet.PARENT_ID);
        // The four views form one packed chain between the parent's top and bottom, so they stay
        // together as a block; any view set to GONE drops out of the block.
        constraintSet.createVerticalChain(ConstraintSet.PARENT_ID, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, new int[]{R.id.icon, R.id.error_text, R.id.tips_text, R.id.token_button}, null, ConstraintSet.CHAIN_PACKED);
        // The button starts hidden, and no code in this class shows it again.
        constraintSet.setVisibility(R.id.token_button, GONE);

        // Spacing comes from bottom margins on the icon and title and a top margin on the button.
        constraintSet.setMargin(R.id.icon, ConstraintSet.BOTTOM, context.getResources().getDimensionPixelSize(R.dimen.main_erroricon_top));
        constraintSet.setMargin(R.id.error_text, ConstraintSet.BOTTOM, context.getResources().getDimensionPixelSize(R.dimen.main_errortext_top));
        constraintSet.setMargin(R.id.token_button, ConstraintSet.TOP, context.getResources().getDimensionPixelSize(R.dimen.main_dash_button_top));
        // A bias of 0.25 on the chain's first view puts about a quarter of the free vertical space
        // above the block and the rest below it.
        constraintSet.setVerticalBias(R.id.icon, 0.25f);
    }

    private void init(Context context, AttributeSet attrs) {
        // Created before initViews because that method writes its constraints into it.
        constraintSet = new ConstraintSet();
        initViews(context);

        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.CommonEmptyAndErrorView);
        String message = typeArray.getString(R.styleable.CommonEmptyAndErrorView_emptyInfoTips);
        boolean showBigWord = typeArray.getBoolean(R.styleable.CommonEmptyAndErrorView_emptyInfoShowBigWord, false);
        String bigWord = typeArray.getString(R.styleable.CommonEmptyAndErrorView_bigWord);
        // The icon shows unless the attribute says otherwise, while the big title shows only when
        // emptyInfoShowBigWord is true.
        boolean showIcon = typeArray.getBoolean(R.styleable.CommonEmptyAndErrorView_emptyInfoShowIcon, true);
        Drawable iconRes = typeArray.getDrawable(R.styleable.CommonEmptyAndErrorView_emptyInfoIcon);
        typeArray.recycle();

        if (showBigWord) {
            bigWordView.setText(bigWord);
        } else {
            constraintSet.setVisibility(R.id.error_text, GONE);
        }
        if (showIcon) {
            icon.setImageDrawable(iconRes);
        } else {
            constraintSet.setVisibility(R.id.icon, GONE);
            // With the icon hidden, the no-video icon and failure text are added in its place as
            // their own packed chain.
            addErrorViews(context);
        }
        tipsView.setText(message);
        // A single applyTo commits the constraints from initViews, from addErrorViews and from the
        // choices above.
        constraintSet.applyTo(this);
    }

    private void showErrorState(int resId) {
        bigWordView.setText(getResources().getString(R.string.loadingview_error_title));
        icon.setImageResource(R.drawable.bg_network_error);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String text = getResources().getString(resId);
        ssb.append(text);
        // Only the last two characters get the highlight color. Math.max keeps the start at 0 for
        // shorter strings: a 1-character string is colored whole, and an empty one not at all.
        ssb.setSpan(new ForegroundColorSpan(0xffff4a2d), Math.max(0, ssb.length() - 2), ssb.length(), 0);

        setTips(ssb);

        // The title and icon are switched back on, since status 1 or the attributes may have
        // hidden them.
        constraintSet.setVisibility(bigWordView.getId(), VISIBLE);
        constraintSet.setVisibility(icon.getId(), VISIBLE);

        // The failure views exist only if addErrorViews has run; when they do, they are hidden so
        // they do not overlap the main block.
        if (errorIcon != null) {
            constraintSet.setVisibility(errorIcon.getId(), GONE);
            constraintSet.setVisibility(errorText.getId(), GONE);
        }
        constraintSet.applyTo(this);
    }

    private void addErrorViews(Context context) {
        errorIcon = new ImageView(context);
        errorIcon.setId(R.id.error_icon);
        errorIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        errorIcon.setImageResource(R.drawable.bg_no_video);
        addView(errorIcon);
        constraintSet.constrainWidth(R.id.error_icon, context.getResources().getDimensionPixelSize(R.dimen.main_failicon_width));
        constraintSet.constrainHeight(R.id.error_icon, context.getResources().getDimensionPixelSize(R.dimen.main_failicon_height));

        errorText = new TextView(context);
        errorText.setId(R.id.error_tips);
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.main_failtext_size));
        errorText.setTextColor(0xff999999);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String text = getResources().getString(R.string.loadingview_failtext);
        ssb.append(text);
        ssb.setSpan(new ForegroundColorSpan(0xffff4a2d), Math.max(0, ssb.length() - 2), ssb.length(), 0);
        errorText.setText(ssb);
        addView(errorText);
        constraintSet.constrainWidth(R.id.error_tips, ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainHeight(R.id.error_tips, ConstraintSet.WRAP_CONTENT);

        constraintSet.centerHorizontally(R.id.error_icon, ConstraintSet.PARENT_ID);
        constraintSet.centerHorizontally(R.id.error_tips, ConstraintSet.PARENT_ID);
        // This chain is anchored to the same parent edges as the main chain, so both would take
        // the same centered area; setStatus hides one set while it shows the other.
        constraintSet.createVerticalChain(ConstraintSet.PARENT_ID, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, new int[]{R.id.error_icon, R.id.error_tips}, null, ConstraintSet.CHAIN_PACKED);

        // The failure text sits below its icon by a top margin; the icon itself has no margin.
        constraintSet.setMargin(R.id.error_tips, ConstraintSet.TOP, context.getResources().getDimensionPixelSize(R.dimen.main_failtext_top));
    }

    public void setBigWordStr(CharSequence cs) {
        bigWordView.setText(cs);
    }

    public void setIconRes(int resId) {
        icon.setImageResource(resId);
    }

    /**
     * set current view is immerse mode
     * this will change normal mode to error mode
     * @param flag true inmerse mode , false not.
     */
    public void setImmerseMode(boolean flag) {
        // The flag is only stored; it changes what later setStatus calls show, not what is on
        // screen now.
        immerseMode = flag;
    }

    /**
     * set show the big word
     * @param showBigWord 是否显示大字体标题
     */
    public void setShowBigWord(boolean showBigWord) {
        // Each of these setters applies the whole constraint set again, so any other pending
        // changes in it take effect as well.
        constraintSet.setVisibility(R.id.error_text, showBigWord ? VISIBLE : GONE);
        constraintSet.applyTo(this);
    }

    /**
     * set the icon is show
     * @param showIcon 是否显示图标（默认显示）
     */
    public void setShowIcon(boolean showIcon) {
        constraintSet.setVisibility(R.id.icon, showIcon ? VISIBLE : GONE);
        constraintSet.applyTo(this);
    }

    public void setTips(CharSequence cs) {
        tipsView.setText(cs);
        // Status 1 hides the tips line; setting new tips shows it again, with an applyTo only when
        // the view is not already visible.
        if (tipsView.getVisibility() != VISIBLE) {
            constraintSet.setVisibility(R.id.tips_text, VISIBLE);
            constraintSet.applyTo(this);
        }
    }

    public void setTipsColor(int color) {
        tipsView.setTextColor(color);
    }

    public void setStatus(@ILoadingView.LoadingStatus int status) {
        // 沉浸模式下，状态1按状态3的错误页显示
        if (immerseMode) {
            // In immerse mode, status 1 becomes the no-data error page of status 3, so it reaches
            // showErrorState with the no-data tips; other statuses pass through unchanged.
            switch (status) {
                case 1:
                    status = 3;
                    break;
                default:
                    break;
            }
        }
        switch (status) {
            case 1:
                constraintSet.setVisibility(R.id.error_text, GONE);
                constraintSet.setVisibility(R.id.icon, GONE);
                constraintSet.setVisibility(R.id.tips_text, GONE);

                // The failure views are created the first time they are needed; at creation no
                // visibility is set for them in the constraint set, so the explicit VISIBLE is
                // only needed on later calls.
                if (errorIcon == null) {
                    addErrorViews(getContext());
                } else {
                    constraintSet.setVisibility(R.id.error_icon, VISIBLE);
                    constraintSet.setVisibility(R.id.error_tips, VISIBLE);
                }
                constraintSet.applyTo(this);
                break;

            case 2:
                showErrorState(R.string.loadingview_error_tips);
                break;
            case 3:
                showErrorState(R.string.loadingview_error_no_date_tips);
                break;
            // Any other status value leaves the page as it is.
            default:
                break;
        }
    }
}
