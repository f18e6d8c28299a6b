/*
 * Image button that acts as a two-state privacy toggle. Each click flips the public selected flag,
 * swaps the background between the select and unselect drawables, and reports the click to
 * EventCollector. clearSelectStatus forces the unselected state.
 */
package com.tencent.reading.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;

public class PrivacySelectButton extends AppCompatImageButton {
    /**
     * Assigning this directly does not change the drawable. Use setSelectStatus or
     * clearSelectStatus so the flag and background stay in step.
     */
    public boolean selected;

    /**
     * Every constructor calls this, so any instance toggles on click without extra setup.
     */
    private void initClickListener() {
        setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                PrivacySelectButton.this.setSelectStatus();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    public void clearSelectStatus() {
        this.selected = false;
        setBackgroundResource(R.drawable.icon_privacy_unselect);
    }

    /**
     * The flag and drawable flip together, so two calls return the button to its starting state.
     */
    public void setSelectStatus() {
        int i;
        if (this.selected) {
            this.selected = false;
            i = R.drawable.icon_privacy_unselect;
        } else {
            this.selected = true;
            i = R.drawable.icon_privacy_select;
        }
        setBackgroundResource(i);
    }

    public PrivacySelectButton(Context context) {
        super(context);
        initClickListener();
    }

    public PrivacySelectButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initClickListener();
    }

    public PrivacySelectButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initClickListener();
    }
}
