/*
 * Puts the host TitleBar, built with the plugin context, inside a RelativeLayout so plugin screens
 * can show the host's title bar. setupView sets the inner bar and the wrapper to full width and
 * the titlebar_layout_height dimension, makes the title single-line and adds the bar as the child.
 * The other methods forward to the inner bar, and the getters return null when disabled is true.
 * Some wrapper names differ from the methods they call: getRightBtn returns the bar's second right
 * button, getRightIcon returns its right button, and setTitleTextView is a getter.
 */
package com.tencent.reading.dynamicload.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.dynamicload.internal.DLContextHelper;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.widget.TitleBar;

public class DLTitleBar extends RelativeLayout {
    private Context context;
    private final boolean disabled;
    private TitleBar titleBar;

    public DLTitleBar(Context context) {
        super(context);
        this.disabled = false;
        this.context = DLContextHelper.getPluginContext(context);
        // The one-argument constructor passes a null AttributeSet, so the inner bar gets no XML
        // attributes.
        this.titleBar = new TitleBar(this.context, null);
        setupView();
    }

    public DLTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.disabled = false;
        this.context = DLContextHelper.getPluginContext(context);
        // XML attributes go to both the wrapper and the inner bar, so both may react to the same
        // attributes.
        this.titleBar = new TitleBar(this.context, attrs, 0);
        setupView();
    }

    public DLTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.disabled = false;
        this.context = DLContextHelper.getPluginContext(context);
        this.titleBar = new TitleBar(this.context, attrs, defStyle);
        setupView();
    }

    private void setupView() {
        // getDimension returns a float in pixels and the int cast truncates it; for example,
        // 48.75px becomes 48.
        int height = (int) this.context.getResources().getDimension(R.dimen.titlebar_layout_height);
        // -1 is MATCH_PARENT, so the bar spans the wrapper's width at the height computed above.
        this.titleBar.setLayoutParams(new RelativeLayout.LayoutParams(-1, height));
        this.titleBar.setBackgroundResource(R.drawable.navigation_bar_top);
        // The wrapper gets the same height, so it neither clips the bar nor leaves extra space
        // below it.
        setLayoutParams(new RelativeLayout.LayoutParams(-1, height));
        // setBackgroundColor replaces the drawable set two lines above, so this color is the
        // background that shows.
        this.titleBar.setBackgroundColor(16777215);
        this.titleBar.getTitleTextView().setSingleLine(true);
        addView(this.titleBar);
    }

    public void hideLeftBtn() {
        this.titleBar.hideLeftBtn();
    }

    public void showLeftBtn() {
        this.titleBar.showLeftBtn();
    }

    public void showRightBtn() {
        this.titleBar.showRightBtn();
    }

    public void hideRightBtn() {
        this.titleBar.hideRightBtn();
    }

    public void showTitle() {
        this.titleBar.showTitle();
    }

    public void hideTitle() {
        this.titleBar.hideTitle();
    }

    /**
     * Returns the bar's second right button, the text button, not the one getRightIcon returns.
     */
    public TextView getRightBtn() {
        if (!this.disabled) {
            return this.titleBar.getSecondRightBtn();
        }
        return null;
    }

    /**
     * The bar's getRightBtn result is typed as IconFont here; text belongs on the button from
     * getRightBtn instead.
     */
    public IconFont getRightIcon() {
        if (!this.disabled) {
            return this.titleBar.getRightBtn();
        }
        return null;
    }

    public TextView getLeftBtn() {
        if (!this.disabled) {
            return this.titleBar.getLeftBtn();
        }
        return null;
    }

    public void setRightBtnText(CharSequence title) {
        this.titleBar.setRightBtnText(title);
    }

    public String getRightBtnText() {
        if (!this.disabled) {
            return this.titleBar.getRightBtnText();
        }
        return null;
    }

    public CharSequence getTitleText() {
        if (!this.disabled) {
            return this.titleBar.getTitleText();
        }
        return null;
    }

    public void setTitleText(CharSequence title) {
        this.titleBar.setTitleText(title);
    }

    /**
     * Despite its name this changes nothing and returns the same TextView as getTitleTextView.
     */
    public TextView setTitleTextView() {
        if (!this.disabled) {
            return this.titleBar.getTitleTextView();
        }
        return null;
    }

    public void setLeftBtnText(CharSequence title) {
        this.titleBar.setLeftBtnText(title);
    }

    public CharSequence getLeftBtnText() {
        if (!this.disabled) {
            return this.titleBar.getLeftBtnText();
        }
        return null;
    }

    public TextView getTitleTextView() {
        if (!this.disabled) {
            return this.titleBar.getTitleTextView();
        }
        return null;
    }

    public void setLeftBtnDrawable(int resid) {
    }

    public void setRightBtnDrawable(int resid) {
    }

    public void hideLeftBtnDrawable() {
        this.titleBar.hideLeftBtnDrawable();
    }

    public void showLeftBtnDrawable() {
        this.titleBar.showLeftBtnDrawable();
    }

    public void setLeftIconColor(int color) {
        this.titleBar.setLeftIconColor(color);
    }

    public void setRightIconCode(int code) {
        this.titleBar.setRightIconCode(code);
    }

    public void setRightIconColor(int color) {
        this.titleBar.setRightIconColor(color);
    }

    public void hideRightBtnDrawable() {
        this.titleBar.hideRightBtnDrawable();
    }

    public void showRightBtnDrawable() {
        this.titleBar.showRightBtnDrawable();
    }

    public void setOnLeftBtnClickListener(View.OnClickListener listener) {
        this.titleBar.setOnLeftBtnClickListener(listener);
    }

    public void setOnRightBtnClickListener(View.OnClickListener listener) {
        this.titleBar.setOnRightBtnClickListener(listener);
    }

    public void setOnTitleClickListener(View.OnClickListener listener) {
        this.titleBar.setOnTitleClickListener(listener);
    }

    /**
     * The three strings go to the bar unchanged; hideReferrerBackBtn undoes this.
     */
    public void showReferrerBackBtn(String id, String name, String image) {
        this.titleBar.showReferrerBackBtn(id, name, image);
    }

    public void hideReferrerBackBtn() {
        this.titleBar.hideReferrerBackBtn();
    }

    /**
     * All four values go to the inner bar in the same order.
     */
    public void showCommentTitle(String title, String commentId, String tabName, int commentsCount) {
        this.titleBar.showCommentTitle(title, commentId, tabName, commentsCount);
    }

    public void showSecondLeftBtn() {
        this.titleBar.showSecondLeftBtn();
    }

    public void hideSecondLeftBtn() {
        this.titleBar.hideSecondLeftBtn();
    }

    public void setOnSecondLeftBtnClickListener(View.OnClickListener listener) {
        this.titleBar.setOnSecondLeftBtnClickListener(listener);
    }
}
