/*
 * Contract used for each related-list row. bindView creates or reuses the root view,
 * setRecyclerView supplies the container, bind fills the row for one item and must chain to super,
 * getView returns the root, and release frees it.
 */
package com.tencent.reading.module.webdetails.cascadecontent.binder;

import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Description: RelatedNewsAdapter绑定接口
 */
public interface RelateBinder {
    /**
     * 绑定视图-并且使用传入的view来作为整个itemview的根节点
     * 可复用
     */
    void bindView(View view);

    void setRecyclerView(RecyclerView view);
    /**
     * 具体绑定的操作
     * 必须调用super
     */
    void bind(Item data, SimpleNewsDetail detail, int position, int totalCount,
              View.OnClickListener listener, List<Item> allDatas);

    /**
     * BaseRelateBinder.bindView inflates this layout when it is not given a view.
     */
    int getLayoutId();

    View getView();

    /**
     * 回收
     */
    void release();
}
