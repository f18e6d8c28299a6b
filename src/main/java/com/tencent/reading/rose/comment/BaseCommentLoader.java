/*
 * Holds what every comment loader shares: the item and channel to load for, a cache flag, the
 * preloader that receives loaded comments, the listener and a request-in-progress flag. start,
 * loadMore and reloadLocal do nothing here until a subclass overrides them.
 */
package com.tencent.reading.rose.comment;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rose.data.RoseCellViewPreloader;
import com.tencent.renews.network.http.request.HttpCallback;

public abstract class BaseCommentLoader implements HttpCallback{

    protected Item item;

    protected String channel;

    protected boolean useLocalCache;

    protected RoseCellViewPreloader dataStore;

    protected LoadCallback listener;

    protected boolean requesting;

    public BaseCommentLoader(Item item, String channel, boolean useLocalCache, RoseCellViewPreloader dataStore) {
        this.item = item;
        this.channel = channel;
        this.useLocalCache = useLocalCache;
        this.dataStore = dataStore;
    }

    public void setListener(LoadCallback listener) {
        this.listener = listener;
    }

    public void start() {

    }

    public void loadMore() {

    }

    public void reloadLocal() {

    }

    /**
     * Both methods receive an int type code chosen by the implementing loader to say which kind of
     * load finished.
     */
    public interface LoadCallback {
        void onResult(int type, Object result);
        void onError(int type, Object result);
    }
}
