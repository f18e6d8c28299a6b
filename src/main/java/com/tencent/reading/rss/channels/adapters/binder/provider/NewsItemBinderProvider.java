/*
 * Subclass of ChannelBinderProvider that answers types 0, 1, 7, 13, 14, 17, 62 to 65 and 107 with
 * a NewsItemBinder and hands every other type to the parent switch.
 */
package com.tencent.reading.rss.channels.adapters.binder.provider;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.NewsItemBinder;

public class NewsItemBinderProvider extends ChannelBinderProvider{
    @Override
    public ChannelItemBinder createBinder(int type, Context context) {
        NewsItemBinder binder = null;
        switch (type) {
            case 0:
            case 1:
            case 7:
            case 13:
            case 14:
            case 17:
            case 62:
            case 63:
            case 64:
            case 65:
            case 107: {
                binder = new NewsItemBinder(context);
                // 只有类型0不带图
                binder.hasImage = type != 0;
            }
            break;
            default:
                break;

        }
        // A non-null binder means the type was claimed above. For example, type 1 gives a
        // NewsItemBinder with hasImage true, while type 38 goes to super and gets
        // SingleImageBinder.
        return binder == null?super.createBinder(type,context):binder;
    }
}
