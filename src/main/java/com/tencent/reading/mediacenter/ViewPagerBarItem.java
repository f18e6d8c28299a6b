/*
 * A tab item for a pager bar that inflates a text view and an underline into this frame. All three
 * constructors go through init. Before the first draw the underline is sized to the text width
 * minus 10dp; the setters then change the text, its color and whether the underline shows.
 */
package com.tencent.reading.mediacenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.DeviceUtils2;

public class ViewPagerBarItem extends FrameLayout {
    public View underLine;
    public TextView itemText;


    public ViewPagerBarItem(Context context) {
        super(context);
        init(context);
    }

    public ViewPagerBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewPagerBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this frame as root attaches the layout's children straight to the frame.
        LayoutInflater.from(context).inflate(R.layout.view_pager_bar_item, this);

        itemText = (TextView) findViewById(R.id.item_text);
        underLine = findViewById(R.id.under_line);
        // 首次绘制前让下划线宽度跟随文字宽度，只执行一次
        itemText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The width is read in pre-draw, after layout, so it is the measured text width:
                // text 100px wide at density 3 gives 100 - 30 = 70px of underline.
                int width = itemText.getWidth();
                ViewGroup.LayoutParams layoutParams = underLine.getLayoutParams();
                layoutParams.width = width - DeviceUtils2.dipToPx(10);
                underLine.setLayoutParams(layoutParams);
                // After removal, later text changes do not resize the underline; returning true
                // lets this frame draw.
                itemText.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    public void setItemText(String s) {
        itemText.setText(s);
    }

    public void setItemTextColor(int color) {
        itemText.setTextColor(color);
    }

    /**
     * Only shows or hides the underline, and its width stays as sized before the first draw.
     */
    public void setUnderLineVisibility(int visibility) {
        underLine.setVisibility(visibility);
    }
}
