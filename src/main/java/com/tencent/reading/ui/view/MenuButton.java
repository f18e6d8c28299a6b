/*
 * Wraps a text label and two corner indicators, a "new" marker and a top-right add/delete tip,
 * behind a small setter API. Every public method first calls ensureViews. That method looks the
 * three children up once and caches them, so callers reach the label and indicators only through
 * this class.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;

/**
 * Menu按钮，右上角有额外提示符
 *
 */
public class MenuButton extends FrameLayout {

    TextView menuButton = null;
    TextView newFlag = null;
    ImageView rightTopTip = null;
    /**
     * Set once the three lookups have run, and the lookups are never repeated. The children with
     * these ids must therefore be attached before the first method call.
     */
    boolean viewsInitialized = false;

    public MenuButton(Context context) {
        super(context);
    }

    public MenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void ensureViews() {
        if (!viewsInitialized) {
            menuButton = (TextView) findViewById(R.id.menu_button);
            newFlag = (TextView) findViewById(R.id.menu_new_flag);
            rightTopTip = (ImageView) findViewById(R.id.menu_right_top_tip);
            viewsInitialized = true;
        }
    }

    public final void setText(CharSequence text) {
        ensureViews();
        menuButton.setText(text);
    }

    public final void setText(int id) {
        ensureViews();
        menuButton.setText(id);
    }

    public CharSequence getText() {
        ensureViews();
        return menuButton.getText();
    }

    public void setGravity(int gravity) {
        ensureViews();
        menuButton.setGravity(gravity);
    }

    public void setTextColor(int color) {
        ensureViews();
        menuButton.setTextColor(color);
    }

    public void setButtonBackgroundResource(int resid) {
        ensureViews();
        menuButton.setBackgroundResource(resid);
    }

    public void setNew(boolean isNew) {
        ensureViews();
        // Uses GONE rather than INVISIBLE, so a hidden marker takes no layout space.
        if (isNew)
            newFlag.setVisibility(View.VISIBLE);
        else
            newFlag.setVisibility(View.GONE);
    }

    /**
     * Add and delete share the one rightTopTip view, so whichever of setAddFlag or setDelFlag runs
     * last decides the icon shown.
     */
    public void setAddFlag() {
        ensureViews();
        rightTopTip.setImageResource(R.drawable.detail_icon_pindaodingyue_add_nor);
        rightTopTip.setVisibility(View.VISIBLE);
    }

    public void setDelFlag() {
        ensureViews();
        rightTopTip.setImageResource(R.drawable.detail_icon_pindaodingyue_delete_nor);
        rightTopTip.setVisibility(View.VISIBLE);
    }

    public void hideRightTopTip() {
        ensureViews();
        rightTopTip.setVisibility(View.GONE);
    }
}
