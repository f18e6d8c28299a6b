/*
 * Builds a horizontal row of TextView tabs from a TabItem list and keeps one of them selected.
 * setSwitchList creates a view per item, tags it with its list position and optionally puts
 * divider views between tabs. Clicks come back to onClick, and setSelected picks a tab by child
 * position. Both paths consult EnableListener first, update selectedView and selectedIndex, and
 * report to SelectListener. Text size, colour and divider settings are read only while
 * setSwitchList builds tabs, so they must be set before it.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.model.pojo.TabItem;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.List;

public class TabEx extends LinearLayout implements View.OnClickListener {
    private Context context;
    private List<TabItem> switchList;
    private int selectedIndex;
    private View selectedView;
    private SelectListener selectListener;
    private EnableListener enableListener;
    private boolean haveDivider;
    /**
     * Stays -1 in this class, so createTabView always takes its default branch.
     */
    private int styleMode = -1;
    private int textSizeUnit;
    private float textSize;
    /**
     * A colour state list resource; the default style always resolves it, so it must be set before
     * tabs are built.
     */
    private int textColorRes;

    public interface EnableListener {
        boolean canSelect();
    }

    public interface SelectListener {
        void onSelected(int index, boolean changed);
    }

    public TabEx(Context context) {
        super(context);
        init(context);
    }

    public TabEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TabEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        super.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setTextSize(int unit, float textSize) {
        this.textSizeUnit = unit;
        this.textSize = textSize;
    }

    public void setTextColor(int colorRes) {
        this.textColorRes = colorRes;
    }

    public void setHaveDivider(boolean haveDivider) {
        this.haveDivider = haveDivider;
    }

    public void setSwitchList(List<TabItem> switchList) {
        this.switchList = switchList;
        // Old tabs are dropped first; a null list leaves the row empty.
        removeAllViews();
        List<TabItem> list = this.switchList;
        if (list == null) {
            return;
        }
        int i = 0;
        for (TabItem tab : list) {
            TextView tabView = createTabView(tab);
            // Dividers get no tag, which is how setSelected tells tabs from dividers.
            tabView.setTag(Integer.valueOf(i));
            tabView.setOnClickListener(this);
            // The earlier selectedIndex is kept across rebuilds and reapplied to the tab at that
            // list position.
            if (i == this.selectedIndex) {
                this.selectedView = tabView;
                tabView.setSelected(true);
            }
            super.addView(tabView);
            // A divider follows every tab but the last, so n tabs give 2n-1 children.
            if (this.haveDivider && i != this.switchList.size() - 1) {
                View divide = new View(this.context);
                divide.setBackgroundResource(2131231214);
                divide.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils2.dipToPx(2), LinearLayout.LayoutParams.MATCH_PARENT));
                super.addView(divide);
            }
            i++;
        }
    }

    /**
     * The index is a child position, so when dividers exist tab n sits at child 2n. Out-of-range
     * indexes and divider positions change nothing. The listener gets the tab's list position and
     * fires only on an actual change.
     */
    public void setSelected(int index) {
        EnableListener enableListener = this.enableListener;
        // A veto from EnableListener blocks selection entirely, with no callback.
        if (enableListener != null && !enableListener.canSelect()) {
            return;
        }
        int changed = 0;
        int count = getChildCount();
        if (index >= 0 && index < count && getChildAt(index).getTag() != null) {
            // Every other child, dividers included, is deselected.
            for (int i = 0; i < count; i++) {
                if (index == i) {
                    this.selectedView = getChildAt(i);
                    this.selectedView.setSelected(true);
                    int tabIndex = ((Integer) this.selectedView.getTag()).intValue();
                    if (this.selectedIndex != tabIndex) {
                        changed = 1;
                    }
                    this.selectedIndex = tabIndex;
                } else {
                    View view = getChildAt(i);
                    view.setSelected(false);
                }
            }
        }
        if (changed != 0) {
            SelectListener selectListener = this.selectListener;
            if (selectListener != null) {
                selectListener.onSelected(this.selectedIndex, true);
            }
        }
    }

    public void setOnSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnEnableListener(EnableListener listener) {
        this.enableListener = listener;
    }

    private TextView createTabView(TabItem tab) {
        TextView view = (TextView) LayoutInflater.from(this.context).inflate(2131559208, null);
        // Full size with weight 1, so the tabs share the row equally apart from their 20 dp right
        // margins.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.rightMargin = DeviceUtils2.dipToPx(20);
        lp.weight = 1.0f;
        view.setLayoutParams(lp);
        view.setText(tab.getText());
        switch (this.styleMode) {
            // Icon-on-top style: the tab's resource becomes the top drawable instead of the
            // background.
            case 0:
                view.setTextSize(this.textSizeUnit, this.textSize);
                view.setTextColor(this.context.getResources().getColorStateList(this.textColorRes));
                view.setCompoundDrawablesWithIntrinsicBounds(0, tab.getResId(), 0, 0);
                view.setPadding(view.getLeft(), DeviceUtils2.dipToPx(5), view.getRight(), 0);
                break;
            case 1:
            case 2:
            case 3:
                break;
            // Default style: the tab's resource becomes the background and the text is set bold
            // through style value 1.
            default:
                view.setTextSize(this.textSizeUnit, this.textSize);
                view.setTextColor(this.context.getResources().getColorStateList(this.textColorRes));
                view.setBackgroundResource(tab.getResId());
                view.setTypeface(view.getTypeface(), 1);
                break;
        }
        return view;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        EnableListener enableListener = this.enableListener;
        // When selection is vetoed the click is still reported to EventCollector, but the
        // selection stays unchanged.
        if (enableListener != null && !enableListener.canSelect()) {
            EventCollector.getInstance().onViewClicked(v);
            return;
        }
        if (v != null) {
            // Needs a current selectedView, which setSwitchList sets when selectedIndex falls
            // inside the list. Unlike setSelected, this fires the listener on every click, with
            // dirty false when the selected tab is tapped again.
            boolean dirty = !this.selectedView.equals(v);
            this.selectedView.setSelected(false);
            v.setSelected(true);
            this.selectedView = v;
            this.selectedIndex = ((Integer) v.getTag()).intValue();
            SelectListener selectListener = this.selectListener;
            if (selectListener != null) {
                selectListener.onSelected(this.selectedIndex, dirty);
            }
        }
        EventCollector.getInstance().onViewClicked(v);
    }
}
