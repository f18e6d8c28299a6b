/*
 * A page that is initialized from the route Uri, shows loading or error states, binds typed data,
 * and holds a prefetcher for that data type.
 */
package com.tencent.thinker.bizservice.router.components;

import android.net.Uri;

import com.tencent.thinker.bizservice.router.components.prefetch.Prefetcher;

public interface DataPageView<T> {

    /**
     *
     * @param data 数据
     */
    void bindData(T data);

    /**
     *
     * @param data 路由传递的参数
     */
    void init(Uri data);

    void showLoading();

    void showError(int error, String msg);

    void setPrefetcher(Prefetcher<T> prefetcher);

    Prefetcher<T> getPrefetcher();

}
