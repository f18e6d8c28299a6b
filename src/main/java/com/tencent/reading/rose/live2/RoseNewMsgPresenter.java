/*
 * Presenter for the race info page that keeps the base response handling and, for new-message
 * checks, also pushes the returned race info to the page.
 */
package com.tencent.reading.rose.live2;

import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.rose.RoseNewMsgInfo;
import com.tencent.reading.rose.livedetail.RoseRaceInfoPage;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.renews.network.http.request.SignedRequest;

public class RoseNewMsgPresenter extends RoseLivePresenter<RoseRaceInfoPage> {

    public RoseNewMsgPresenter(RoseRaceInfoPage view, BaseActivity activity) {
        super(view, activity);
    }

    /**
     * 只更新比赛信息
     */
    @Override
    public void onHttpRecvOK(SignedRequest request, Object result) {
        super.onHttpRecvOK(request, result);
        // Only QQNEWS_CHECK_ROSE_MSG replies are read. A null result or any ret other than "0"
        // leaves the race info as it was.
        if (((HttpTag) request.tag).equals(HttpTag.QQNEWS_CHECK_ROSE_MSG)) {
            RoseNewMsgInfo newMsgInfo = (RoseNewMsgInfo) result;
            if (newMsgInfo != null && "0".equals(newMsgInfo.getRet())) {
                presenter.setRaceInfo(newMsgInfo.getRaceInfo());
            }
        }
    }
}
