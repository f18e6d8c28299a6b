/*
 * Builds a fixed-size popup with a fixed image from a resource URL above one full-width quit
 * button labelled from a string resource. setData is empty, so the content never depends on
 * PulliveImmersiveData. Only listener.onClose can be triggered here. A tap with a listener set
 * also sends a report, and every tap is passed to EventCollector.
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
import com.tencent.thinker.framework.base.model.UrlConfig;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class ImmersiveCloseView extends ImmersiveBaseView {
    private TextView closeButton;
    private ImageLoaderView imageView;
    /**
     * Set by the field initializer before the constructor body runs, so initViews can load it.
     */
    private String imageUrl = UrlConfig.resourceUrl + "kb_immersive_btn_close.png";

    @Override // com.tencent.reading.module.ui.ImmersiveBaseView
    public void setData(PulliveImmersiveData pulliveImmersiveData) {
    }

    public ImmersiveCloseView(Context context) {
        super(context);
        initViews(context);
        // Runs after initViews, since the handler is attached to the closeButton that initViews
        // creates.
        bindClickListeners();
    }

    private void bindClickListeners() {
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (ImmersiveCloseView.this.listener != null) {
                    ImmersiveCloseView.this.listener.onClose();
                    // Ref 100202 with area top and no popup_id, unlike the two-button popups,
                    // which report area popup.
                    UserActionReporter.create().setElementInfo(ElementInfoFactory.buttonElement("quit_experience", "")).setRef(new KeyValue("100202")).setArea("top").addParam("type", "TL").send();
                }
                // Reached with or without a listener.
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    private void initViews(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // 272 by 335 dp; gravity 1 is Gravity.CENTER_HORIZONTAL, with the box kept at the top of
        // the frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils2.dipToPx(272), DeviceUtils2.dipToPx(335));
        layoutParams.gravity = 1;
        addView(linearLayout, layoutParams);
        this.imageView = new ImageLoaderView(context);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.imageView.url(this.imageUrl).recycle();
        // 285 dp of image leaves 335 - 285 = 50 dp for the row holding the button.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceUtils2.dipToPx(285));
        linearLayout.addView(this.imageView, layoutParams2);
        LinearLayout linearLayout2 = new LinearLayout(context);
        // The row carries the bottom background drawable, and the single button over it has none
        // of its own.
        linearLayout2.setBackground(AppGlobals.getApplication().getResources().getDrawable(R.drawable.kb_immersive_bottom_bkg));
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.closeButton = new TextView(context);
        this.closeButton.setSingleLine(true);
        // Single line with an end ellipsis, so a long label is cut off with an ellipsis instead of
        // wrapping inside the 50 dp row.
        this.closeButton.setGravity(Gravity.CENTER);
        this.closeButton.setEllipsize(TextUtils.TruncateAt.END);
        // Fixed label from resources; setData does not change it.
        this.closeButton.setText(AppGlobals.getApplication().getResources().getText(R.string.kb_immersive_quit_experience));
        // WRAP_CONTENT, but as the only child with weight 1 the button still receives the
        // row's remaining width.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams3.weight = 1.0f;
        this.closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.detail_content_font_18));
        this.closeButton.setTextColor(AppGlobals.getApplication().getResources().getColor(R.color.bonus_mainpage_btn_title_color));
        linearLayout2.addView(this.closeButton, layoutParams3);
    }
}
