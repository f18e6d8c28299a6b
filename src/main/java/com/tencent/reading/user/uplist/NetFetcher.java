/*
 * Fetches one page of the up list over the network by building a request from the target id, reply
 * id and paging cursor, and passing it with the callback to the task executor.
 */
package com.tencent.reading.user.uplist;

import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.renews.network.http.request.HttpCallback;

/**
 * 使用了网络获取列表数据
 */
public class NetFetcher implements UpListContract.Fetcher {

    @Override
    public void fetch(String targetId, String replyId, String last, HttpCallback callback) {
        TaskExecutor.execute(NewsRequestFactory.getInstance().getUpList(targetId, replyId, last), callback);
    }
}
