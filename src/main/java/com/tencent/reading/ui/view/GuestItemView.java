/*
 * A setting-row variant that inflates its own layout and adds extra row parts: a second left
 * description, an editable third one, a sub text and a weibo icon. initView binds every child, and
 * most setters then dereference those fields without null checks, so initView must have run before
 * any of them is called. Text setters built on setTextOrHide also control visibility. onMeasure
 * removes the height limit, and updateTheme recolors the two extra descriptions.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.utils.theme.ThemeManager;

public class GuestItemView extends SettingItemView {

    private RelativeLayout rootLayout;
    private TextView leftDesc2View;
    private EditText leftDesc3Edit;
    private ImageView weiboIcon;
    private TextView subTextView;

    /**
     * Null or empty text hides the view entirely with GONE; any other text is set and the view
     * made VISIBLE, so the last call decides visibility.
     */
    @Override
    protected void setTextOrHide(TextView txt, String str) {
        if (str == null || "".equals(str)) {
            txt.setVisibility(View.GONE);
        } else {
            txt.setText(str);
            txt.setVisibility(View.VISIBLE);
        }
    }

    public GuestItemView(Context context) {
        super(context);
    }

    public GuestItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuestItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(Context context) {
        this.context = context;
        this.themeManager = ThemeManager.getInstance();
        // Inflation must come first, because every findViewById below searches the children it
        // attaches to this view.
        LayoutInflater.from(this.context).inflate(R.layout.guest_item_layout, this, true);
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.root);

        this.leftIconView = (AsyncImageView) this.findViewById(R.id.left_icon);
        this.rightIconView = (ImageView) this.findViewById(R.id.right_icon);

        this.leftDescView = (TextView) this.findViewById(R.id.left_desc);
        this.rightDescView = (TextView) this.findViewById(R.id.right_desc);
        this.leftDesc2View = (TextView) this.findViewById(R.id.left_desc_2);
        this.leftDesc3Edit = (EditText) this.findViewById(R.id.left_desc_3);
        this.weiboIcon = (ImageView) this.findViewById(R.id.weibo_img);
        this.subTextView = (TextView) this.findViewById(R.id.sub_text_1);
        this.setmTipsImage((ImageView) this.findViewById(R.id.tips_img));
        this.setLeftIcon(this.leftIconLayout);
        this.setRightIcon(this.rightIconLayout);
        this.setLeftDesc(this.leftDescLayout);
        this.setRightDesc(this.rightDescLayout);
    }

    /**
     * Routes the inherited left description to leftDesc2View; the base title view is reached
     * through setLeftTitle instead.
     */
    @Override
    public void setLeftDesc(String desc) {
        setTextOrHide(this.leftDesc2View, desc);
    }

    public void setLeft2SingleLine(boolean isSigle) {
        this.leftDesc2View.setSingleLine(isSigle);
    }

    /**
     * An empty string hides the edit field as well, overriding an earlier
     * setIfshowLeftDesc3(true).
     */
    public void setLeftDesc3(String desc) {
        setTextOrHide(this.leftDesc3Edit, desc);
    }

    public void setSubText(String text) {
        setTextOrHide(this.subTextView, text);
    }

    public void setIfshowLeftDesc3(boolean ifshowLeftDesc3) {
        if (ifshowLeftDesc3) {
            this.leftDesc3Edit.setVisibility(View.VISIBLE);
        } else {
            this.leftDesc3Edit.setVisibility(View.GONE);
        }
    }

    /**
     * A later setLeftDesc with null or empty text hides the view again, so call order matters.
     */
    public void setIfShowLeftDesc2(boolean ifShowLeftDesc2) {
        if (ifShowLeftDesc2) {
            this.leftDesc2View.setVisibility(View.VISIBLE);
        } else {
            this.leftDesc2View.setVisibility(View.GONE);
        }
    }

    public void setLeftTitle(String text) {
        setTextOrHide(this.leftDescView, text);
    }

    /**
     * The flag is inverted: true hides the icon.
     */
    public void setIfHideWeiboIcon(boolean ifHideWeiboIcon) {
        if (ifHideWeiboIcon) {
            this.weiboIcon.setVisibility(View.GONE);
        } else {
            this.weiboIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 修改微博图标颜色
     */
    public void setWeiboIcon(int resid) {
        // The icon is recolored only if initView found it in the layout.
        if (this.weiboIcon != null) {
            this.themeManager.setImageColor(this.context, this.weiboIcon, resid);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, which still fits the size bits of a MeasureSpec.
        // With AT_MOST, the row can take its full content height rather than a parent-imposed one.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }

    /**
     * The listener sees key events on the editable third description.
     */
    public void setLeftDesc3KeyListener(View.OnKeyListener listener) {
        this.leftDesc3Edit.setOnKeyListener(listener);
    }

    public CharSequence getLeftDesc3Text() {
        // Returns the edit field's current content, which may differ from what setLeftDesc3 last
        // set once the user types.
        return this.leftDesc3Edit.getText();
    }

    public CharSequence getLeftDesc2Text() {
        return this.leftDesc2View.getText();
    }

    public void setLeftDesc2Text(CharSequence text) {
        // Unlike setLeftDesc, this sets the text directly and leaves visibility unchanged, even
        // for empty text.
        this.leftDesc2View.setText(text);
    }

    public void setLeftDesc3Text(CharSequence text) {
        this.leftDesc3Edit.setText(text);
    }

    /**
     * 更换主题
     */
    @Override
    public void updateTheme(Context context) {
        // left desc
        this.themeManager.setTextColor(this.context, this.leftDesc2View, R.color.setting_list_left_desc_color);
        // The editable field gets the same color as leftDesc2View. Colors are resolved with the
        // context stored in initView, not with the parameter.
        this.themeManager.setTextColor(this.context, this.leftDesc3Edit, R.color.setting_list_left_desc_color);
    }

}
