package com.tencent.reading.search.loader;

import com.tencent.reading.search.view.SearchResultView;

/**
 * 搜索加载器接口
 */
public interface SearchLoader<R, T> {

    /**
     * 获取该加载器类型
     *
     * @return 加载器类型
     */
    int getLoaderType();

    /**
     * 获取该加载器参数
     */
    R getParams();

    /**
     * 加载操作
     */
    void load();

    /**
     * 设置搜索结果视图
     *
     * @param view 搜索结果视图
     */
    void setView(SearchResultView<T> view);

    /**
     * 加载更多操作
     */
    void loadMore();

    /**
     * 取消
     */
    void cancel();

}
