/*
 * Button that acts as a toggle: every click flips its selected state, which a state-list drawable
 * can show as checked, and reports the click to EventCollector.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;

public class CheckBoxButton extends Button {
    public CheckBoxButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // A later setOnClickListener call replaces this listener, and the toggling goes with it.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBoxButton.this.setSelected(!CheckBoxButton.this.isSelected());
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }
}
