/*
 * Builds, in code, one child row of the junk list: a check image, an icon, a title and subtitle
 * column, and a right-aligned size. bindItem copies a JunkInfo into the views and takes its check
 * state, and setIconDrawable fills the icon as a separate call. toggleCheck changes the check
 * state inside the view only. The RelativeLayout rules refer to the fixed ids 1 and 2 set in
 * initViews, and five taps on the icon open a dialog that lists the item's children.
 */
package com.tencent.reading.file.gcboost.fileclean.item;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tencent.common.utils.MttResources;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.file.scan.FileScanUtils;
import com.tencent.reading.file.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.utils.DeviceUtils2;

public class JunkChildItemView extends RelativeLayout {
    public ImageView icon;
    public ImageView checkBox;
    public TextView titleText;
    public TextView subtitleText;
    public TextView sizeText;
    Context context;
    JunkInfo itemInfo;

    /**
     * 0 means unchecked, STATE_PARTIAL is 1 and STATE_CHECKED is 2. bindItem copies the value from
     * the item and toggleCheck changes it.
     */
    int checkStatus;
    private final int STATE_PARTIAL = 1;
    private final int STATE_CHECKED = 2;

    public JunkChildItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    /**
     * Any value other than 0 and STATE_CHECKED, including STATE_PARTIAL, falls to the third
     * drawable.
     */
    private void setChecked(int checked) {
        if (checked == STATE_CHECKED) {
            checkBox.setImageResource(2131232190);
        } else if (checked == 0) {
            checkBox.setImageResource(2131232189);
        } else {
            checkBox.setImageDrawable(getResources().getDrawable(2131231387));
        }
    }

    private void initViews() {
        setBackgroundColor(getResources().getColor(2131100536));
        checkBox = new ImageView(context);
        // The icon's RIGHT_OF rule refers to this id, so the two must stay in step.
        checkBox.setId(2);
        checkBox.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                DeviceUtils2.dipToPx(20), DeviceUtils2.dipToPx(20));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = MttResources.dip2px(16.0f);
        addView(checkBox, lp);

        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        // The text column's RIGHT_OF rule refers to this id.
        icon.setId(1);
        lp = new RelativeLayout.LayoutParams(
                MttResources.dip2px(38.0f), MttResources.dip2px(38.0f));
        lp.addRule(RelativeLayout.RIGHT_OF, 2);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = MttResources.dip2px(16.0f);
        addView(icon, lp);

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is counted toward the detail dialog first and is then reported to
                // EventCollector.
                showDetailDialog();
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        titleText = new TextView(context);
        // The size is converted from dp to px and set in px, so the user's font scale does not
        // change it.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MttResources.dip2px(16.0f));
        titleText.setTextColor(getResources().getColor(2131100503));
        titleText.setSingleLine(true);
        // The fixed 160dp width, with single line and end ellipsis, cuts long titles short instead
        // of letting them run into the size text.
        titleText.setWidth(MttResources.dip2px(160.0f));
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        textLayout.addView(titleText);


        subtitleText = new TextView(context);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MttResources.dip2px(13.0f));
        subtitleText.setTextColor(getResources().getColor(2131100506));
        subtitleText.setSingleLine(true);
        subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(MttResources.dip2px(160.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayout.addView(subtitleText, lp2);

        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.RIGHT_OF, 1);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = MttResources.dip2px(10.0f);
        addView(textLayout, lp);

        sizeText = new TextView(context);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MttResources.dip2px(14.0f));
        sizeText.setTextColor(getResources().getColor(2131100542));
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.rightMargin = MttResources.dip2px(16.0f);
        addView(sizeText, lp);
    }

    public int getCheckStatus() {
        return checkStatus;
    }


    /**
     * The count belongs to the view, not to the item, so taps carry over when bindItem gives the
     * view another item.
     */
    int clickCount;
    // Every fifth tap on the icon shows the names, paths and sizes of the child entries.
    public void showDetailDialog() {
        clickCount++;
        if (clickCount==5) {
            clickCount = 0;
            StringBuilder builder = new StringBuilder();

            // Each child adds its name and its path, each only when non-empty, then its formatted
            // size and a blank line. With no children the dialog shows an empty message.
            if (itemInfo != null && itemInfo.children.size()>0) {
                for (JunkInfo junkInfo : itemInfo.children) {
                    if (!TextUtils.isEmpty(junkInfo.name)) {
                        builder.append(junkInfo.name);
                        builder.append("\n");
                    }
                    if (!TextUtils.isEmpty(junkInfo.path)) {
                        builder.append(junkInfo.path);
                        builder.append("\n");
                    }
                    builder.append(FileScanUtils.formatSizeWithUnit(junkInfo.size, 1));
                    builder.append("\n");
                    builder.append("\n");
                }
            }
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setPositiveButton(getResources().getString(2131755927), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                dialog.dismiss();
                            }
                        }
                    })
                    .setMessage(builder.toString())
                    .create();
            dialog.show();
        }
    }

    /**
     * When tips is empty, the subtitle falls back to a fixed string resource.
     */
    public void bindItem(JunkInfo item) {
        itemInfo = item;

        titleText.setText(item.name);
        if (!TextUtils.isEmpty(itemInfo.tips)) {
            subtitleText.setText(itemInfo.tips);
        } else {
            subtitleText.setText(getResources().getString(2131756260));
        }

        checkStatus = itemInfo.checkStatus;
        setChecked(checkStatus);
        // A type 4 item of size 0 on API 26 or later hides the size. INVISIBLE keeps the view's
        // space, so the rest of the row keeps its place. Every other item shows its formatted
        // size.
        if (item.type == 4 && item.size == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sizeText.setVisibility(View.INVISIBLE);
        } else {
            sizeText.setVisibility(View.VISIBLE);
            sizeText.setText(FileScanUtils.formatSizeWithUnit(itemInfo.size, 1));
        }
    }

    /**
     * A type 2 item always gets the same fixed drawable, even when an icon is given. Otherwise a
     * null icon falls back to a default drawable.
     */
    public void setIconDrawable(JunkInfo item, Drawable icon) {
        if (item.type == 2) {
            this.icon.setImageDrawable(getResources().getDrawable(2131231705));
        } else if (icon != null) {
            this.icon.setImageDrawable(icon);
        } else {
            this.icon.setImageDrawable(getResources().getDrawable(2131231706));
        }
    }

    /**
     * 0 and STATE_PARTIAL both go to STATE_CHECKED, and STATE_CHECKED goes to 0; for example 1
     * becomes 2. Only this view's field changes and itemInfo.checkStatus is not written, so
     * callers read getCheckStatus to carry the change back. Otherwise the next bindItem restores
     * the item's value.
     */
    public void toggleCheck() {
        if (checkStatus != STATE_CHECKED) {
            checkStatus = STATE_CHECKED;
        } else {
            checkStatus = 0;
        }
        setChecked(checkStatus);
    }


}
