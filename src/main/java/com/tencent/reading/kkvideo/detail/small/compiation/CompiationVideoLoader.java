/*
 * Presenter for compilation pages that keeps VideoListPresenter's loading flow and only swaps its
 * model for CompiationVideoModel.
 */
package com.tencent.reading.kkvideo.detail.small.compiation;

import com.tencent.reading.bixin.video.presenter.VideoListPresenter;
import com.tencent.reading.bixin.video.view.VideoListView;

public class CompiationVideoLoader extends VideoListPresenter {

    public CompiationVideoLoader(VideoListView videoListView, String channelId) {
        super(videoListView, channelId);
    }

    @Override
    protected void createModel() {
        model = new CompiationVideoModel();
    }
}
