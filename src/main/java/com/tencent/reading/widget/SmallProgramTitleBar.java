/*
 * Restyles the title bar for a small program page. After the parent builds its views, the title is
 * made bold, the right button is hidden, and the right extra container gets one
 * SmallProgramStyleView, whose quit and share controls take listeners from the two setters. Left
 * button text is ignored, and showing the second left button shows the left icon instead.
 */
package com.tencent.reading.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.ui.view.SmallProgramStyleView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

public class SmallProgramTitleBar extends TitleBar {

    private SmallProgramStyleView styleView;

    public SmallProgramTitleBar(Context context) {
        super(context);
    }

    public SmallProgramTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallProgramTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        // Runs after super.initViews because it uses titleTextView and the extra container that
        // the parent sets up.
        initStyleView(context);
    }

    private void initStyleView(Context context){
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        hideRightBtn();
        LinearLayout extraButton = (LinearLayout) findViewById(R.id.titlebar_right_extra_button);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)extraButton.getLayoutParams();
        // The margin is applied only when the container already has layout params.
        if (layoutParams != null){
            layoutParams.rightMargin = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.report_title_margin_right);
        }

        extraButton.setVisibility(View.VISIBLE);

        // Earlier children are removed so the container holds only the style view, which is sized
        // 87 by 32 dp.
        extraButton.removeAllViews();
        styleView = new SmallProgramStyleView(context);
        extraButton.addView(styleView,new LinearLayout.LayoutParams(DeviceUtils2.dipToPx(87),DeviceUtils2.dipToPx(32)));
    }


    @Override
    public void setLeftBtnText(CharSequence txt) {
        // do nothing
    }

    @Override
    public void showSecondLeftBtn() {
        showLeftIcon();
    }

    public void setQuitClickListener(View.OnClickListener listener){
        // styleView is set in initViews, so these setters work only once the views are built.
        styleView.getQuitView().setOnClickListener(listener);
    }

    public void setShareClickListener(View.OnClickListener listener){
        styleView.getShareView().setOnClickListener(listener);
    }
}
