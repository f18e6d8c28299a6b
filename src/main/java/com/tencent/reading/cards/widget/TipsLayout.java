/*
 * Rebuilds a small overlay on each setIconAndText call: optional text pinned to the bottom-right
 * corner, and an optional font icon placed to the left of the text and vertically centered on it.
 */
package com.tencent.reading.cards.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.reading.R;
import com.tencent.reading.cards.CardUtils;
import com.tencent.reading.iconfont.IconFont;

public class TipsLayout extends ConstraintLayout {
    private final ConstraintSet constraintSet;

    public TipsLayout(Context context) {
        this(context, null);
    }

    public TipsLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TipsLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.constraintSet = new ConstraintSet();
        // Cloned while empty; setIconAndText clears and refills the constraints for its two ids on
        // every call.
        this.constraintSet.clone(this);
    }

    /**
     * Here i is a string resource id holding the icon code, with -1 meaning no icon. str is the
     * text, f its size, and i2 the right and bottom margin. All children are removed first, so
     * each call replaces the previous contents.
     */
    public void setIconAndText(int i, String str, float f, int i2) {
        removeAllViews();
        // Clearing this id's constraints keeps connections from a previous call from carrying
        // over.
        this.constraintSet.clear(R.id.tips_text);
        if (!TextUtils.isEmpty(str)) {
            TextView createTextView = CardUtils.createTextView(getContext(), str, -1, f);
            createTextView.setIncludeFontPadding(false);
            createTextView.setId(R.id.tips_text);
            addView(createTextView);
            this.constraintSet.constrainWidth(R.id.tips_text, ConstraintSet.WRAP_CONTENT);
            this.constraintSet.constrainHeight(R.id.tips_text, ConstraintSet.WRAP_CONTENT);
            this.constraintSet.connect(R.id.tips_text, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, i2);
            this.constraintSet.connect(R.id.tips_text, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, i2);
        }
        this.constraintSet.clear(R.id.tips_icon);
        Resources resources = getResources();
        // -1 is the value that means no icon is wanted.
        if (-1 != i) {
            String string = resources.getString(i);
            int dimensionPixelSize = resources.getDimensionPixelSize(2131165951);
            IconFont iconFont = new IconFont(getContext());
            iconFont.setId(R.id.tips_icon);
            iconFont.setIconSize(dimensionPixelSize);
            iconFont.setIconColor(-855638017);
            iconFont.setIconCode(string, string);
            addView(iconFont);
            int dimensionPixelSize2 = resources.getDimensionPixelSize(2131166309);
            this.constraintSet.constrainWidth(R.id.tips_icon, dimensionPixelSize);
            this.constraintSet.constrainHeight(R.id.tips_icon, dimensionPixelSize);
            // The icon's right edge is tied to the text's left edge with a gap, and its top and
            // bottom to the text's, which centers it on the text.
            this.constraintSet.connect(R.id.tips_icon, ConstraintSet.RIGHT, R.id.tips_text, ConstraintSet.LEFT, dimensionPixelSize2);
            this.constraintSet.connect(R.id.tips_icon, ConstraintSet.TOP, R.id.tips_text, ConstraintSet.TOP);
            this.constraintSet.connect(R.id.tips_icon, ConstraintSet.BOTTOM, R.id.tips_text, ConstraintSet.BOTTOM);
        }
        // Applied once, after both optional children have been added.
        this.constraintSet.applyTo(this);
    }
}
