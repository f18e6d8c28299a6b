/*
 * Shows an avatar with a name label, built on HeadIconView with its own layout. Name size, colour,
 * boldness and the avatar's right margin are read in the initAttributes override, which the base
 * constructor calls before initViews, so the label is styled as soon as it is found. setUrlInfo
 * shows or hides the avatar based on the request's fadeIn flag, sets the marks and the name, then
 * offsets the badge, VIP mark and flex icon from the avatar size.
 */
package com.tencent.reading.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.feeds.R;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;

/**
 * 有名字的头像控件
 */
public class HeadNameIconView extends HeadIconView {

    private static final int nameIconGap = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165822);

    /**
     * These fields are set during the base constructor through the overridden initAttributes and
     * initViews. Giving them initializers would reset them after those calls.
     */
    private TextView userNameView;

    private int headRightMargin;
    private int nameTextSize;
    private int nameTextColor;
    private boolean boldName;

    public HeadNameIconView(Context context) {
        this(context, null);
    }

    public HeadNameIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadNameIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Bold is only ever turned on here, never cleared.
     */
    private void applyNameStyle() {
        userNameView.setTextColor(nameTextColor);
        userNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        if (boldName) {
            userNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * Offsets each mark by the avatar size minus the mark size, plus nameIconGap for whichever
     * mark is visible (the flex icon first). For example, headIconSize 100, headSize 30, gap 10
     * with the badge visible gives a headMargin of 80.
     */
    private void updateMargins() {
        int flexMargin = headIconSize - flexIconSize;
        int headMargin = headIconSize - headSize;
        if (!noIconPadding) {
            if (isFlexIconShown()) {
                //图标的gap是写死的，不能根据item头像大小变化
                flexMargin = flexMargin + nameIconGap;
            } else if (hasVisibleIcon()) {
                headMargin = headMargin + nameIconGap;
            }
        }

        // The casts require the marks to sit in a ConstraintLayout; any other parent throws
        // ClassCastException.
        ConstraintLayout.LayoutParams layoutParams =(ConstraintLayout.LayoutParams) headImageView.getLayoutParams();
        layoutParams.leftMargin = headMargin;
        layoutParams = (ConstraintLayout.LayoutParams) vipIconView.getLayoutParams();
        layoutParams.leftMargin = headMargin;
        layoutParams = (ConstraintLayout.LayoutParams) flexIconView.getLayoutParams();
        layoutParams.leftMargin = flexMargin;

    }

    public AsyncImageBroderView getHeadView() {
        return headView;
    }

    @Override
    protected int getLayoutRes() {
        return 2131558696;
    }

    public TextView getUserNameView() {
        return userNameView;
    }

    public void setTextColor(int textColor) {
        this.nameTextColor = textColor;
        userNameView.setTextColor(textColor);
    }

    public void setTextSize(int textSize) {
        nameTextSize = textSize;
        userNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public void setUrlInfo(ImageRequestBuilder.ImageRequest urlInfo) {
        // When fadeIn is false, the avatar and marks are hidden, but the later setVipBackground
        // and setAuthorityInfo calls may show the VIP mark and badge again.
        if (urlInfo.fadeIn) {
            headView.setVisibility(VISIBLE);
            flexIconView.setVisibility(isFlexIconShown() ? VISIBLE : GONE);
            loadHeadImage(urlInfo.url, urlInfo.width, urlInfo.height, urlInfo.priority);
        } else {
            headView.setVisibility(GONE);
            flexIconView.setVisibility(GONE);
            vipIconView.setVisibility(GONE);
        }

        // Shows the VIP mark exactly when errorRes is non-zero; the base class uses isCircle for
        // this instead.
        setVipBackground(urlInfo.errorRes != 0, urlInfo.errorRes);
        setAuthorityInfo(urlInfo.radius, urlInfo.placeholderRes);
        setUserName(urlInfo.cacheKey);
        setFlexIconUrl(urlInfo.placeholderUrl);
        // Runs last because the margins depend on the mark visibility settled by the calls above.
        updateMargins();
    }

    public void setUserName(String username) {
        if (!StringUtils2.isEmpty((CharSequence) username)) {
            userNameView.setText(username);
            userNameView.setVisibility(VISIBLE);
        } else {
            userNameView.setVisibility(GONE);
        }
    }

    @Override
    protected int measureWidthSpec(int widthMeasureSpec) {
        return widthMeasureSpec;
    }

    @Override
    protected void updateLayout() {
        // Runs from the base initViews during construction, so headRightMargin must already have
        // been read by initAttributes.
        super.updateLayout();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)this.headView.getLayoutParams();
        layoutParams.rightMargin=headRightMargin;
    }

    @Override
    public void updateHeadIconSize(int headIconSize) {
        this.headIconSize = headIconSize;
        this.borderPadding = headIconSize;
        updateLayout();
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        userNameView = (TextView) findViewById(R.id.user_name);
        applyNameStyle();
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs) {
        // The base reads the shared avatar attributes first; unlike the base, this method does not
        // return early when attrs is null.
        super.initAttributes(context, attrs);
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.HeadNameIconView);
            nameTextSize = a.getDimensionPixelSize(3, getResources().getDimensionPixelSize(2131166052));
            nameTextColor = a.getColor(2,
                    getResources().getColor(2131099969));

            headRightMargin = a.getDimensionPixelOffset(0, getResources().getDimensionPixelOffset(2131165940));
            boldName = a.getBoolean(1, false);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

}
