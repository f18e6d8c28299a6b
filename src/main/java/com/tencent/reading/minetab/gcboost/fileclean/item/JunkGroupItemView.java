/*
 * Builds a group header row of the clean page in code. On the left are a checkbox and a title, on
 * the right a selected-size label and an arrow icon, and an empty filler view sits between them.
 * bind sets the title from FileCleanConfig.TITLES by item type, copies the check state and shows
 * the selected size. The expanded flag controls which arrow glyph is shown; setExpanded and
 * setCollapsed are inverse ways to set it. The check state uses the same 0, 2 and partial mapping
 * as the child row.
 */
package com.tencent.reading.minetab.gcboost.fileclean.item;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.utils.MttResources;
import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.minetab.gcboost.fileclean.model.FileCleanProgress;
import com.tencent.reading.minetab.gcboost.fileclean.FileCleanConfig;
import com.tencent.reading.minetab.gcboost.fileclean.scan.FileCleanUtils;
import com.tencent.reading.utils.DisplayUtils;

public class JunkGroupItemView extends RelativeLayout {
    public TextView titleView;
    public TextView selectedSizeView;
    public ImageView checkBox;
    public IconFont arrowIcon;
    /**
     * 0 is unchecked, 2 is checked, and any other value is drawn as partial.
     */
    int checkStatus = 0;
    /**
     * Starts true, so initViews draws the expanded arrow.
     */
    boolean expanded = true;
    Context context;

    public JunkGroupItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        this.setBackgroundColor(getResources().getColor(R.color.theme_common_color_item_bg));
        this.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        // The ids 1 and 2 on the two side containers anchor the filler view's RIGHT_OF and LEFT_OF
        // rules.
        ll.setId(1);

        checkBox = new ImageView(context);
        checkBox.setMaxWidth(DisplayUtils.dp(20));
        checkBox.setMaxHeight(DisplayUtils.dp(20));

        LinearLayout.LayoutParams llSPC = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
        ll.addView(checkBox, llSPC);

        titleView = new TextView(context);
        titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp(16f));
        titleView.setTextColor(getResources().getColor(R.color.theme_common_color_a1));
        llSPC = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
        llSPC.leftMargin = DisplayUtils.dp(16);
        ll.addView(titleView, llSPC);
        RelativeLayout.LayoutParams spc = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        spc.leftMargin = DisplayUtils.dp(16);
        spc.addRule(ALIGN_PARENT_LEFT);
        spc.addRule(CENTER_VERTICAL);
        this.addView(ll, spc);

        LinearLayout ll1 = new LinearLayout(context);
        ll1.setOrientation(LinearLayout.HORIZONTAL);
        ll1.setGravity(Gravity.CENTER_VERTICAL);
        ll1.setId(2);

        selectedSizeView = new TextView(context);
        selectedSizeView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp(14));
        selectedSizeView.setTextColor(getResources().getColor(R.color.theme_common_color_b1));
        llSPC = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
        ll1.addView(selectedSizeView, llSPC);

        arrowIcon = new IconFont(context);
        arrowIcon.setIconColor(Color.GRAY);
        arrowIcon.setVisibility(View.VISIBLE);
        arrowIcon.setIconSize(MttResources.dip2px(14));
        llSPC = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
        llSPC.leftMargin = DisplayUtils.dp(8);
        ll1.addView(arrowIcon, llSPC);
        // Runs only after arrowIcon exists and context is set; it gives the initial glyph from
        // expanded.
        updateArrow(expanded);

        spc = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        spc.rightMargin = DisplayUtils.dp(20);
        spc.addRule(ALIGN_PARENT_RIGHT);
        spc.addRule(CENTER_VERTICAL);
        this.addView(ll1, spc);

        // An empty view stretched between the left container (id 1) and the right container (id
        // 2).
        View todo_cutline = new View(context);
        todo_cutline.setId(3);
        spc = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        spc.addRule(RIGHT_OF, 1);
        spc.addRule(LEFT_OF, 2);
        spc.addRule(CENTER_VERTICAL);
        this.addView(todo_cutline, spc);
    }

    /**
     * item.getType() indexes FileCleanConfig.TITLES directly, so a type outside that array's range
     * throws ArrayIndexOutOfBoundsException.
     */
    public void bind(FileCleanProgress item) {
        titleView.setText(FileCleanConfig.TITLES[item.getType()]);
        checkStatus = item.getCheckState();
        setChecked(checkStatus);
        // Type 4 with size 0 hides the label at every SDK level, unlike the child row; the test
        // uses getSize while the label shows getSelectedSize.
        if (item.getType() == 4 && item.getSize() == 0) {
            selectedSizeView.setVisibility(INVISIBLE);
        } else {
            selectedSizeView.setVisibility(VISIBLE);
            updateSelectedSize(item);
        }
    }

    /**
     * Not checked (0 or partial) becomes 2, and 2 becomes 0; the bound item is not updated.
     */
    public void toggleChecked() {
        if (checkStatus != 2) {
            checkStatus = 2;
        } else {
            checkStatus = 0;
        }
        setChecked(checkStatus);
    }

    private void setChecked(int state) {
        if (state == 2) {
            checkBox.setImageResource(R.drawable.uifw_theme_checkbox_on_fg_normal);
        } else if (state == 0) {
            checkBox.setImageResource(R.drawable.uifw_theme_checkbox_off_fg_normal);
        } else {//statePartial
            checkBox.setImageResource(R.drawable.a7i);
        }
    }

    /**
     * setCollapsed(true) has the same effect as setExpanded(false).
     */
    public void setCollapsed(boolean collapsed) {
        this.expanded = !collapsed;
        updateArrow(expanded);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        updateArrow(expanded);
    }

    private void updateArrow(boolean expanded) {
        if (!expanded) {
            // The same glyph string resource is passed as both arguments to setIconCode; r5 is
            // used when collapsed and pd when expanded.
            arrowIcon.setIconCode(context.getResources().getString(R.string.r5), context.getResources().getString(R.string.r5));
        } else {
            arrowIcon.setIconCode(context.getResources().getString(R.string.pd), context.getResources().getString(R.string.pd));
        }
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    /**
     * Can be called without a full bind to refresh the label after the selection changes; it
     * prefixes "已选" (selected) to the selected size at one decimal.
     */
    public void updateSelectedSize(FileCleanProgress item) {
        selectedSizeView.setText("已选" + FileCleanUtils.formatSizeWithPrecision(item.getSelectedSize(),1));
    }

}
