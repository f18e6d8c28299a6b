/*
 * A LinearLayout whose background is a rounded fill that changes colour by state. init reads the
 * preview-bar button height once and uses it for every corner radius. setSelector then builds two
 * rounded shapes from colour resource ids and installs them as a state list, so the pressed colour
 * also shows while the view is focused or selected.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.reading.R;

public class RoundCornerBtn extends LinearLayout {

	private Context context;
    private ShapeDrawable shapeDrawable;
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;
    private int btnHeight;
    /**
     * Eight values, an x and a y radius for each of the four corners, all set to btnHeight in
     * init.
     */
    private float[] cornerRadii = null;

    public RoundCornerBtn(Context context) {
        super(context);
        init(context);
    }

    public RoundCornerBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundCornerBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        btnHeight = this.getResources().getDimensionPixelSize(R.dimen.channel_preview_bar_btn_height);

        cornerRadii = new float[]{
        		btnHeight, btnHeight, btnHeight, btnHeight, btnHeight, btnHeight, btnHeight, btnHeight
        };
    }

    private ShapeDrawable createShape(int color) {
        // Each call builds a new drawable and overwrites this field, so after createStateDrawable
        // the field holds the pressed shape, the last one made. The padding fields stay zero in
        // this class.
        shapeDrawable = new ShapeDrawable(new RoundRectShape(cornerRadii, null, null));
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        return shapeDrawable;
    }

    private StateListDrawable createStateDrawable(int pressedColor, int color) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        // Both arguments are colour resource ids resolved through getColor, not ARGB values.
        ShapeDrawable normalShape = createShape(getResources().getColor(color));
        ShapeDrawable pressedShape = createShape(getResources().getColor(pressedColor));

        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedShape);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressedShape);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressedShape);
        // StateListDrawable uses the first entry whose states match, so the empty default must
        // come last; added earlier, it would match every state and hide the pressed colour.
        stateListDrawable.addState(new int[]{}, normalShape);
        return stateListDrawable;
    }

    @SuppressWarnings("deprecation")
	public void setSelector(int pressedColor, int color) {
    	StateListDrawable drawable = createStateDrawable(pressedColor, color);
        this.setBackgroundDrawable(drawable);
    }

}
