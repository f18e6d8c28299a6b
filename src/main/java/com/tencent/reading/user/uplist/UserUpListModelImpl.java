package com.tencent.reading.user.uplist;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.request.HttpRecvListener;

public class UserUpListModelImpl implements UserUpListContract.UserUpListModel {
    @Override
    public void fetchUpList(String str, String str2, String str3, HttpRecvListener httpRecvListener) {
        // Builds the request from the target id, reply id and cursor, then submits it; results
        // reach the given listener.
        ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.getInstance().buildAtUpListRequest(str, str2, str3), httpRecvListener);
    }
}
