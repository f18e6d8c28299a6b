/*
 * Renders the standard welfare card from its layout: title, subtitle, icon and an action button.
 * bindData applies only values that are present or valid, and keeps the layout defaults otherwise.
 * The button calls onClick2, while the content area keeps the inherited dismiss click.
 */
package com.tencent.reading.guide.dialog.welfare.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.color.ColorHelper;

public class WelfareStyleView1 extends BaseWelfareView{

    private TextView titleView;
    private TextView buttonView;
    private AsyncImageView iconView;
    private TextView subTitleView;

    public WelfareStyleView1(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_floatview_welfare_dialog;
    }

    @Override
    protected void bindViews(Context context) {
        titleView = findViewById(R.id.welfare_title);
        buttonView = findViewById(R.id.welfare_btn);
        contentView = findViewById(R.id.welfare_content);
        subTitleView = findViewById(R.id.welfare_sub_title);
        iconView = findViewById(R.id.welfare_icon);
    }

    @Override
    public void bindData(WelfareInfo info) {
        if (titleView != null) {
            // Set with no empty check, so a null title clears the layout text.
            titleView.setText(info.title);
            // Validating first matters because Color.parseColor throws on malformed input.
            if (ColorHelper.isValidHexColor(info.title_color)) {
                titleView.setTextColor(Color.parseColor(info.title_color));
            }
        }
        if (buttonView!=null){
            // An empty text keeps the layout's default label.
            if (!TextUtils.isEmpty(info.btn_text)) {
                buttonView.setText(info.btn_text);
            }
            if (ColorHelper.isValidHexColor(info.btn_text_color)) {
                buttonView.setTextColor(Color.parseColor(info.btn_text_color));
            }
            if (ColorHelper.isValidHexColor(info.btn_color)) {
                // Builds a filled rounded rectangle: eight radii, an x and y value for each of the
                // four corners, all equal to 2dp in pixels, with no inner cutout.
                ShapeDrawable bg = new ShapeDrawable();
                int radius = DeviceUtils2.dipToPx(2);
                bg.setShape(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
                bg.getPaint().setColor(Color.parseColor(info.btn_color));
                buttonView.setBackground(bg);
            }
        }
        if (subTitleView != null) {
            if (!TextUtils.isEmpty(info.sub_title)) {
                subTitleView.setText(info.sub_title);
            }
        }
        if (iconView != null) {
            // A url loads with the default bitmap as placeholder; with no url the app icon
            // drawable is shown.
            if (!TextUtils.isEmpty(info.icon)) {
                iconView.setUrl(ImageRequest.of(info.icon, null, BitmapUtils2.getDefaultBitmap(), -1).build());
            }else {
                iconView.setImageResource(R.drawable.icon);
            }
        }
    }

    @Override
    protected void setClickListener(Context context) {
        // super wires contentView; buttonView is used without a null check, so the layout must
        // contain welfare_btn.
        super.setClickListener(context);
        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onClick2();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }
}
