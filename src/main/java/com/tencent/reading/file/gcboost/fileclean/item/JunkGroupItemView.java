/*
 * Builds, in code, the header row of one junk category. On the left are a check image and the
 * category title, and on the right are the selected-size text and an expand arrow, with a divider
 * view stretched between them. bind fills the title, check state and size from a JunkInfo.
 * toggleCheck, setExpanded and toggleArrow change only this view's own state and images. The
 * RelativeLayout rules depend on the ids 1, 2 and 3 set in initViews.
 */
package com.tencent.reading.file.gcboost.fileclean.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.utils.MttResources;
import com.tencent.reading.file.scan.FileScanUtils;
import com.tencent.reading.file.JunkConfig;
import com.tencent.reading.file.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.utils.DeviceUtils2;

public class JunkGroupItemView extends RelativeLayout {
    public ImageView checkIcon;
    public TextView titleText;
    public IconFont arrowIcon;
    public TextView sizeText;
    Context context;
    /**
     * Same encoding as the child row: 0 is unchecked, 2 is checked, and any other value shows the
     * partial image.
     */
    int checkStatus;
    /**
     * Starts true, and initViews draws the arrow from it before any bind.
     */
    boolean expanded = true;

    public JunkGroupItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void setChecked(int checked) {
        if (checked == 2) {
            checkIcon.setImageResource(2131232190);
        } else if (checked == 0) {
            checkIcon.setImageResource(2131232189);
        } else {
            checkIcon.setImageResource(2131231387);
        }
    }

    private void initViews() {
        setBackgroundColor(getResources().getColor(2131100539));
        setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout checkLayout = new LinearLayout(context);
        checkLayout.setOrientation(LinearLayout.HORIZONTAL);
        checkLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The divider's RIGHT_OF rule refers to this id.
        checkLayout.setId(1);
        checkIcon = new ImageView(context);
        checkIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DeviceUtils2.dipToPx(20), DeviceUtils2.dipToPx(20));
        checkLayout.addView(checkIcon, lp);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils2.dipToPx(16.0f));
        titleText.setTextColor(getResources().getColor(2131100503));

        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DeviceUtils2.dipToPx(16);
        checkLayout.addView(titleText, lp);

        // Full height with vertical centring keeps the check image and the title centred in the
        // row.
        LayoutParams rp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rp.leftMargin = DeviceUtils2.dipToPx(16);
        rp.addRule(ALIGN_PARENT_LEFT);
        rp.addRule(CENTER_VERTICAL);
        addView(checkLayout, rp);


        LinearLayout sizeLayout = new LinearLayout(context);
        sizeLayout.setOrientation(LinearLayout.HORIZONTAL);
        sizeLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The divider's LEFT_OF rule refers to this id.
        sizeLayout.setId(2);

        sizeText = new TextView(context);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils2.dipToPx(14));
        sizeText.setTextColor(getResources().getColor(2131100509));
        sizeLayout.addView(sizeText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrowIcon = new IconFont(context);
        arrowIcon.setIconColor(Color.GRAY);
        arrowIcon.setVisibility(VISIBLE);
        arrowIcon.setIconSize(MttResources.dip2px(14.0f));
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DeviceUtils2.dipToPx(8);
        sizeLayout.addView(arrowIcon, lp);

        updateArrow(expanded);

        rp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rp.rightMargin = DeviceUtils2.dipToPx(20);
        rp.addRule(ALIGN_PARENT_RIGHT);
        rp.addRule(CENTER_VERTICAL);
        addView(sizeLayout, rp);

        View divider = new View(context);
        divider.setId(3);
        // Placed right of id 1 and left of id 2, so it fills exactly the gap between the two
        // groups; both ids must exist.
        rp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rp.addRule(RelativeLayout.RIGHT_OF, 1);
        rp.addRule(RelativeLayout.LEFT_OF, 2);
        rp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(divider, rp);
    }

    /**
     * true picks one icon-font string resource and false picks another. The same string is passed
     * as both arguments to setIconCode.
     */
    private void updateArrow(boolean isUp) {
        if (!isUp) {
            arrowIcon.setIconCode(context.getResources().getString(2131755683), context.getResources().getString(2131755683));
        } else {
            arrowIcon.setIconCode(context.getResources().getString(2131755618), context.getResources().getString(2131755618));
        }
    }


    public int getCheckStatus() {
        return checkStatus;
    }

    /**
     * Stores the value as given, unlike toggleArrow, which stores its negation.
     */
    public void setExpanded(boolean isExpanded) {
        expanded = isExpanded;
        updateArrow(expanded);
    }

    /**
     * 0 and 1 both go to 2, and 2 goes to 0. The bound JunkInfo is not updated.
     */
    public void toggleCheck() {
        if (checkStatus != 2) {
            checkStatus = 2;
        } else {
            checkStatus = 0;
        }
        setChecked(checkStatus);
    }

    public void bind(JunkInfo junkInfo) {
        // type is used as an index into junkCategories, so it must be within that array's bounds.
        titleText.setText(JunkConfig.junkCategories[junkInfo.type]);

        checkStatus = junkInfo.checkStatus;
        setChecked(checkStatus);
        // The size is hidden for type 4 with size 0, using INVISIBLE so the arrow keeps its place.
        // Unlike the child row, there is no SDK check here.
        if (junkInfo.type == 4 && junkInfo.size == 0) {
            sizeText.setVisibility(View.INVISIBLE);
        } else {
            sizeText.setVisibility(View.VISIBLE);
            updateSizeText(junkInfo);
        }
    }

    public void toggleArrow(boolean isUp) {
        // Stores the negation of the argument. toggleArrow(true) leaves expanded false and draws
        // like setExpanded(false), so callers pass the current state to flip it.
        isUp = !isUp;
        expanded = isUp;
        updateArrow(isUp);
    }

    /**
     * Shows getTotalSize, not the size field that bind tests, after a fixed prefix. It can be
     * called on its own to refresh the text after the selection changes.
     */
    public void updateSizeText(JunkInfo junkInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("已选");
        sb.append(FileScanUtils.formatSizeWithUnit(junkInfo.getTotalSize(), 1));
        sizeText.setText(sb.toString());
    }
}
