/*
 * Builds a fixed-size popup with an image over a row of two equal buttons, filled from the
 * consume_info part of PulliveImmersiveData. The views are built first and the handlers attached
 * after, in the same order as ImmersiveBootView. A tap calls the listener's onConfirm or onClose
 * and sends a report under popup_id qbicon_after_consume only when a listener is set. Every tap is
 * passed to EventCollector.
 */
package com.tencent.reading.module.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.wrapper.KeyValue;
import com.tencent.reading.module.data.PulliveImmersiveData;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class ImmersiveConsumeView extends ImmersiveBaseView {
    private TextView quitButton;
    /**
     * Holds the last value given to setData, null included.
     */
    private PulliveImmersiveData immersiveData;
    private ImageLoaderView imageView;
    private TextView getItButton;

    public ImmersiveConsumeView(Context context) {
        super(context);
        initViews(context);
        // Needs the buttons from initViews to exist, so the two calls cannot swap places.
        bindClickListeners();
    }

    private void bindClickListeners() {
        this.getItButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (ImmersiveConsumeView.this.listener != null) {
                    ImmersiveConsumeView.this.listener.onConfirm();
                    // Ref 100201 for the get-it choice; the quit handler sends 100202 with the
                    // same area, popup_id and type.
                    UserActionReporter.create().setElementInfo(ElementInfoFactory.buttonElement("getit", "")).setRef(new KeyValue("100201")).setArea("popup").addParam("popup_id", "qbicon_after_consume").addParam("type", "TL").send();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.quitButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // A null listener skips both the callback and the report; the EventCollector call
                // below still runs.
                if (ImmersiveConsumeView.this.listener != null) {
                    ImmersiveConsumeView.this.listener.onClose();
                    UserActionReporter.create().setElementInfo(ElementInfoFactory.buttonElement("quit_experience", "")).setRef(new KeyValue("100202")).setArea("popup").addParam("popup_id", "qbicon_after_consume").addParam("type", "TL").send();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    private void initViews(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // 272 by 292 dp, centred horizontally by gravity 1 (Gravity.CENTER_HORIZONTAL) and at the
        // top of the frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils2.dipToPx(272), DeviceUtils2.dipToPx(292));
        layoutParams.gravity = 1;
        addView(linearLayout, layoutParams);
        this.imageView = new ImageLoaderView(context);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // 242 dp of image leaves 292 - 242 = 50 dp for the button row.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceUtils2.dipToPx(242));
        linearLayout.addView(this.imageView, layoutParams2);
        LinearLayout linearLayout2 = new LinearLayout(context);
        // No background on this row; the left and right drawables on the buttons cover it.
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.quitButton = new TextView(context);
        this.quitButton.setSingleLine(true);
        this.quitButton.setGravity(Gravity.CENTER);
        // One line with an end ellipsis, so a long label from consume_info is cut short rather
        // than wrapping.
        this.quitButton.setEllipsize(TextUtils.TruncateAt.END);
        this.quitButton.setBackgroundDrawable(AppGlobals.getApplication().getResources().getDrawable(R.drawable.kb_immersive_bottom_left));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT width plus weight 1 on both buttons gives each half the row: quit on the
        // left, get-it on the right.
        layoutParams3.weight = 1.0f;
        this.quitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.detail_content_font_18));
        // Quit uses the title color and get-it the button color.
        this.quitButton.setTextColor(AppGlobals.getApplication().getResources().getColor(R.color.bonus_mainpage_title_text_color));
        linearLayout2.addView(this.quitButton, layoutParams3);
        this.getItButton = new TextView(context);
        this.getItButton.setSingleLine(true);
        this.getItButton.setGravity(Gravity.CENTER);
        this.getItButton.setEllipsize(TextUtils.TruncateAt.END);
        this.getItButton.setBackgroundDrawable(AppGlobals.getApplication().getResources().getDrawable(R.drawable.kb_immersive_bottom_right));
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams4.weight = 1.0f;
        this.getItButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.detail_content_font_18));
        this.getItButton.setTextColor(AppGlobals.getApplication().getResources().getColor(R.color.bonus_mainpage_btn_title_color));
        linearLayout2.addView(this.getItButton, layoutParams4);
    }

    @Override // com.tencent.reading.module.ui.ImmersiveBaseView
    public void setData(PulliveImmersiveData pulliveImmersiveData) {
        this.immersiveData = pulliveImmersiveData;
        // Null data or missing consume_info returns before touching the views, so the earlier
        // image and labels stay in place.
        if (pulliveImmersiveData == null || pulliveImmersiveData.consume_info == null) {
            return;
        }
        // The image URL and both labels are taken from consume_info as given, with no check for
        // null or empty values.
        this.imageView.url(this.immersiveData.consume_info.consumePicUrl).recycle();
        this.getItButton.setText(this.immersiveData.consume_info.consumeBtnTxtOk);
        this.quitButton.setText(this.immersiveData.consume_info.consumeBtnTxtCancel);
    }
}
