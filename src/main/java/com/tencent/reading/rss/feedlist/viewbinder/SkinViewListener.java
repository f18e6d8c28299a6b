package com.tencent.reading.rss.feedlist.viewbinder;

import android.view.View;

import com.tencent.lib.skin.attr.SkinView;

/**
 * Lets a binder hand its skin attrs to the binder that collects them, and drop them when a view is
 * recycled.
 */
public interface SkinViewListener {

    /**
     * 当前viewbinder添加skin属性由父组件获得
     */
    void onSkinAttrAdded(SkinView skinAttrs);

    /**
     * 当前 view 回收，通知父组件清除对应的监听属性
     *
     * @param view 回收的 view
     */
    void onViewUnbound(View view);

}
