/*
 * Shows a title and value tip, inflated from its own layout into this LinearLayout. The value's
 * text color can come from XML, and either text can be changed through the setters or the returned
 * TextViews.
 */
package com.tencent.reading.minetab.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.thinker.bizmodule.home.entry.R;

public class MineTabHeaderTipView extends LinearLayout {
    private TextView contentView;
    private TextView titleView;

    public MineTabHeaderTipView(Context context) {
        this(context, null);
    }

    public MineTabHeaderTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineTabHeaderTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        try {
            // Attribute index 0 holds a color resource id, and 0 means unset, which keeps the
            // layout's color. Any exception while reading also leaves the color as inflated.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineTabHeaderTipView);
            int textColorResId = typedArray.getResourceId(0, 0);
            if (textColorResId != 0) {
                this.contentView.setTextColor(ContextCompat.getColor(getContext(), textColorResId));
            }
            typedArray.recycle();
        } catch (Exception e) {
        }
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.mine_tab_header_tip_layout, this);
        this.titleView = (TextView) findViewById(R.id.mine_tab_header_item_title);
        this.contentView = (TextView) findViewById(R.id.mine_tab_header_item_content);
    }

    public TextView getTipContent() {
        return this.contentView;
    }

    public TextView getTipTitle() {
        return this.titleView;
    }

    public void setTipContent(String content) {
        // Null or empty content is ignored, so the previous text stays visible.
        if (getTipContent() != null && !TextUtils.isEmpty(content)) {
            getTipContent().setText(content);
        }
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setTipTitle(int resId) {
        if (getTipTitle() != null) {
            getTipTitle().setText(resId);
        }
    }
}
