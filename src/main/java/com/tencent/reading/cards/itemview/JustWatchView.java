/*
 * Builds a horizontally centered row of a left divider, an icon glyph, a text label and a right
 * divider. setJustWatchInfo sets the label text and applies one color to the label, the icon and
 * both dividers. Each divider's gradient runs from that color at the side nearest the label to
 * transparent at its outer end.
 */
package com.tencent.reading.cards.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;

public class JustWatchView extends RelativeLayout {
    private View leftDivider;
    private IconFont icon;
    private TextView label;
    private View rightDivider;

    public JustWatchView(Context context) {
        this(context, null);
    }

    public JustWatchView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public JustWatchView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    private void initViews(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(linearLayout, layoutParams);
        Resources resources = getResources();
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.d5);
        // Divider thickness is 0.7 density units, rounded to pixels. For example, density 3 gives
        // 2.1, which rounds to 2 px, and density 1 gives 0.7, which rounds to 1 px.
        int round = Math.round(resources.getDisplayMetrics().density * 0.7f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(dimensionPixelSize, round);
        layoutParams2.rightMargin = resources.getDimensionPixelSize(R.dimen.cn);
        this.leftDivider = new View(context);
        this.leftDivider.setBackgroundResource(R.drawable.jst_gradient_left);
        linearLayout.addView(this.leftDivider, layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.rightMargin = resources.getDimensionPixelSize(R.dimen.dn);
        this.icon = new IconFont(context);
        String string = resources.getString(R.string.ah3);
        this.icon.setIconCode(string, string);
        this.icon.setIconSize(resources.getDimensionPixelSize(R.dimen.d6));
        linearLayout.addView(this.icon, layoutParams3);
        this.label = new TextView(context);
        this.label.setIncludeFontPadding(false);
        this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.d6));
        this.label.setTextColor(-27648);
        linearLayout.addView(this.label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(dimensionPixelSize, round);
        // The right divider's left margin copies the left divider's right margin, so the group
        // stays symmetric around the label.
        layoutParams4.leftMargin = layoutParams2.rightMargin;
        this.rightDivider = new View(context);
        this.rightDivider.setBackgroundResource(R.drawable.jst_gradient_right);
        linearLayout.addView(this.rightDivider, layoutParams4);
    }

    // Recolors a divider's gradient so it fades from the given color to transparent.
    private void applyGradient(GradientDrawable.Orientation orientation, View view, int i) {
        // Only GradientDrawable backgrounds are changed. mutate keeps the new colors from
        // spreading to other views that share the same drawable's state.
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background.mutate();
            // The second color is 0, which in ARGB is fully transparent.
            int[] iArr = {i, 0};
            // Below API 16 the colors and orientation are left unchanged, so the dividers keep the
            // colors from their resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                gradientDrawable.setColors(iArr);
                gradientDrawable.setOrientation(orientation);
            }
        }
    }

    /**
     * RIGHT_LEFT puts the color at the left divider's right end and LEFT_RIGHT at the right
     * divider's left end, so both fade away from the label.
     */
    public void setJustWatchInfo(String str, int i) {
        this.label.setText(str);
        applyGradient(GradientDrawable.Orientation.RIGHT_LEFT, this.leftDivider, i);
        applyGradient(GradientDrawable.Orientation.LEFT_RIGHT, this.rightDivider, i);
        this.label.setTextColor(i);
        this.icon.setIconColor(i);
    }
}
