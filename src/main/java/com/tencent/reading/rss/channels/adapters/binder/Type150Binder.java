/*
 * A text-mode binder that differs from its base only in the view type it reports.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

/**
 * ChannelBinderProvider 为 150 类型创建的 binder：article type "408" (ChannelItemTypes.ITEM_TYPE_SUBSCRIBE_HOT)。
 * 没有专门的布局，按文字模式绘制（与该工厂对未知类型的默认一致），只报告自己的类型 150。
 */
public class Type150Binder extends ChannelBinderInTextMode {

    public Type150Binder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // Overrides without calling super, so setting viewType is all this step does.
        viewType = 150;
    }
}
