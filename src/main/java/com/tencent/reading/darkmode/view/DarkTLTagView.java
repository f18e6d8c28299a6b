/*
 * Dark-theme tag label that overrides setData to show a single text tag on a dark rounded
 * background, or hide itself when there is no text.
 */
package com.tencent.reading.darkmode.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.widget.TLTagView;

public class DarkTLTagView extends TLTagView {
    public DarkTLTagView(Context context) {
        super(context);
    }

    public DarkTLTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setData(String str) {
        // Both null and "" count as empty and take the GONE branch.
        if (!TextUtils.isEmpty(str)) {
            int type = this.tagType;
            int bigTagType = this.bigTagType;
            // -2 is WRAP_CONTENT in both directions, so the tag sizes to its padded text. This
            // replaces any earlier layout params on this view.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            this.setLayoutParams(layoutParams);
            // The same horizontal padding is used on left and right, and the same vertical padding
            // on top and bottom, using values the parent class holds.
            this.textLayout.setPadding(this.paddingHorizontal, this.paddingVertical,
                    this.paddingHorizontal, this.paddingVertical);
            this.setBackgroundResource(R.drawable.button_tl_tag_big_dark);
            this.textView.setText(str);
            this.setVisibility(View.VISIBLE);
            this.updateImageTag("", false);
        } else {
            this.setVisibility(View.GONE);
        }
    }
}
