/*
 * Builds one settings row from the SettingItemView styled attributes: left and right labels, a
 * second left label with an optional clickable icon, left and right icon fonts or a right image,
 * tips views and a bottom divider. The three-argument constructor first reads all attributes into
 * fields, then initView inflates the layout and applies them, so those fields must be set before
 * initView runs. Setters let callers change texts and icons later, each hiding its view on empty
 * input, and getters expose the child views for further styling.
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

public class PirvateSettingItemView extends RelativeLayout {
    protected Context context;
    protected IconFont leftIconFont;
    protected ImageView rightIcon;
    protected IconFont rightIconFont;
    protected TextView leftDesc;
    protected TextView leftDesc2;
    protected ImageView leftDesc2Icon;
    protected TextView rightDesc;
    protected ImageView tipsImage;
    protected ActivityStack imageManager;
    private TextView tipsView;


    /**
     * Values read from the attributes in the constructor and applied by initView; rightIconRes
     * defaults to -1, which hides the right image.
     */
    protected int rightIconRes;
    private String leftIconName;
    protected String leftDescText;
    protected String leftDesc2Text;
    protected String rightDescText;
    protected int leftDescColor;
    private String rightIconFontCode;

    protected View leftSpaceMargin;
    protected View bottomDivider;
    protected boolean showBottomDivider;

    public PirvateSettingItemView(Context context) {
        this(context, null);
    }

    public PirvateSettingItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PirvateSettingItemView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Attributes are read by position in the SettingItemView styleable, so these indexes must
        // match its attribute order: 0 left text, 1 second left text, 2 left text color (default
        // #1a1b1c), 3 left icon name, 4 right text, 5 right image (default -1), 6 right icon font
        // code, 7 divider flag (default true).
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.SettingItemView);
        leftIconName = obtainStyledAttributes.getString(3);
        rightIconRes = obtainStyledAttributes.getResourceId(5, -1);
        rightIconFontCode = obtainStyledAttributes.getString(6);
        leftDescText = obtainStyledAttributes.getString(0);
        leftDesc2Text = obtainStyledAttributes.getString(1);
        rightDescText = obtainStyledAttributes.getString(4);
        leftDescColor = obtainStyledAttributes.getColor(2, Color.parseColor("#1a1b1c"));
        showBottomDivider = obtainStyledAttributes.getBoolean(7, true);
        // Recycled before initView, which uses only the copied fields.
        obtainStyledAttributes.recycle();
        initView(context);
    }

    private void setImageResourceOrHide(ImageView imageView, int resId) {
        // Positive ids set the image; zero or the -1 attribute default hides the view with GONE.
        if (resId > 0) {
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
        bottomDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftDesc(String text) {
        setTextOrHide(this.leftDesc, text);
        // The attribute color is applied again on every call, overriding any color set on the view
        // since.
        this.leftDesc.setTextColor(this.leftDescColor);
    }

    public void setLeftDesc2(String text) {
        TextView textView = this.leftDesc2;
        // Guards against a layout without this child; null or empty text hides it.
        if (textView != null) {
            if (text == null || "".equals(text)) {
                this.leftDesc2.setVisibility(View.GONE);
                return;
            }
            textView.setVisibility(View.VISIBLE);
            this.leftDesc2.setText(text);
        }
    }

    public void setLeftDesc2ImageVisible(boolean visible, final String url) {
        // The call is ignored when the icon is absent or url is empty, and the icon's visibility
        // stays as it was; when shown, a throttled click routes to url.
        if (leftDesc2Icon != null && !TextUtils.isEmpty(url)) {
            this.leftDesc2Icon.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                this.leftDesc2Icon.setOnClickListener(new ThrottledClickListener() {

                    @Override
                    public void onSingleClick(View view) {
                        if (!TextUtils.isEmpty(url)) {
                            Router.route(PirvateSettingItemView.this.context, url)
                                    .navigate();
                        }
                    }
                });
            }
        }
    }


    public void setLeftIconFont() {
        // An empty name removes the left icon font with GONE; otherwise it is drawn with a fixed
        // color at the common icon size.
        if (StringUtils2.isEmpty((CharSequence) leftIconName)) {
            leftIconFont.setVisibility(View.GONE);
            return;
        }
        leftIconFont.setIconFont(leftIconName, getResources().getColor(R.color.personal_info_center_white), (float) getResources().getDimensionPixelSize(R.dimen.common_icon_size));
    }

    public void setLeftSpaceMarginVisible(boolean visible) {
        View view = leftSpaceMargin;
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setRightDesc(String text) {
        setTextOrHide(this.rightDesc, text);
    }

    public void setRightIcon(int resId) {
        setImageResourceOrHide(this.rightIcon, resId);
    }


    public void setRightIconFont() {
        // An empty code hides the right icon font with INVISIBLE, so it still takes up space,
        // unlike the left icon font.
        if (StringUtils2.isEmpty((CharSequence) rightIconFontCode)) {
            rightIconFont.setVisibility(View.INVISIBLE);
            return;
        }
        rightIconFont.setIconFont(rightIconFontCode, getResources().getColor(R.color.r7_label_right_text), (float) getResources().getDimensionPixelSize(R.dimen.r7_label_right_text_size));
    }

    public void setmTipsImage(ImageView imageView) {
        tipsImage = imageView;
    }

    protected void initView(Context context) {
        this.context = context;
        imageManager = ActivityStack.getInstance();
        LayoutInflater.from(this.context).inflate(R.layout.setting_item_view_layout, this, true);
        leftSpaceMargin = findViewById(R.id.left_space_margin);
        leftIconFont = (IconFont) findViewById(R.id.left_icon_font);
        rightIcon = (ImageView) findViewById(androidx.core.R.id.right_icon);
        rightIconFont = (IconFont) findViewById(R.id.right_icon_font);
        leftDesc = (TextView) findViewById(R.id.left_desc);
        leftDesc2 = (TextView) findViewById(R.id.left_desc2);
        leftDesc2Icon = (ImageView) findViewById(R.id.left_desc2_icon);
        rightDesc = (TextView) findViewById(R.id.right_desc);
        setmTipsImage((ImageView) findViewById(R.id.tips_image));
        tipsView = (TextView) findViewById(R.id.tips_text);
        bottomDivider = findViewById(R.id.divider_line);
        // The divider follows the attribute, which is true by default.
        if (showBottomDivider) {
            bottomDivider.setVisibility(View.VISIBLE);
        } else {
            bottomDivider.setVisibility(View.GONE);
        }
        // With a ViewTag context the left icon font is removed and the right icon font is filled
        // in; otherwise both icon fonts stay invisible but keep their space, and the right image
        // icon is used instead.
        if (context instanceof ViewTag) {
            leftIconFont.setVisibility(View.GONE);
            setRightIconFont();
        } else {
            leftIconFont.setVisibility(View.INVISIBLE);
            rightIconFont.setVisibility(View.INVISIBLE);
            setRightIcon(rightIconRes);
        }
        // The texts are applied last, and each empty one hides its view.
        setLeftDesc(leftDescText);
        setRightDesc(rightDescText);
        setLeftDesc2(leftDesc2Text);
    }

    protected void setTextOrHide(TextView textView, String text) {
        // Null and empty both hide the view with GONE; non-empty text also makes a hidden view
        // visible again.
        if (text == null || "".equals(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
