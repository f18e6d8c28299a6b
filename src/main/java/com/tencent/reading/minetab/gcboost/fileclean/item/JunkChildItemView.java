/*
 * Builds one second-level row of the clean page in code, showing one FileCleanProgress item. The
 * row has a checkbox image, an icon, a title and subtitle column, and a formatted size on the
 * right. bind copies the item's text, check state and size into these views, and bindIcon chooses
 * the icon separately. toggleChecked and getCheckStatus keep a local check state that setChecked
 * draws. Taps on the icon are counted, and every fifth tap opens a dialog listing the bound item's
 * children.
 */
package com.tencent.reading.minetab.gcboost.fileclean.item;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tencent.common.utils.MttResources;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.minetab.gcboost.fileclean.model.FileCleanProgress;
import com.tencent.reading.minetab.gcboost.fileclean.scan.FileCleanUtils;

/**
 * 清理页二级item
 */

public class JunkChildItemView extends RelativeLayout {
    public TextView titleView;
    public TextView subtitleView;
    public TextView sizeView;
    public ImageView iconView, checkBox;
    /**
     * Check states are 0 for unchecked, statePartial for partial and stateChecked for checked;
     * checkStatus starts unchecked.
     */
    private final int statePartial = 1;
    private final int stateChecked = 2;
    int checkStatus = 0;
    /**
     * Counts icon taps toward the detail dialog and is reset to 0 each time the dialog opens.
     */
    int clickCount = 0;
    Context context;
    /**
     * Set by bind and read by showDetailDialog; it stays null until the first bind.
     */
    FileCleanProgress junkItem;

    public JunkChildItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        this.setBackgroundColor(getResources().getColor(R.color.theme_common_color_d6));
        checkBox = new ImageView(context);
        // Id 2 is the anchor for the icon's RIGHT_OF rule, and the icon's id 1 anchors the text
        // column, so these ids must stay in step with those rules.
        checkBox.setId(2);
        // -2 is WRAP_CONTENT.
        LayoutParams spc = new LayoutParams(-2, -2);
        spc.addRule(ALIGN_PARENT_LEFT);
        spc.addRule(CENTER_VERTICAL);
        spc.leftMargin = MttResources.dip2px(16);
        addView(checkBox, spc);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setId(1);
        spc = new LayoutParams(MttResources.dip2px(38), MttResources.dip2px(38));
        spc.addRule(RIGHT_OF, 2);
        spc.addRule(CENTER_VERTICAL);
        spc.leftMargin = MttResources.dip2px(16);
        addView(iconView, spc);

        // tapping the icon five times shows the children's details
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailDialog();
                // Reports the click to the event collector after the tap has been counted.
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(context);
        // The size is given in pixels converted from dp, so the system font scale does not change
        // it.
        titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, MttResources.dip2px(16));
        titleView.setTextColor(getResources().getColor(R.color.theme_common_color_a1));
        titleView.setSingleLine(true);
        // Title and subtitle are both fixed at 160dp and kept to one line with an end ellipsis, so
        // long text is cut off instead of widening the column.
        titleView.setWidth(MttResources.dip2px(160));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        ll.addView(titleView);

        subtitleView = new TextView(context);
        subtitleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, MttResources.dip2px(13));
        subtitleView.setTextColor(getResources().getColor(R.color.theme_common_color_a4));
        subtitleView.setSingleLine(true);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams llSPC = new LinearLayout.LayoutParams(MttResources.dip2px(160), -2);
        ll.addView(subtitleView, llSPC);

        spc = new LayoutParams(-2, -2);
        spc.addRule(RIGHT_OF, 1);
        spc.addRule(CENTER_VERTICAL);
        spc.leftMargin = MttResources.dip2px(10);
        addView(ll, spc);

        sizeView = new TextView(context);
        sizeView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, MttResources.dip2px(14));
        sizeView.setTextColor(getResources().getColor(R.color.theme_common_color_tips_text));
        spc = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        spc.addRule(ALIGN_PARENT_RIGHT);
        spc.addRule(CENTER_VERTICAL);
        spc.rightMargin = MttResources.dip2px(16);

        addView(sizeView, spc);
    }

    /**
     * Opens the dialog only when the counter reaches 5, then resets it; taps 1 to 4 do nothing,
     * tap 5 shows the dialog, and tap 10 shows it again.
     */
    private void showDetailDialog() {
        clickCount++;
        if (clickCount == 5) {
            clickCount = 0;
            StringBuilder sb = new StringBuilder();
            // With no bound item or no children, the dialog still opens, with an empty message.
            if (junkItem != null && junkItem.getChildren().size() > 0) {
                // Each child adds its title and detail lines only when they are non-empty, then
                // its size at one decimal, then a blank line as a separator.
                for (FileCleanProgress child : junkItem.getChildren()) {
                    if (!TextUtils.isEmpty(child.getTitle())) {
                        sb.append(child.getTitle());
                        sb.append("\n");
                    }
                    if (!TextUtils.isEmpty(child.getDetail())) {
                        sb.append(child.getDetail());
                        sb.append("\n");
                    }
                    sb.append(FileCleanUtils.formatSizeWithPrecision(child.getSize(), 1));
                    sb.append("\n");
                    sb.append("\n");
                }
            }

            new AlertDialog.Builder(context)
                    .setPositiveButton(getResources().getString(R.string.xm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button is the only button set, so this check always
                            // passes for clicks from this dialog.
                            if (which == AlertDialog.BUTTON_POSITIVE) {
                                dialog.dismiss();
                            }
                        }
                    })
                    .setMessage(sb.toString())
                    .create()
                    .show();
        }
    }

    /**
     * Must run before the row is shown so that the dialog and toggleChecked start from the item's
     * data; an empty or null subtitle falls back to a string resource.
     */
    public void bind(FileCleanProgress item) {
        this.junkItem = item;

        titleView.setText(junkItem.getTitle());

        if (!TextUtils.isEmpty(junkItem.getSubtitle())) {
            subtitleView.setText(junkItem.getSubtitle());
        } else {
            subtitleView.setText(getResources().getString(R.string.a7k));
        }
        checkStatus = junkItem.getCheckState();
        setChecked(checkStatus);
        // Type 4 with size 0 on API 26 and later hides the size; INVISIBLE keeps its space, so the
        // layout does not shift.
        if (item.getType() == 4 && item.getSize() == 0 && Build.VERSION.SDK_INT >= 26) {
            sizeView.setVisibility(INVISIBLE);
        } else {
            sizeView.setVisibility(VISIBLE);
            sizeView.setText(FileCleanUtils.formatSizeWithPrecision(junkItem.getSize(), 1));
        }
    }

    /**
     * Type 2 always gets a fixed drawable and ignores the one passed in; other types use the given
     * drawable, or a fallback when it is null.
     */
    public void bindIcon(FileCleanProgress item, Drawable drawable) {
        if (item.getType() == 2) {
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.abn));
            return;
        }
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        } else {
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.abo));
        }
    }

    /**
     * Any state other than checked, including partial, becomes checked, and checked becomes 0; for
     * example, 1 gives 2, then 0. Only this view's field changes, not the bound item.
     */
    public void toggleChecked() {
        if (checkStatus != stateChecked) {
            checkStatus = stateChecked;
        } else {
            checkStatus = 0;
        }
        setChecked(checkStatus);
    }

    /**
     * Any value other than 0 or stateChecked draws the partial image.
     */
    private void setChecked(int state) {
        if (state == stateChecked) {
            checkBox.setImageResource(R.drawable.uifw_theme_checkbox_on_fg_normal);
        } else if (state == 0) {
            checkBox.setImageResource(R.drawable.uifw_theme_checkbox_off_fg_normal);
        } else {//statePartial
            checkBox.setImageDrawable(getResources().getDrawable(R.drawable.a7i));
        }
    }

    public int getCheckStatus() {
        return checkStatus;
    }
}
