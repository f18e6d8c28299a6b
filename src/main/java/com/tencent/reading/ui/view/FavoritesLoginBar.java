/*
 * Bar inflated from one layout that exposes its login button to the host, which can attach a click
 * listener to it and enable or disable it.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class FavoritesLoginBar extends LinearLayout {
    private Context context;
    private Button loginButton;

    public FavoritesLoginBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FavoritesLoginBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();
    }

    public void setBtnLoginClickListener(View.OnClickListener onClickListener) {
        this.loginButton.setOnClickListener(onClickListener);
    }

    public void setLoginBtnEnable(boolean enabled) {
        this.loginButton.setEnabled(enabled);
    }

    /**
     * Both constructors call this before anything else, and the setters depend on it: loginButton
     * stays null until the layout is inflated and the button is found. Calling it again inflates
     * the layout a second time into this bar.
     */
    public void initView() {
        ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(2131558655, this, true);
        this.loginButton = (Button) findViewById(2131362117);
    }
}
