/*
 * Standard card on a second layout that adds one more image, loaded from the same icon url. All
 * other binding and click wiring comes from WelfareStyleView1.
 */
package com.tencent.reading.guide.dialog.welfare.view;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.R;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;

public class WelfareStyleView2 extends WelfareStyleView1{

    private AsyncImageView iconView2;

    public WelfareStyleView2(Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_floatview_welfare_dialog2;
    }

    @Override
    protected void bindViews(Context context) {
        // Calls super first so the inherited views are found before the extra image.
        super.bindViews(context);
        iconView2 = findViewById(R.id.icon);
    }

    @Override
    public void bindData(WelfareInfo info) {
        super.bindData(info);
        // iconView2 has no null check, so the layout must contain R.id.icon; with no icon url it
        // keeps its layout image.
        if (!TextUtils.isEmpty(info.icon)) {
            iconView2.setUrl(ImageRequest.of(info.icon, null, BitmapUtils2.getDefaultBitmap(), -1).build());
        }
    }
}
