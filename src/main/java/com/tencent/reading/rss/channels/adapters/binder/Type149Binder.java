/*
 * A text-mode binder that differs from its base only in the view type it reports.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

/**
 * ChannelBinderProvider 为 149 类型创建的 binder：picShowType "30" (ChannelItemTypes.ITEM_TYPE_BABY_5)。
 * 没有专门的布局，按文字模式绘制（与该工厂对未知类型的默认一致），只报告自己的类型 149。
 */
public class Type149Binder extends ChannelBinderInTextMode {

    public Type149Binder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // Overrides without calling super, so setting viewType is all this step does.
        viewType = 149;
    }
}
