/*
 * Builds a fixed-size popup with an image over a row of two equal buttons, and fills it from the
 * boot_info part of PulliveImmersiveData. The constructor creates the views first and only then
 * attaches click handlers, since the handlers are set on the button fields. A tap on either button
 * calls the matching listener method and sends a user action report, but only if a listener has
 * been set. The click is passed to EventCollector in every case.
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

public class ImmersiveBootView extends ImmersiveBaseView {
    private TextView rejectButton;
    /**
     * Kept as given by setData, including null; the views read from it only right after the null
     * checks there.
     */
    private PulliveImmersiveData immersiveData;
    private ImageLoaderView imageView;
    private TextView confirmButton;

    public ImmersiveBootView(Context context) {
        super(context);
        // Must run before bindClickListeners, which dereferences the buttons created here;
        // swapping the calls would throw a NullPointerException.
        initViews(context);
        bindClickListeners();
    }

    private void bindClickListeners() {
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (ImmersiveBootView.this.listener != null) {
                    ImmersiveBootView.this.listener.onConfirm();
                    // Sent after onConfirm, with ref 100201 for the confirm choice; the reject
                    // handler uses 100202 with the same area, popup_id and type.
                    UserActionReporter.create().setElementInfo(ElementInfoFactory.buttonElement("go_experience", "")).setRef(new KeyValue("100201")).setArea("popup").addParam("popup_id", "exp_popup").addParam("type", "TL").send();
                }
                // Outside the null check, so the tap is collected even with no listener set.
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (ImmersiveBootView.this.listener != null) {
                    ImmersiveBootView.this.listener.onClose();
                    UserActionReporter.create().setElementInfo(ElementInfoFactory.buttonElement("reject", "")).setRef(new KeyValue("100202")).setArea("popup").addParam("popup_id", "exp_popup").addParam("type", "TL").send();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    private void initViews(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // 272 by 396 dp in total; gravity 1 is Gravity.CENTER_HORIZONTAL, so the box is centred
        // across the frame and kept at the top.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils2.dipToPx(272), DeviceUtils2.dipToPx(396));
        layoutParams.gravity = 1;
        addView(linearLayout, layoutParams);
        this.imageView = new ImageLoaderView(context);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image takes 346 of the 396 dp, which leaves 50 dp for the button row below it.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceUtils2.dipToPx(346));
        linearLayout.addView(this.imageView, layoutParams2);
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setBackgroundDrawable(AppGlobals.getApplication().getResources().getDrawable(R.drawable.kb_immersive_bottom_bkg));
        // With MATCH_PARENT both ways the row fills whatever height the image leaves.
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.rejectButton = new TextView(context);
        this.rejectButton.setSingleLine(true);
        this.rejectButton.setGravity(Gravity.CENTER);
        this.rejectButton.setEllipsize(TextUtils.TruncateAt.END);
        this.rejectButton.setBackgroundDrawable(AppGlobals.getApplication().getResources().getDrawable(R.drawable.kb_immersive_bottom_left));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Both buttons use MATCH_PARENT width with weight 1, so LinearLayout splits the row into
        // two equal halves: reject on the left, confirm on the right.
        layoutParams3.weight = 1.0f;
        // Pixels, which matches the pixel value from getDimensionPixelOffset.
        this.rejectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.detail_content_font_18));
        // Reject text uses the title color while confirm uses the button color, which sets the two
        // choices apart.
        this.rejectButton.setTextColor(AppGlobals.getApplication().getResources().getColor(R.color.bonus_mainpage_title_text_color));
        linearLayout2.addView(this.rejectButton, layoutParams3);
        this.confirmButton = new TextView(context);
        this.confirmButton.setSingleLine(true);
        this.confirmButton.setGravity(Gravity.CENTER);
        this.confirmButton.setEllipsize(TextUtils.TruncateAt.END);
        this.confirmButton.setBackgroundDrawable(AppGlobals.getApplication().getResources().getDrawable(R.drawable.kb_immersive_bottom_right));
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams4.weight = 1.0f;
        this.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.detail_content_font_18));
        this.confirmButton.setTextColor(AppGlobals.getApplication().getResources().getColor(R.color.bonus_mainpage_btn_title_color));
        linearLayout2.addView(this.confirmButton, layoutParams4);
    }

    @Override // com.tencent.reading.module.ui.ImmersiveBaseView
    public void setData(PulliveImmersiveData pulliveImmersiveData) {
        this.immersiveData = pulliveImmersiveData;
        // Null data or missing boot_info leaves the image and button text as they were, so an
        // earlier call's content stays shown.
        if (pulliveImmersiveData == null || pulliveImmersiveData.boot_info == null) {
            return;
        }
        // The URL, the confirm text and the reject text all come from boot_info; none of them is
        // checked for null or emptiness here.
        this.imageView.url(this.immersiveData.boot_info.bootPicUrl).recycle();
        this.confirmButton.setText(this.immersiveData.boot_info.bootBtnTxtOk);
        this.rejectButton.setText(this.immersiveData.boot_info.bootBtnTxtCancel);
    }
}
