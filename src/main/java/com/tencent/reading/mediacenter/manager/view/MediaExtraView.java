/*
 * A LinearLayout that inflates a title, a count, an arrow icon and a divider, and exposes setters
 * to fill them. Every constructor calls init, which calls the overridable initView. Subclasses can
 * therefore swap the layout and leave some views unset, which is why each setter checks its view
 * for null.
 */
package com.tencent.reading.mediacenter.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.utils.DeviceUtils2;

public class MediaExtraView extends LinearLayout {

    protected TextView titleView;
    protected IconFont iconView;
    protected TextView countView;
    protected View divider;

    public MediaExtraView(Context context) {
        super(context);
        init(context);
    }

    public MediaExtraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaExtraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setCount(String count) {

        if (countView != null) {
            countView.setText(count);
        }
    }

    public void setCountColor(int color) {
        if (countView != null) {
            countView.setTextColor(color);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden divider takes no space.
     */
    public void setDividerShow(boolean show) {
        if (divider != null) {
            divider.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Set Unit of count. Does nothing here; subclasses may show it.
     *
     * @param unit key word of unit.
     */
    public void setUnit(String unit) {

    }

    /**
     * Runs during construction, before any subclass field initializers. An override must assign
     * every view it wants the setters to reach.
     */
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.armor_media_extra_view, this);

        titleView = (TextView) findViewById(R.id.extra_box_item_title);
        iconView = (IconFont) findViewById(R.id.extra_box_item_title_arrow);
        countView = (TextView) findViewById(R.id.extra_box_item_num);
        divider = findViewById(R.id.extra_box_item_divider);

        // Grows the arrow icon's touch area by 5 dp so the small icon is easier to tap.
        DeviceUtils2.expandTouchArea(iconView, DeviceUtils2.dipToPx(5));
    }

    /**
     * Hook called from each constructor; the work happens in initView.
     */
    protected void init(Context context) {
        initView(context);
    }
}
