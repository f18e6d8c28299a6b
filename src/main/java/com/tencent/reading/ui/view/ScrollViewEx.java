/*
 * A ScrollView that, whenever it gets layout params with a positive fixed height, passes that
 * height plus the value DeviceUtils2.dpToPxWithContext returns for 62 to the welfare service's
 * pendant bottom margin. It also exposes the protected awakenScrollBars() as a public call.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.utils.DeviceUtils2;

public class ScrollViewEx extends ScrollView {

    public ScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewEx(Context context) {
        super(context);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // height > 0 skips MATCH_PARENT (-1), WRAP_CONTENT (-2) and zero, so the margin is only
        // updated for an explicit pixel height.
        if (params != null && params.height > 0) {
            IWelfareService service = AppManifest.getInstance()
                    .queryService(IWelfareService.class);
            service.setPendantMarginBottom(params.height + DeviceUtils2.dpToPxWithContext(getContext(), 62.0f));
        }
    }

    public void flashScrollBars() {
        // awakenScrollBars() is protected in View; this makes it callable from outside so the
        // scroll bars can be shown briefly.
        awakenScrollBars();
    }
}
