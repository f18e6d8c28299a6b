/*
 * Builds a live-room page whose header is a large top image view. onAttached creates that header
 * at the top of headerContainer and sets the container's minimum height. onBeforeSetAdapter then
 * hands the header to a drag controller. onInitViews installs an audio recorder listener whose
 * only action is to refresh the comment list when an upload succeeds.
 */
package com.tencent.reading.rose.livedetail;

import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.publish.audio.AudioRecorder;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.rose.drag.SmoothDragController;
import com.tencent.reading.rose.view.RoseMoveHeadView;
import com.tencent.reading.rose.view.TopImageHeadView;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.SignedRequest;

public class TopImagePage extends BaseRoseLiveView {
    private TopImageHeadView topImageHead;

    @Override
    public void setDetailData(RoseDetailData detailData) {
        super.setDetailData(detailData);
        // The header exists only after onAttached; before that, only the title bar background is
        // set.
        if (topImageHead != null) {
            topImageHead.setData(detailData,item,liveId);
        }
        titleBar.setBackgroundResource(R.drawable.liveroomtitlebg);
    }

    @Override
    protected void onAttached() {
        topImageHead = new TopImageHeadView(activity);
        headerContainer.addView(topImageHead, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Minimum height is the anchor bar plus title bar, with the status bar height added in
        // immersive full-screen mode.
        int minHeight = activity.getResources().getDimensionPixelSize(R.dimen.detail_voting_anchor_height)
                + activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        if (activity.isImmersiveEnabled() && activity.isFullScreenMode()) {
            minHeight += ImmersiveHelper.statusBarHeight;
        }
        ((RoseMoveHeadView) headerContainer).setMinHeight(minHeight);
    }

    @Override
    protected void onInitViews() {
        // Playback and recording events, and upload errors, are ignored here.
        audioRecordListener = new AudioRecorder.AudioRecorderListener() {
            @Override
            public void onPlaybackChanged(boolean z) {
            }

            @Override
            public void onRecordStarted() {
            }

            @Override
            public void onRecordStopped() {
            }

            @Override
            public void onUploadError(SignedRequest signedRequest, HttpCode httpCode, String str) {
            }

            // A published audio comment shows up once the comment list is fetched again.
            @Override
            public void onUploadSuccess(String ugcId, String commentId) {
                presenter.refreshComments();
            }
        };
    }

    @Override
    protected void onBeforeSetAdapter() {
        // The drag controller moves the top image header as the list is dragged.
        listTouchHandler = new SmoothDragController(activity, topImageHead, this, headerContainer, extraContainer);
    }


}
