/*
 * Inflates the label layout into itself and shows a fixed "查看全部" text with a right-arrow icon.
 * setData wires a throttled click that posts an IdsAndItemsEvent carrying the bound group on the
 * EventBus, so listeners elsewhere decide what a tap does. setAllViewVisibility shows or hides
 * every direct child at once.
 */
package com.tencent.reading.rss.special3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.rss.special3.event.IdsAndItemsEvent;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.framework.base.event.EventBus;

public class ZhuantiExpGroupView extends RelativeLayout {
    private FrameLayout container;
    public TextView viewAllText;

    private IconFont arrowIcon;

    public ZhuantiExpGroupView(Context context) {
        super(context);

        initView(context);
    }

    public ZhuantiExpGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public ZhuantiExpGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Affects only direct children; an exception is printed and leaves any children not yet
     * reached unchanged.
     */
    public void setAllViewVisibility(boolean visible) {
        try {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; ++i) {
                getChildAt(i).setVisibility(visible ? VISIBLE : GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null group leaves the previous text and listener in place. Each call replaces the click
     * listener, so a recycled view posts only its latest group.
     */
    public void setData(IdsAndItems items, int index) {
        if (items == null) {
            return;
        }
        viewAllText.setText("查看全部");
        String arrow = getResources().getString(R.string.arrow_right_alt_black);
        arrowIcon.setIconCode(arrow, arrow);

        setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                IdsAndItemsEvent event = new IdsAndItemsEvent();
                event.idsAndItems = items;
                EventBus.getInstance().post(event);
            }
        });
    }

    /**
     * Runs from every constructor, before any setData; viewAllText and arrowIcon must exist in
     * this layout, or setData fails on null.
     */
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.zhuanti_label_view, this, true);
        setGravity(Gravity.CENTER);

        container = findViewById(R.id.container);
        viewAllText = findViewById(R.id.view_all_text);
        arrowIcon = findViewById(R.id.arrow_icon);
    }
}
