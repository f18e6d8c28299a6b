/*
 * Builds a horizontal row of text buttons from two parallel arrays, the labels and the view ids,
 * with a thin divider between neighbours. setButtons finds the container, clears it and rebuilds
 * it. Each button click goes to this view, which forwards it to the optional listener and then
 * reports it to the event collector.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.utils.DeviceUtils2;

public class PopupActionBar extends LinearLayout implements View.OnClickListener {
    protected LinearLayout actionContainer;
    private View.OnClickListener btnClickListener;
    private int[] buttonIds;
    private String[] buttonTexts;
    private int cellViewType;
    private Context hostContext;
    private int textPadding;
    /**
     * One dp in pixels; each constructor halves it when that still leaves at least 1 px, so 3 px
     * becomes 1, 2 becomes 1, and 1 stays 1.
     */
    private int dividerWidth = DeviceUtils2.dipToPx(1);

    public PopupActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.textPadding = DeviceUtils2.dipToPx(10);
        this.btnClickListener = null;
        this.cellViewType = 0;
        this.hostContext = context;
        // The field initialiser has already run here, so the halving acts on the one-dp pixel
        // value.
        if (this.dividerWidth / 2 >= 1) {
            this.dividerWidth /= 2;
        }
    }

    public PopupActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textPadding = DeviceUtils2.dipToPx(10);
        this.btnClickListener = null;
        this.cellViewType = 0;
        this.hostContext = context;
        if (this.dividerWidth / 2 >= 1) {
            this.dividerWidth /= 2;
        }
    }

    public PopupActionBar(Context context) {
        super(context);
        this.textPadding = DeviceUtils2.dipToPx(10);
        this.btnClickListener = null;
        this.cellViewType = 0;
        this.hostContext = context;
        if (this.dividerWidth / 2 >= 1) {
            this.dividerWidth /= 2;
        }
    }

    private View createDivider() {
        View divider = new View(this.hostContext);
        divider.setBackgroundColor(Color.parseColor("#888888"));
        // Spans the row's full height and uses the halved divider width.
        LinearLayout.LayoutParams dparams = new LinearLayout.LayoutParams(this.dividerWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        divider.setLayoutParams(dparams);
        return divider;
    }

    private TextView createButton(String text, int btnId) {
        TextView btn = new TextView(this.hostContext);
        btn.setId(btnId);
        btn.setText(text);
        // In pixels, so the dimension is applied without being scaled again.
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131165418));
        btn.setPadding(this.textPadding, 0, this.textPadding, 0);
        // Buttons with id 1 or 6 take a different text colour from all the others.
        if (btnId == 1 || btnId == 6) {
            btn.setTextColor(Color.parseColor("#76797c"));
        } else {
            btn.setTextColor(Color.parseColor("#f0f4f8"));
        }
        LinearLayout.LayoutParams bparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bparams.gravity = Gravity.CENTER;
        btn.setLayoutParams(bparams);
        return btn;
    }

    private void addButtons() {
        for (int i = 0; i < this.buttonTexts.length; i++) {
            TextView textView = createButton(this.buttonTexts[i], this.buttonIds[i]);
            textView.setOnClickListener(this);
            this.actionContainer.addView(textView);
            // A divider is added after every button except the last, so three labels give button,
            // divider, button, divider, button: five children.
            if (i != this.buttonTexts.length - 1) {
                View v = createDivider();
                this.actionContainer.addView(v);
            }
        }
    }

    public int getCellViewType() {
        return this.cellViewType;
    }

    @Override
    public void onClick(View v) {
        if (this.btnClickListener != null) {
            // The external listener runs first, if one is set; the collector is told about the
            // click either way.
            this.btnClickListener.onClick(v);
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    public void setBtnOnClickListener(View.OnClickListener l) {
        this.btnClickListener = l;
    }

    public void setCellViewType(int type) {
        this.cellViewType = type;
    }

    public View setButtons(String[] buttonTexts, int[] textIds) {
        if (this.actionContainer == null) {
            this.actionContainer = (LinearLayout) findViewById(2131364129);
        }
        // The container is cleared before the arrays are checked, so null arrays or arrays of
        // unequal length leave the bar empty rather than keeping the old buttons.
        this.actionContainer.removeAllViews();
        this.buttonTexts = buttonTexts;
        this.buttonIds = textIds;
        if (buttonTexts != null && textIds != null) {
            if (buttonTexts.length != textIds.length) {
                // Returns the bar itself on every path; with unequal lengths no buttons are built
                // at all.
                return this;
            }
            addButtons();
        }
        return this;
    }
}
