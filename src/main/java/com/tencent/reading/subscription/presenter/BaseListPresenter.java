/*
 * Holds the shared state of a list presenter: one mixed-type data list, the paging source and
 * hasMore flag, and a CompositeDisposable for Rx subscriptions. Subclasses fill the list through
 * clearDataList, appendItems, addItem or by changing getDataList() in place, then push it to the
 * view with notifyDataReceived and report the load outcome with notifyLoadComplete. Both notify
 * methods do nothing once destroy() has nulled the view.
 */
package com.tencent.reading.subscription.presenter;

import android.content.Context;

import com.tencent.reading.utils.ListUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅模块采用 MVP 架构。
 * <p>
 * 此基类实现了列表 presenter 的基本功能: 数据列表与视图之间的交互。
 * {@link ListPresenter}
 *
 */
public abstract class BaseListPresenter<V extends IListView> implements ListPresenter<V> {

    public int offset;
    public String cursor;
    /**
     * 分页请求使用的 base
     */
    protected String source;
    /**
     * 是否可根据当前 source 进行加载更多
     */
    protected boolean hasMore;
    /**
     * 脱离 context 与 UI 后无法显示数据
     */
    public Context context;
    /**
     * 脱离 context 与 UI 后无法显示数据
     */
    public V view;
    /**
     * 数据列表
     */
    private ArrayList dataList = new ArrayList();
    /**
     * 观察者容器
     */
    private CompositeDisposable disposables;

    public BaseListPresenter(Context context, V view) {
        this.context = context;
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    /**
     * 根据类型和对象，获得在数据列表中的位置
     */
    public <T> int indexOfItem(Class<T> clazz, T item) {
        // The index is counted among the items of that type only, not within the whole list: for
        // ["topic", x] where x is a T, indexOfItem(T.class, x) returns 0 although x sits at 1 in
        // the data list. It returns -1 when no item of the type exists or the item is absent.
        List<T> list = getItemsOfType(clazz);
        if (!ListUtils.isEmpty(list)) {
            return list.indexOf(item);
        }
        return -1;
    }

    /**
     * 获得固定类型的数据列表
     */
    protected <T> List<T> getItemsOfType(Class<T> clazz) {
        return ListUtils.filterByType(clazz, getDataList());
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        disposeAll();
    }

    public void destroy() {
        // The order matters: subscriptions are disposed first, then view and context are nulled so
        // any late notify call becomes a no-op, and only then are the list and the paging state
        // reset.
        onDestroy();
        this.view = null;
        this.context = null;
        clearDataList();
        resetState();
    }

    public void notifyLoadComplete(int loadAction, ApiErrorCode code) {
        if (this.view != null) {
            view.onLoadComplete(loadAction, code);
        }
    }

    protected void addDisposable(Disposable observer) {
        if (disposables != null) {
            disposables.add(observer);
        }
    }

    /**
     * 全部取消订阅
     */
    protected void disposeAll() {
        if (disposables != null && !disposables.isDisposed()) {
            // A disposed composite stays disposed, so a presenter cannot be reused after
            // onDestroy: later addDisposable calls pass their subscriptions to a disposed
            // container, which RxJava disposes at once.
            disposables.dispose();
        }
    }

    public void addItem(Object item) {
        if (item != null) {
            dataList.add(item);
        }
    }

    public void setSource(String source, boolean hasMore) {
        this.source = source;
        this.hasMore = hasMore;
    }

    public void appendItems(List items) {
        if (!ListUtils.isEmpty(items)) {
            dataList.addAll(items);
        }
    }

    public List getDataList() {
        return dataList;
    }

    public void notifyDataReceived() {
        if (this.view != null) {
            view.onDataReceived(dataList);
        }
    }

    /**
     * 清空数据缓存
     */
    public void clearDataList() {
        ListUtils.clear(dataList);
    }

    public boolean isHasMore() {
        return hasMore;
    }

    protected void resetState() {
        this.source = "";
        this.hasMore = false;
    }

    /**
     * 判断数据列表是否为空
     */
    public boolean isDataEmpty() {
        return ListUtils.isEmpty(getDataList());
    }
}
