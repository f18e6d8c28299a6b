/*
 * Contract for a view holder that creates its view, binds data of type T, and reports validity,
 * view type, title and description.
 */
package com.tencent.thinker.framework.base.share.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ItemViewHolder<T> {

    int getViewType();

    View getView();

    View createView(Context context, ViewGroup Parent);

    void bindData(T data);

    boolean isDataValid();

    String getTitle();

    String getDescription();
}
