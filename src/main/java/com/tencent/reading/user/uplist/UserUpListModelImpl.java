/*
 * Sends the up-list request for the given ids and paging cursor on the shared HTTP thread pool,
 * and delivers the response or failure to the listener.
 */
package com.tencent.reading.user.uplist;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.request.HttpRecvListener;

public class UserUpListModelImpl implements UserUpListContract.UserUpListModel {
    @Override
    public void fetchUpList(String targetId, String replyId, String last, HttpRecvListener listener) {
        ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.getInstance().buildAtUpListRequest(targetId, replyId, last), listener);
    }
}
