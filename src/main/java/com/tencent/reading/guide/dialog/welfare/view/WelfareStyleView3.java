/*
 * Banner style: one image that spans the screen's short side minus both margins, with its height
 * taken from the image's aspect ratio. Clicking the image calls onClick2, and the content area
 * dismisses as in the base class.
 */
package com.tencent.reading.guide.dialog.welfare.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.DeviceUtils2;

public class WelfareStyleView3 extends BaseWelfareView{
    private AsyncImageView imageView;

    public WelfareStyleView3(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_floatview_welfare_dialog3;
    }

    @Override
    protected void bindViews(Context context) {
        imageView = findViewById(R.id.icon);
        contentView = findViewById(R.id.welfare_content);
    }

    @Override
    public void bindData(WelfareInfo info) {
        // Both casts need FrameLayout parents; the host adds this view with FrameLayout params
        // before bindData, so rootParams is set by then.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams)getLayoutParams();
        int margin = DeviceUtils2.dipToPx(info.margin);
        if (rootParams != null) {
            rootParams.gravity = Gravity.CENTER_HORIZONTAL;
            rootParams.leftMargin = margin;
            rootParams.rightMargin = margin;
        }
        // Without both sizes, the layout's own dimensions are kept.
        if (info.img_height > 0 && info.img_width > 0) {
            int realWidth = DeviceUtils2.getScreenShortSide() - margin * 2;
            // Example: short side 1080px and margin 30px give width 1020; a 750x300 image then
            // gives height 1020*300/750 = 408. Integer division truncates.
            int realHeight = realWidth * info.img_height / info.img_width;
            params.width = realWidth;
            params.height = realHeight;
            if(rootParams!=null){
                rootParams.width = realWidth;
                rootParams.height = realHeight;
            }
        }
        // With no image url, the view keeps its layout image.
        if (!TextUtils.isEmpty(info.img_url)) {
            imageView.setUrl(ImageRequest.of(info.img_url, null, BitmapUtils2.getDefaultBitmap(), -1).build());
        }
    }

    @Override
    protected void setClickListener(Context context) {
        // super wires contentView's dismiss click; imageView has already been found by bindViews.
        super.setClickListener(context);
        imageView.setOnClickListener(new OnClickListener() {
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
