/*
 * Builds a title row by inflating a layout into this RelativeLayout, with a head icon and left and
 * right text labels that callers fill and wire through setters. Every constructor goes through
 * initView, and the setters rely on the views it finds there.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.app.ActivityStack;

public class PinsItemTitleBar extends RelativeLayout {
    private Context context;
    private RelativeLayout container;
    private ImageView headIcon;
    private TextView headLeftText;
    private TextView headRightText;
    protected ActivityStack themeHelper;

    public PinsItemTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public PinsItemTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PinsItemTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        this.themeHelper = ActivityStack.getInstance();
        // attachToRoot true puts the inflated views directly inside this bar, so findViewById
        // below can find them.
        LayoutInflater.from(this.context).inflate(R.layout.pies_items_title_bar, this, true);
        this.container = (RelativeLayout) findViewById(R.id.title_container);
        this.headIcon = (ImageView) findViewById(R.id.pins_box_title_head_icon);
        this.headLeftText = (TextView) findViewById(R.id.pins_box_title_head_left);
        this.headRightText = (TextView) findViewById(R.id.pins_box_title_head_right);
    }

    /**
     * Sets the background and the left label colour only; the right label's colour comes from
     * setHeadRightColor.
     */
    public void applyTheme() {
        this.container.setBackgroundResource(R.drawable.title_bar_bg);
        this.headLeftText.setTextColor(getResources().getColor(R.color.text_color_eeeeee));
    }

    public void setHeadIcon(int resId) {
        this.headIcon.setImageResource(resId);
    }

    public void setHeadIconListener(View.OnClickListener onHeadIconListener) {
        this.headIcon.setOnClickListener(onHeadIconListener);
    }

    public void setHeadLeftText(String text) {
        this.headLeftText.setText(text);
    }

    public void setHeadLeftText(int resId) {
        this.headLeftText.setText(resId);
    }

    public void setHeadLeftListener(View.OnClickListener onLeftHeadIconListener) {
        this.headLeftText.setOnClickListener(onLeftHeadIconListener);
    }

    public void setHeadRightVisible(boolean visiable) {
        // GONE rather than INVISIBLE, so a hidden right label takes no space.
        this.headRightText.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setHeadRightText(String text) {
        this.headRightText.setText(text);
    }

    public void setHeadRightText(int resId) {
        this.headRightText.setText(resId);
    }

    public void setHeadRightColor(int color) {
        this.headRightText.setTextColor(color);
    }

    public void setHeadRightListener(View.OnClickListener onRightHeadIconListener) {
        this.headRightText.setOnClickListener(onRightHeadIconListener);
    }

    /**
     * TextView.setTextSize(float) reads the value as sp, and both labels get the same size.
     */
    public void setTextSize(int dpSize) {
        this.headLeftText.setTextSize(dpSize);
        this.headRightText.setTextSize(dpSize);
    }
}
