/*
 * Builds a fixed-size popup whose image and both button labels are fixed at construction: the
 * image comes from a resource URL and the labels from string resources. setData is empty, so any
 * PulliveImmersiveData passed in is ignored. The constructor lays out the views, then attaches
 * handlers. Each button tap calls the listener if one is set and sends a report under popup_id
 * qbicon_end_again; every tap is handed to EventCollector.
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

public class ImmersiveButtonCloseView extends ImmersiveBaseView {
    private TextView getItButton;
    private ImageLoaderView imageView;
    /**
     * A field initializer, so it is already set when the constructor body calls initViews and
     * loads this URL.
     */
    private String imageUrl = UrlConfig.resourceUrl + "kb_immersive_btn_close_img_new.png";
    private TextView quitButton;

    /**
     * Does nothing, as the content of this popup does not depend on the data.
     */
    @Override // com.tencent.reading.module.ui.ImmersiveBaseView
    public void setData(PulliveImmersiveData pulliveImmersiveData) {
    }

    public ImmersiveButtonCloseView(Context context) {
        super(context);
        initViews(context);
        // initViews must run first because bindClickListeners sets handlers on the buttons it
        // creates.
        bindClickListeners();
    }

    private void bindClickListeners() {
        this.getItButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (ImmersiveButtonCloseView.this.listener != null) {
                    ImmersiveButtonCloseView.this.listener.onConfirm();
                    // Ref 100201 marks the confirm choice; the quit handler below sends 100202
                    // with the same area, popup_id and type.
                    UserActionReporter.create().setElementInfo(ElementInfoFactory.buttonElement("getit", "")).setRef(new KeyValue("100201")).setArea("popup").addParam("popup_id", "qbicon_end_again").addParam("type", "TL").send();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.quitButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Without a listener, neither onClose nor the report runs, but the click still
                // reaches EventCollector.
                if (ImmersiveButtonCloseView.this.listener != null) {
                    ImmersiveButtonCloseView.this.listener.onClose();
                    UserActionReporter.create().setElementInfo(ElementInfoFactory.buttonElement("quit_experience", "")).setRef(new KeyValue("100202")).setArea("popup").addParam("popup_id", "qbicon_end_again").addParam("type", "TL").send();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    private void initViews(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // 272 by 306 dp, centred horizontally by gravity 1 (Gravity.CENTER_HORIZONTAL) and at the
        // top of the frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils2.dipToPx(272), DeviceUtils2.dipToPx(306));
        layoutParams.gravity = 1;
        addView(linearLayout, layoutParams);
        this.imageView = new ImageLoaderView(context);
        // Loaded once here from imageUrl; nothing else in this class changes the image.
        this.imageView.url(this.imageUrl).recycle();
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // 256 dp of image leaves 306 - 256 = 50 dp for the button row.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceUtils2.dipToPx(256));
        linearLayout.addView(this.imageView, layoutParams2);
        LinearLayout linearLayout2 = new LinearLayout(context);
        // Unlike ImmersiveBootView and ImmersiveCloseView, this row gets no background drawable;
        // only the two buttons carry the left and right drawables.
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.quitButton = new TextView(context);
        this.quitButton.setSingleLine(true);
        this.quitButton.setGravity(Gravity.CENTER);
        this.quitButton.setEllipsize(TextUtils.TruncateAt.END);
        this.quitButton.setBackgroundDrawable(AppGlobals.getApplication().getResources().getDrawable(R.drawable.kb_immersive_bottom_left));
        this.quitButton.setText(AppGlobals.getApplication().getResources().getText(R.string.kb_immersive_quit_experience));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Both buttons have MATCH_PARENT width and weight 1, so they split the row equally, quit
        // on the left and get-it on the right.
        layoutParams3.weight = 1.0f;
        this.quitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.detail_content_font_18));
        this.quitButton.setTextColor(AppGlobals.getApplication().getResources().getColor(R.color.bonus_mainpage_title_text_color));
        linearLayout2.addView(this.quitButton, layoutParams3);
        this.getItButton = new TextView(context);
        this.getItButton.setSingleLine(true);
        // The label is set from resources during layout, rather than in setData as in
        // ImmersiveBootView.
        this.getItButton.setText(AppGlobals.getApplication().getResources().getText(R.string.kb_immersive_get_it));
        this.getItButton.setGravity(Gravity.CENTER);
        this.getItButton.setBackgroundDrawable(AppGlobals.getApplication().getResources().getDrawable(R.drawable.kb_immersive_bottom_right));
        this.getItButton.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams4.weight = 1.0f;
        this.getItButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.detail_content_font_18));
        this.getItButton.setTextColor(AppGlobals.getApplication().getResources().getColor(R.color.bonus_mainpage_btn_title_color));
        linearLayout2.addView(this.getItButton, layoutParams4);
    }
}
