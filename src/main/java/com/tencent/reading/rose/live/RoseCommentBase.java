/*
 * Shared state for the comment loaders of one live item, which receive HTTP results as listeners.
 * Subclasses override the three no-op load methods and report outcomes through resultListener.
 */
package com.tencent.reading.rose.live;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rose.data.RoseCellViewPreloader;
import com.tencent.renews.network.http.request.HttpRecvListener;

public abstract class RoseCommentBase implements HttpRecvListener {

    protected RoseCellViewPreloader dataStore;

    protected Item item;

    protected String source;

    // when true, comments from the local cache are not merged in
    protected boolean skipLocalCache;

    /**
     * Subclasses set this while a request is in flight, so a second load is not started.
     */
    protected boolean isLoading;

    public ResultListener resultListener;

    public void loadFirstPage() {
    }

    public void loadMore() {
    }

    public void reloadFromCache() {
    }

    /**
     * action identifies the operation that finished; obj carries its result, or null for some
     * errors.
     */
    public interface ResultListener {
        void onError(int action, Object obj);

        void onSuccess(int action, Object obj);
    }

    public RoseCommentBase(Item item, String source, boolean skipLocalCache, RoseCellViewPreloader dataStore) {
        this.item = item;
        this.source = source;
        this.skipLocalCache = skipLocalCache;
        this.dataStore = dataStore;
    }
}
