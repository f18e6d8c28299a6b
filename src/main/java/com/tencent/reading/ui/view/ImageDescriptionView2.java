/*
 * Caption panel for an image that shows the description collapsed to two ellipsized lines or
 * expanded to eight, with a triangle button marking the state. New text goes through expandText,
 * which lifts the line limit and flags pendingMeasure; the next dispatchDraw skips drawing, counts
 * the text's lines to decide whether it overflows two, shows or hides the triangle, reapplies the
 * inherited expanded state and invalidates for the real draw. Clicks toggle the state when the
 * text overflows, and a drag beyond the touch slop expands it. A bottom spacer's height follows
 * the vertical and large flags.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.DisplayUtils;

public class ImageDescriptionView2 extends ImageDescriptionViewBase implements
    View.OnClickListener {

    /**
     * 默认下的padding-bottom 单位为px
     */
    private final static int defaultHeight = DisplayUtils.dip2px(29);

    /**
     * 大模式下的padding-bottom 单位为px
     */
    private final static int expandedHeight = DisplayUtils.dip2px(63);

    /**
     * VERTICAL MODE下的padding-bottom 单位为px
     */
    private final static int compactHeight = DisplayUtils.dip2px(22);

    private View paddingBottomView;
    private float downX;
    private float downY;
    private int touchSlop;
    /**
     * Set when new text arrives; the next dispatchDraw consumes it to count lines instead of
     * drawing.
     */
    private boolean pendingMeasure = false;
    private boolean overflows = false;
    private boolean collapseLocked = false;

    private ImageView triangleButton;
    private TextView descriptionView;

    public ImageDescriptionView2(Context context) {
        super(context);
        init(context);
    }

    public ImageDescriptionView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageDescriptionView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化关键变量
     */
    private void init(Context context) {
        this.context = context;
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .inflate(R.layout.image_description_view_layout_2, this, true);

        triangleButton = (ImageView) findViewById(R.id.btn_image_view);
        descriptionView = (TextView) findViewById(R.id.description_tx_view);
        paddingBottomView = findViewById(R.id.padding_bottom_view);
        // Registering the listener also makes the panel clickable, so it receives the whole touch
        // sequence that onTouchEvent inspects.
        setOnClickListener(this);
        updateSpacerHeight();
        touchSlop = ViewConfiguration.get(Application.getInstance()).getScaledTouchSlop();
    }

    @Override
    public void setText(int textSize, int lineSpacing, String text) {
        if (null == text) {
            text = "";
        }
        styled = true;
        descriptionView.setText(formatText(textSize, lineSpacing, text));
        // The text is always applied, but re-measuring runs only when it differs from the last
        // text, so repeating the same text keeps the current expanded state and overflow flag.
        if (currentText == null || !currentText.equals(text))
            expandText(text);
    }

    @Override
    public void setText(String text) {
        if (null == text) {
            text = "";
        }
        styled = false;
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        descriptionView.setText(text);
        if (currentText == null || !currentText.equals(text))
            expandText(text);
    }

    @Override
    public void setOrientation(boolean portrait) {
        // Returns early when the orientation is unchanged, so the spacer's layout params are not
        // reassigned.
        if (vertical == portrait)
            return;
        vertical = portrait;
        updateSpacerHeight();
    }

    @Override
    protected void updateSpacerHeight() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) paddingBottomView
            .getLayoutParams();
        int h = defaultHeight;
        // vertical 的优先级高于 large
        if (vertical)
            h = compactHeight;
        else if (large)
            h = expandedHeight;
        // Example: with neither flag set the spacer keeps the 29 dp default; large alone gives 63
        // dp.
        lp.height = h;
        paddingBottomView.setLayoutParams(lp);
    }

    private void expandText(String text) {
        currentText = text;
        pendingMeasure = true;
        // Eight lines and no ellipsis let the pending measure in dispatchDraw see whether the text
        // runs past two lines.
        descriptionView.setMaxLines(8);
        descriptionView.setEllipsize(null);
        invalidate();
    }

    private void collapse() {
        expanded = false;
        descriptionView.setMaxLines(2);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        triangleButton.setImageResource(R.drawable.pic_icon_triangle_up);
        invalidate();
    }

    private void expand() {
        expanded = true;
        descriptionView.setMaxLines(8);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        triangleButton.setImageResource(R.drawable.pic_icon_triangle_down);
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // Text of two lines or fewer ignores clicks, as does a locked panel.
        if (overflows && !collapseLocked) {
            if (expanded)
                collapse();
            else
                expand();
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (pendingMeasure) {
            pendingMeasure = false;
            // More than two lines counts as overflow; otherwise the triangle becomes INVISIBLE,
            // which keeps its space in the layout.
            overflows = descriptionView.getLineCount() > 2;
            triangleButton.setVisibility(overflows ? View.VISIBLE : View.INVISIBLE);
            setBackgroundDrawable(context.getResources().getDrawable(R.drawable.photo_detail_scroll_bg));
            // Reapplying expand or collapse restores the line limit and ellipsis that expandText
            // lifted.
            if (expanded)
                expand();
            else
                collapse();
            // The measuring frame draws no children, so this schedules the frame that actually
            // draws them.
            invalidate();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        float x = event.getRawX();
        float y = event.getRawY();
        boolean needIntercept = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Uses raw screen coordinates: with a slop of 16 px, a down at y 500 and an up at
                // y 530 count as a drag and expand a collapsed panel.
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    needIntercept = true;
                    if (!expanded)
                        expand();
                }
                break;
        }
        // Returning true on a drag keeps super.onTouchEvent from seeing that ACTION_UP, so the
        // drag does not also fire onClick; taps fall through to the normal click handling.
        return needIntercept ? needIntercept : super.onTouchEvent(event);
    }
}
