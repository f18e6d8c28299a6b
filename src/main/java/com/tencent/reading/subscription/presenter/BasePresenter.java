/*
 * Holds a presenter's shared list data, paging state (cursor, hasMore, page), view and context,
 * and its RxJava subscriptions. Subclasses fill the list with addData or addAllData, then call
 * notifyDataReceived to push the whole list to the view, and call updateCursor after each request.
 * detach first runs onDetach, which disposes subscriptions, then drops the view and context,
 * clears the list and resets the cursor. applySchedulers gives chains io-thread work with
 * main-thread delivery, and getCachePath lazily derives one cache file per subclass.
 */
package com.tencent.reading.subscription.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.io.StoragePaths;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter基类
 */
public abstract class BasePresenter<V extends PresenterView> implements Presenter<V> {

    /**
     * Both context and view become null after detach, which is why the notify methods check
     * getView() before calling it.
     */
    protected Context context;
    protected V view;
    /**
     * A raw list that may mix item types; the type-based helpers filter it. It is created in the
     * constructor and is only cleared, never replaced.
     */
    private ArrayList dataList;

    /** 游标，往下翻页时需要用到，由服务器返回 **/
    protected String cursor;

    /** 是否还有下一页数据，由服务器返回 **/
    protected boolean hasMore;

    /**
     * Set only through setPage; neither resetState nor detach touches it.
     */
    private int page;

    /** Http Request的标识 **/
    private String requestTag;

    private CompositeDisposable disposables;

    /** Presenter页面状态数据缓存路径 */
    private String cachePath;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
        this.dataList = new ArrayList();
        disposables = new CompositeDisposable();
    }

    /**
     * Null items are skipped, so the list never holds null.
     */
    protected void addData(Object item) {
        if (item != null){
            dataList.add(item);
        }
    }

    protected void addAllData(List list) {
        if (!CollectionUtils.isEmpty(list)){
            dataList.addAll(list);
        }
    }

    protected void clearData() {
        CollectionUtils.clear(dataList);
    }

    /**
     * 重置游标和数据状态
     */
    protected void resetState() {
        // Puts paging back to the start: an empty cursor and no further pages.
        cursor = "";
        hasMore = false;
    }

    /**
     * 通知UI, 有数据来了
     */
    protected void notifyDataReceived() {
        if (getView() != null) {
            // Hands over the live list itself, so later changes to it are visible to the view.
            getView().onDataReceived(dataList);
        }
    }

    public void notifyLoadComplete(int type, ApiErrorCode errorCode) {
        if (getView() != null) {
            getView().onLoadComplete(type, errorCode);
        }
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public int getPage() {
        return page;
    }

    protected void setPage(int page) {
        this.page = page;
    }

    protected void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    /**
     * 请求完成后更新cursor和hasMore
     */
    public void updateCursor(String cursor, boolean hasMore) {
        this.cursor = cursor;
        this.hasMore = hasMore;
    }

    public List getDataList() {
        return dataList;
    }

    public boolean isDataEmpty() {
        return CollectionUtils.isEmpty(getDataList());
    }

    protected <T> List<T> getDataOfType(Class<T> type) {
        return CollectionUtils.filterByType(type, getDataList());
    }

    public <T> int countDataOfType(Class<T> type) {
        return CollectionUtils.countByType(type, getDataList());
    }

    /**
     * The index is counted within the filtered list, not within dataList: with items [A1, B1, A2],
     * indexOfData(A.class, A2) returns 1, not 2. It returns -1 when no item has that type.
     */
    public <T> int indexOfData(Class<T> type, T target) {
        List<T> list = getDataOfType(type);
        if (!CollectionUtils.isEmpty(list)) {
            return list.indexOf(target);
        }
        return -1;
    }

    public V getView() {
        return view;
    }

    public void onCreate() {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    /**
     * 解除与View的绑定，清空数据和状态
     */
    public void detach() {
        // onDetach runs before view and context are nulled, so overrides still see them.
        onDetach();
        view = null;
        context = null;
        clearData();
        resetState();
    }

    public void onDetach() {
        disposeSubscriptions();
    }

    /**
     * 为当前Presenter构建一个缓存文件
     */
    protected String buildCachePath() {
        System.currentTimeMillis();
        // Cache dir plus the MD5 of the class's canonical name, so every instance of the same
        // subclass shares one cache file.
        return StoragePaths.cacheDir + StringFormatUtils.md5(getClass().getCanonicalName());
    }

    protected String getCachePath() {
        // Built once and kept; it is rebuilt only while the stored path is empty.
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = buildCachePath();
        }
        return cachePath;
    }

    public void onPause() {

    }

    protected void addSubscription(Disposable disposable) {
        // After detach has disposed this container, RxJava's CompositeDisposable disposes any
        // newly added disposable at once, so requests started later are cut off.
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    protected void disposeSubscriptions() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * 预配置了操作线程的Observable Transformer
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource apply(Observable observable) {
                return subscribeAndObserve(observable);
            }

            public Observable<T> subscribeAndObserve(Observable<T> upstream) {
                // Subscription work runs on the io scheduler, and results arrive on the Android
                // main thread for view updates.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
