/*
 * Vertical, centred LinearLayout that inflates a fixed layout into itself and sets a fixed
 * background. It looks up share, quit and body child views and hands the share and quit views to
 * callers.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.reading.R;

public class SmallProgramStyleView extends LinearLayout {
    private View bodyView;
    private ImageView quitView;
    private ImageView shareView;

    /**
     * The shorter constructors chain to the three-argument one, so init runs once per instance.
     */
    public SmallProgramStyleView(Context context) {
        this(context, null);
    }

    public SmallProgramStyleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallProgramStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with attachToRoot true places the layout's views directly inside this view, which
     * must happen before the findViewById lookups.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(2131559197, this, true);
        setBackgroundResource(2131232048);
        this.shareView = (ImageView) findViewById(R.id.b0k);
        this.quitView = (ImageView) findViewById(R.id.ay2);
        this.bodyView = findViewById(R.id.avr);
    }

    public View getShareView() {
        return this.shareView;
    }

    public View getQuitView() {
        return this.quitView;
    }
}
