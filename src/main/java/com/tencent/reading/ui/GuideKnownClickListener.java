/*
 * Finishes the guide screen and, when it has one, returns the detail item under
 * "com.tencent.reading.detail".
 */
package com.tencent.reading.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;

/**
 * 引导页"知道了"按钮：关闭引导页，把打开它的详情条目交回给调用方。
 */
public class GuideKnownClickListener implements View.OnClickListener {

    private final Activity activity;
    private final Item detailItem;

    public GuideKnownClickListener(Activity activity, Item detailItem) {
        this.activity = activity;
        this.detailItem = detailItem;
    }

    @Override
    public void onClick(View v) {
        // Without an item no result is set, so the caller gets the default cancelled result.
        if (detailItem != null) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("com.tencent.reading.detail", (android.os.Parcelable) detailItem));
        }
        // setResult must come before finish for the result to reach the caller.
        activity.finish();
        // The same fade-out as the back key.
        activity.overridePendingTransition(0, R.anim.fade_out);
    }
}
