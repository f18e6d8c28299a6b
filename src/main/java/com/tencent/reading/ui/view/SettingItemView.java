/*
 * Builds one settings row by inflating a layout and filling it from the SettingItemView XML
 * attributes: left and right text, a second left line, a right icon resource, icon-font names, the
 * left text color and whether a bottom divider shows. Every constructor reaches the three-argument
 * one, which reads the attributes before initView so the values are ready when the children are
 * filled. Most setters show a child when given content and hide it otherwise: empty or null text
 * hides a TextView, and a resource id of zero or below hides the right icon. applyTheme resets the
 * text colors from theme resources.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.thinker.bizmodule.base.R;
import com.tencent.thinker.bizservice.router.Router;

public class SettingItemView extends RelativeLayout {
    protected View bottomDivider;
    protected TextView leftDesc;
    protected TextView leftDesc2;
    protected ImageView leftDescImage;
    protected String leftDesc2Text;
    protected String leftDescText;
    protected Context context;
    protected ActivityStack imageOptions;
    protected ImageView rightIcon;
    protected int rightIconRes;
    protected TextView rightDesc;
    protected String rightDescText;
    protected ImageView tipsImage;
    protected View leftSpaceMargin;
    protected IconFont leftIconFont;
    protected IconFont rightIconFont;
    private String leftIconFontName;
    private String rightIconFontName;
    private ImageView iconView;
    private TextView tipsView;
    /**
     * Reapplied on every setLeftDesc call, so a color set earlier by applyTheme is overwritten
     * when the text changes.
     */
    protected int leftDescColor;
    protected boolean showBottomDivider;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SettingItemView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.SettingItemView);
        // Missing attributes give null strings, a right icon of -1, the color #1a1b1c and a shown
        // divider; the array is recycled before initView because it is no longer needed.
        this.leftIconFontName = obtainStyledAttributes.getString(3);
        this.rightIconRes = obtainStyledAttributes.getResourceId(5, -1);
        this.rightIconFontName = obtainStyledAttributes.getString(6);
        this.leftDescText = obtainStyledAttributes.getString(0);
        this.leftDesc2Text = obtainStyledAttributes.getString(1);
        this.rightDescText = obtainStyledAttributes.getString(4);
        this.leftDescColor = obtainStyledAttributes.getColor(2, Color.parseColor("#1a1b1c"));
        this.showBottomDivider = obtainStyledAttributes.getBoolean(7, true);
        obtainStyledAttributes.recycle();
        initView(context);
    }

    private void setImageOrHide(ImageView imageView, int resId) {
        // Only positive ids show the image, so the attribute default -1 or a zero id hides the
        // view.
        if (resId > 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resId);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public TextView getLeftDesc2() {
        return this.leftDesc2;
    }

    public ImageView getRightIcon() {
        return this.rightIcon;
    }

    public View getTipsImageView() {
        return this.tipsImage;
    }

    public TextView getmLeftDesc() {
        return this.leftDesc;
    }

    public View getmTipsView() {
        return this.tipsView;
    }

    public void setBottomDividerViewVisible(boolean visible) {
        // Expects bottomDivider to have been found in the inflated layout.
        this.bottomDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftDesc(String text) {
        setTextOrHide(this.leftDesc, text);
        this.leftDesc.setTextColor(this.leftDescColor);
    }

    public void setLeftDesc2(String text) {
        if (this.leftDesc2 != null) {
            // Same rule as setTextOrHide, but a missing leftDesc2 view is tolerated.
            if (text != null && !"".equals(text)) {
                this.leftDesc2.setVisibility(View.VISIBLE);
                this.leftDesc2.setText(text);
            } else {
                this.leftDesc2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing when there is no image view or url is empty, so the visibility then stays
     * unchanged. The click listener is attached only when showing; hiding keeps any earlier
     * listener.
     */
    public void setLeftDesc2ImageVisible(boolean visible, final String url) {
        if (this.leftDescImage == null || TextUtils.isEmpty(url)) {
            return;
        }
        this.leftDescImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            this.leftDescImage.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // The route opens from the context stored by initView.
                    Router.route(SettingItemView.this.context, url).open();
                }
            });
        }
    }

    public void setLeftIconFont() {
        // An empty name hides the left icon font entirely. Otherwise it is drawn in the theme
        // background color at the size from the dimension resource.
        if (StringUtils2.isEmpty(this.leftIconFontName)) {
            this.leftIconFont.setVisibility(View.GONE);
        } else {
            this.leftIconFont.setIconFont(this.leftIconFontName, getResources().getColor(R.color.skin_reading_theme_bg_color), (float) getResources().getDimensionPixelSize(R.dimen.lj));
        }
    }

    public void setLeftSpaceMarginVisible(boolean visible) {
        View view = this.leftSpaceMargin;
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setRightDesc(String text) {
        setTextOrHide(this.rightDesc, text);
    }

    public void setRightIcon(int resId) {
        setImageOrHide(this.rightIcon, resId);
    }

    public void setRightIconFont() {
        if (StringUtils2.isEmpty(this.rightIconFontName)) {
            // An empty name makes the right icon font INVISIBLE, so it keeps its space, unlike the
            // left icon, which is set to GONE.
            this.rightIconFont.setVisibility(View.INVISIBLE);
        } else {
            this.rightIconFont.setIconFont(this.rightIconFontName, getResources().getColor(R.color.skin_reading_tab_bg_color), (float) getResources().getDimensionPixelSize(R.dimen.av));
        }
    }

    public void setmTipsImage(ImageView imageView) {
        this.tipsImage = imageView;
    }

    protected void initView(Context context) {
        this.context = context;
        this.imageOptions = ActivityStack.getInstance();
        LayoutInflater.from(this.context).inflate(R.layout.kt, this, true);
        this.iconView = (ImageView) findViewById(R.id.bwc);
        this.leftSpaceMargin = findViewById(R.id.bdp);
        this.leftIconFont = (IconFont) findViewById(R.id.bdm);
        this.rightIcon = (ImageView) findViewById(androidx.core.R.id.right_icon);
        this.rightIconFont = (IconFont) findViewById(R.id.brt);
        this.leftDesc = (TextView) findViewById(R.id.bdj);
        this.leftDesc2 = (TextView) findViewById(R.id.bdk);
        this.leftDescImage = (ImageView) findViewById(R.id.bdl);
        this.rightDesc = (TextView) findViewById(R.id.bro);
        setmTipsImage((ImageView) findViewById(R.id.buh));
        this.tipsView = (TextView) findViewById(R.id.bui);
        this.bottomDivider = findViewById(R.id.aj0);
        // Follows the showBottomDivider attribute, which defaults to shown.
        if (this.showBottomDivider) {
            this.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            this.bottomDivider.setVisibility(View.GONE);
        }
        // When the context is a ViewTag, the left icon font is removed and the right icon font is
        // drawn. Any other context hides both icon fonts but keeps their space and shows the right
        // icon resource instead.
        if (context instanceof ViewTag) {
            this.leftIconFont.setVisibility(View.GONE);
            setRightIconFont();
        } else {
            this.leftIconFont.setVisibility(View.INVISIBLE);
            this.rightIconFont.setVisibility(View.INVISIBLE);
            setRightIcon(this.rightIconRes);
        }
        // The texts are applied last because they need the views found above.
        setLeftDesc(this.leftDescText);
        setRightDesc(this.rightDescText);
        setLeftDesc2(this.leftDesc2Text);
    }

    protected void setTextOrHide(TextView textView, String text) {
        // Only null and the empty string hide the view; whitespace such as " " is still shown.
        if (text != null && !"".equals(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public void setIconVisible(boolean visible) {
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void applyTheme(Context context) {
        // Uses this view's resources, so the text colors follow the current theme colors until
        // setLeftDesc reapplies leftDescColor.
        this.leftDesc.setTextColor(getResources().getColor(R.color.skin_reading_text_main_color));
        this.rightDesc.setTextColor(getResources().getColor(R.color.skin_reading_text_sub_color));
    }
}
