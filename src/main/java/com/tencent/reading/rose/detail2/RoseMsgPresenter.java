/*
 * Adapts the live presenter to a race page. After the base class handles each successful HTTP
 * reply, a rose-message check reply whose ret is "0" passes its race info to the page. Other tags,
 * a null body or any other ret value change nothing further.
 */
package com.tencent.reading.rose.detail2;

import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.rose.RoseNewMsgInfo;
import com.tencent.reading.rose.detail.RaceDetailPage;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.renews.network.http.request.HttpRequest3;

public class RoseMsgPresenter extends RoseLivePresenter<RaceDetailPage> {

    public RoseMsgPresenter(RaceDetailPage page, BaseActivity activity) {
        super(page, activity);
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 request, Object t) {
        super.onHttpRecvOK(request, t);
        if (((HttpTag) request.getTag()).equals(HttpTag.QQNEWS_CHECK_ROSE_MSG)) {
            RoseNewMsgInfo obj = (RoseNewMsgInfo) t;
            if (obj != null) {
                if ("0".equals(obj.getRet())) {
                    view.setRaceInfo(obj.getRaceInfo());
                }
            }
        }
    }
}
