/*
 * Builds a new style view on each call from the popup's type, and every type but 2 and 3 gets
 * WelfareStyleView1.
 */
package com.tencent.reading.guide.dialog.welfare.view;

import android.content.Context;

/**
 * 按福利弹窗样式类型创建样式 View：2 为图片横幅样式，3 为双图标样式，其余为标题按钮样式
 */
public class WelfareStyleFactory {

    public static BaseWelfareView create(int type, Context context) {
        switch (type) {
            // Type 2 yields WelfareStyleView3 and type 3 yields WelfareStyleView2, so the class
            // numbers differ from the type numbers.
            case 2:
                return new WelfareStyleView3(context);
            case 3:
                return new WelfareStyleView2(context);
            default:
                return new WelfareStyleView1(context);
        }
    }
}
