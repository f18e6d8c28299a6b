/*
 * Builds the pre-close popup in code: a fixed-size card with a picture above a two-button row,
 * filled from the close_info part of the immersive data. The left button calls the listener's
 * onClose and the right one its onConfirm. Each click is also sent to the user-action reporter
 * with that button's element name and ref, and passed on to the event collector. The constructor
 * must build the layout before binding clicks, because the listeners attach to the text views that
 * buildLayout creates.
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

public class ImmersivePreCloseView extends ImmersiveBaseView {
    private PulliveImmersiveData data;
    private TextView getItText;
    private ImageLoaderView imageView;
    private TextView quitText;

    public ImmersivePreCloseView(Context context) {
        super(context);
        buildLayout(context);
        bindClickListeners();
    }

    private void bindClickListeners() {
        this.getItText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the action and the user-action report need a listener; the event collector
                // below hears of every click either way.
                if (ImmersivePreCloseView.this.listener != null) {
                    ImmersivePreCloseView.this.listener.onConfirm();
                    UserActionReporter.create().setElementInfo(ElementInfoFactory.buttonElement("getit", "")).setRef(new KeyValue("100201")).setArea("popup").addParam("popup_id", "qbicon_before_end").addParam("type", "TL").send();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.quitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the confirm handler: onClose and a report with ref 100202 are sent only
                // when a listener is set.
                if (ImmersivePreCloseView.this.listener != null) {
                    ImmersivePreCloseView.this.listener.onClose();
                    UserActionReporter.create().setElementInfo(ElementInfoFactory.buttonElement("quit_experience", "")).setRef(new KeyValue("100202")).setArea("popup").addParam("popup_id", "qbicon_before_end").addParam("type", "TL").send();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    private void buildLayout(Context context) {
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // The card is 272 by 335 dip; gravity 1 is Gravity.CENTER_HORIZONTAL, so it sits
        // horizontally centred in the parent frame.
        FrameLayout.LayoutParams frameLayoutParam = new FrameLayout.LayoutParams(DeviceUtils2.dipToPx(272), DeviceUtils2.dipToPx(335));
        frameLayoutParam.gravity = 1;
        addView(mainLayout, frameLayoutParam);
        this.imageView = new ImageLoaderView(context);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Of the card's 335 dip height the picture takes 285, leaving 50 dip that the MATCH_PARENT
        // button row below fills.
        FrameLayout.LayoutParams imageLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceUtils2.dipToPx(285));
        mainLayout.addView(this.imageView, imageLayoutParam);
        LinearLayout buttonLayout = new LinearLayout(context);
        LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        buttonLayout.setBackground(AppGlobals.getApplication().getResources().getDrawable(R.drawable.bg_immersive_button));
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.addView(buttonLayout, buttonLayoutParam);
        // The quit text is added first, so it sits on the left. Both buttons have weight 1 in a
        // horizontal row, so they split the width evenly.
        this.quitText = new TextView(context);
        // Single line with an end ellipsis keeps a long caption inside the fixed 50 dip row
        // instead of wrapping.
        this.quitText.setSingleLine(true);
        this.quitText.setGravity(Gravity.CENTER);
        this.quitText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams quitLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        quitLayoutParam.weight = 1.0f;
        // Pixels, matching the pixel value returned by getDimensionPixelOffset.
        this.quitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166055));
        this.quitText.setTextColor(AppGlobals.getApplication().getResources().getColor(2131099982));
        buttonLayout.addView(this.quitText, quitLayoutParam);
        this.getItText = new TextView(context);
        this.getItText.setSingleLine(true);
        this.getItText.setGravity(Gravity.CENTER);
        this.getItText.setEllipsize(TextUtils.TruncateAt.END);
        // Only the confirm button gets its own button background, laid over the row's background.
        this.getItText.setBackgroundDrawable(AppGlobals.getApplication().getResources().getDrawable(R.drawable.bg_immersive_button));
        LinearLayout.LayoutParams getitLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getitLayoutParam.weight = 1.0f;
        this.getItText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166055));
        // A different colour resource from the quit caption sets the two buttons apart.
        this.getItText.setTextColor(AppGlobals.getApplication().getResources().getColor(2131099983));
        buttonLayout.addView(this.getItText, getitLayoutParam);
    }

    @Override
    public void setData(PulliveImmersiveData data) {
        // Null data, or data without close_info, leaves the picture and captions as they were,
        // though the reference is still stored.
        this.data = data;
        if (!(this.data == null || this.data.close_info == null)) {
            this.imageView.url(this.data.close_info.closePicUrl).recycle();
            this.getItText.setText(this.data.close_info.closeBtnTxtOk);
            this.quitText.setText(this.data.close_info.closeBtnTxtCancel);
        }
    }
}
