/*
 * Creator base that answers view type 19 with a new ChannelDividerBinder itself and sends every
 * other type to the subclass's createBaseView, so subclasses never receive type 19.
 */
package com.tencent.reading.rss.channels.adapters.binder.providers;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelDividerBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;

/**
 * 分隔线类型在此统一创建，其余类型交给子类创建
 */
public abstract class BaseViewFactory implements BinderCreator {


    @Override
    public ChannelItemBinder create(int viewType, Context context) {
        if (viewType == 19) {
            return new ChannelDividerBinder(context);
        }

        return createBaseView(viewType, context);
    }

    protected abstract ChannelItemBinder createBaseView(int viewType, Context context);
}
