/*
 * Generic over the data type T that bindData receives. An implementation supplies an id, a title
 * and a layout resource, creates its view in a given parent, and reports whether it is visible.
 */
package com.tencent.thinker.framework.base.share.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Item描述在分享面板上的接口，若有需求，此顶层接口支持通过扩展的功能，不同control使用的view来自定义各自的视图轮廓
 */
public interface SharePanelItem<T> {

    String getId();

    String getTitle();

    int getLayoutId();

    View getView();

    View createView(Context context, ViewGroup parent);

    void bindData(T t);

    boolean isVisible();
}
