/*
 * Styles the RadioButtons of a RadioGroup as joined segments. Field initializers and the instance
 * block run after super(), then a constructor reads the attributes and only then builds
 * CornerHelper, so the helper sees the final corner radius. updateButtons() runs after inflation
 * and on setTintColor; for each child it sets a checked or unchecked text colour list, a pressed
 * or unpressed background of two mutated GradientDrawables with a stroke and corner radii chosen
 * for the child's position, and, for all but the last child, a negative margin so neighbouring
 * strokes overlap.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.tencent.reading.ui.componment.R;

public class SegmentedGroup extends RadioGroup {

    /**
     * Opaque white; readAttributes replaces it with the attribute value or the platform white.
     */
    private int checkedTextColor = 0xffffffff;
    private int uncheckedTextColor = Color.GRAY;
    private Float cornerRadius;

    private CornerHelper cornerHelper;

    private int tintColor;
    private int strokeWidth;

    private Resources resources;

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = getResources().getDimension(R.dimen.radiogroup_corner_radius);
        readAttributes(attrs);
        cornerHelper = new CornerHelper(cornerRadius);
    }

    public SegmentedGroup(Context context) {
        super(context);
        cornerRadius = getResources().getDimension(R.dimen.radiogroup_corner_radius);
        cornerHelper = new CornerHelper(cornerRadius);
        // The instance block has already set tintColor to red9, so unchecked text matches the
        // attribute default used by the other constructor.
        uncheckedTextColor = tintColor;
    }

    {
        // Runs after super() and before either constructor body, so resources, tintColor and
        // strokeWidth are ready when readAttributes or the body runs.
        resources = getResources();
        tintColor = resources.getColor(R.color.red9);
        strokeWidth = (int) getResources().getDimension(R.dimen.radiogroup_stroke_width);
    }

    private void readAttributes(AttributeSet attrs) {
        // Values are read by index into R.styleable.SegmentedGroup; each falls back to the same
        // resource the fields use. recycle() sits in finally so the TypedArray is returned even if
        // a getter throws.
        TypedArray a = getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.SegmentedGroup, 0, 0);

        try {
            strokeWidth = (int) a.getDimension(
                    0,
                    getResources().getDimension(R.dimen.radiogroup_stroke_width));

            // Overrides the radius set in the constructor before this call; CornerHelper is built
            // afterwards, so it uses this value.
            cornerRadius = a.getDimension(
                    2,
                    getResources().getDimension(R.dimen.radiogroup_corner_radius));

            tintColor = a.getColor(
                    3,
                    getResources().getColor(R.color.red9));

            checkedTextColor = a.getColor(
                    1,
                    getResources().getColor(android.R.color.white));

            uncheckedTextColor = a.getColor(
                    4,
                    getResources().getColor(R.color.red9));
        } finally {
            a.recycle();
        }
    }

    /**
     * Every child must be a Button and both background resources must inflate to GradientDrawable;
     * otherwise the casts below throw ClassCastException.
     */
    private void styleButton(View button) {
        int leftBg = cornerHelper.leftBackgroundRes;
        int rightBg = cornerHelper.rightBackgroundRes;

        ColorStateList colorList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{uncheckedTextColor, checkedTextColor}
        );

        ((Button) button).setTextColor(colorList);

        // mutate() gives each drawable its own state, so the colour, stroke and radii set below do
        // not change other users of the same resource.
        Drawable leftDrawable = resources.getDrawable(leftBg).mutate();
        Drawable rightDrawable = resources.getDrawable(rightBg).mutate();

        ((GradientDrawable) leftDrawable).setColor(Color.parseColor("#e5e5e5"));

        ((GradientDrawable) leftDrawable).setStroke(strokeWidth, Color.parseColor("#e8e8e8"));
        ((GradientDrawable) rightDrawable).setStroke(strokeWidth, Color.parseColor("#e8e8e8"));

        ((GradientDrawable) leftDrawable).setCornerRadii(cornerHelper.getRadii(button));
        ((GradientDrawable) rightDrawable).setCornerRadii(cornerHelper.getRadii(button));

        // A StateListDrawable uses the first state set that matches. Not pressed is listed first,
        // so the filled drawable shows only while pressed.
        StateListDrawable stateListDrawable = new StateListDrawable();

        stateListDrawable.addState(
                new int[]{-android.R.attr.state_pressed},
                rightDrawable
        );

        stateListDrawable.addState(
                new int[]{android.R.attr.state_pressed},
                leftDrawable
        );

        // setBackground exists from API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackground(stateListDrawable);
        } else {
            button.setBackgroundDrawable(stateListDrawable);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from XML exist only once inflation finishes; children added later stay unstyled
        // until updateButtons() is called.
        updateButtons();
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
        updateButtons();
    }

    /**
     * Set both the tint color and the checked text color.
     * @param tintColor Tint color
     * @param checkedTextColor Text color when checked
     */
    public void setTintColor(int tintColor, int checkedTextColor) {
        this.tintColor = tintColor;
        this.checkedTextColor = checkedTextColor;
        updateButtons();
    }

    /**
     * Example with three horizontal children and a 2 px stroke: children 0 and 1 get a -2 px right
     * margin and the last keeps its params, so each segment overlaps the next by one stroke. New
     * params are built on every call, so repeated calls do not stack margins, but any other
     * margins on those children are replaced by zero.
     */
    public void updateButtons() {
        int count = super.getChildCount();

        for (int index = 0; index < count; index++) {
            View button = getChildAt(index);
            styleButton(button);

            if (index == count - 1) {
                break;
            }

            LayoutParams params = (LayoutParams) button.getLayoutParams();
            LayoutParams shifted = new LayoutParams(params.width, params.height, params.weight);

            if (getOrientation() == HORIZONTAL) {
                shifted.setMargins(0, 0, -strokeWidth, 0);
            } else {
                shifted.setMargins(0, 0, 0, -strokeWidth);
            }
            button.setLayoutParams(shifted);
        }
    }

    /**
     * Holds corner-radius arrays in GradientDrawable.setCornerRadii order: x and y for top-left,
     * top-right, bottom-right, then bottom-left.
     */
    private class CornerHelper {
        private float radius;

        public final int leftBackgroundRes = R.drawable.radio_segment_h_select;
        public final int rightBackgroundRes = R.drawable.radio_segment_h_select_right;

        /**
         * 0.1 dp converted to pixels; used where a corner should look square.
         */
        private final float tinyRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.1f, getResources().getDisplayMetrics());

        /**
         * -1 never equals a real count and index pair, so the first getRadii() call always chooses
         * an array.
         */
        private int childTotal = -1;
        private int childIndex = -1;

        private final float[] firstRadii;
        private final float[] lastRadii;
        private final float[] middleRadii;
        private final float[] squareRadii;
        private final float[] verticalFirstRadii;
        private final float[] verticalLastRadii;

        private float[] currentRadii;

        public CornerHelper(float radius) {
            this.radius = radius;
            // Left corners rounded for the first horizontal segment; lastRadii rounds the right
            // corners, the vertical pair round the top or bottom corners, middleRadii rounds none,
            // and squareRadii rounds all four.
            this.firstRadii = new float[]{radius, radius, tinyRadius, tinyRadius, tinyRadius, tinyRadius, radius, radius};
            this.lastRadii = new float[]{tinyRadius, tinyRadius, radius, radius, radius, radius, tinyRadius, tinyRadius};
            this.middleRadii = new float[]{tinyRadius, tinyRadius, tinyRadius, tinyRadius, tinyRadius, tinyRadius, tinyRadius, tinyRadius};
            this.squareRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            this.verticalFirstRadii = new float[]{radius, radius, radius, radius, tinyRadius, tinyRadius, tinyRadius, tinyRadius};
            this.verticalLastRadii = new float[]{tinyRadius, tinyRadius, tinyRadius, tinyRadius, radius, radius, radius, radius};
        }

        private int childCount() {
            return SegmentedGroup.this.getChildCount();
        }

        private int indexOf(View child) {
            return SegmentedGroup.this.indexOfChild(child);
        }

        /**
         * With three horizontal children, index 0 gets firstRadii, index 2 lastRadii and index 1
         * middleRadii; a lone child gets squareRadii. An unchanged count and index pair keeps the
         * previous array.
         */
        private void updateRadii(int total, int index) {
            if (childTotal == total && childIndex == index) {
                return;
            }

            childTotal = total;
            childIndex = index;

            if (total == 1) {
                currentRadii = squareRadii;
            } else if (index == 0) {
                currentRadii = (getOrientation() == HORIZONTAL) ? firstRadii : verticalFirstRadii;
            } else if (index == total - 1) {
                currentRadii = (getOrientation() == HORIZONTAL) ? lastRadii : verticalLastRadii;
            } else {
                currentRadii = middleRadii;
            }
        }

        /**
         * Returns one of the shared arrays, not a copy, so callers must not modify it.
         */
        public float[] getRadii(View child) {
            updateRadii(childCount(), indexOf(child));
            return currentRadii;
        }
    }
}
