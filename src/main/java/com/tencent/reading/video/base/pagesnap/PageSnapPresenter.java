/*
 * Presenter for the page-snap screen that adds four behaviors to BaseVideoPresenter. It records
 * the business logic's lastPrepareTime on the player before each play. It resumes from a saved
 * watch position once. It refuses to play while the fragment is not shown. It skips stopping when
 * no item is set.
 */
package com.tencent.reading.video.base.pagesnap;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.base.BaseVideoPresenter;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlayerView;

public abstract class PageSnapPresenter<VideoBusinessLogic extends PageSnapBusinessLogic, VideoManager extends PageSnapVideoManager>
        extends BaseVideoPresenter<VideoBusinessLogic, VideoManager> {

    public PageSnapPresenter(Context context, VideoBusinessLogic businessLogic) {
        super(context, businessLogic);
    }

    @Override
    public VideoBusinessLogic getBusinessLogic() {
        return (VideoBusinessLogic) super.getBusinessLogic();
    }

    @Override
    public String getReportPageName() {
        // For example, a subclass named FeedPresenter reports "FeedPresenter#preloadVideos".
        return getClass().getSimpleName() + "#preloadVideos";
    }

    @Override
    public void stopPlayer() {
        // With no item there is nothing to stop, so the base stop is skipped.
        if (getItem() == null) {
            return;
        }
        super.stopPlayer();
    }

    @Override
    public void playVideo(int index, Item item, PlayerView videoView) {
        ((PageSnapVideoManager) getManager()).getVideoPlayer().recordPrepareToPlay(getBusinessLogic().lastPrepareTime);
        super.playVideo(index, item, videoView);
    }

    @Override
    protected void setItemAndIndex(Item item, int index) {
        super.setItemAndIndex(item, index);
        // A positive lastWatchTime becomes the startPos play parameter. It is reset to 0, so only
        // the next play resumes from it.
        if (lastWatchTime > 0) {
            playParams.put("startPos", String.valueOf(lastWatchTime));
            lastWatchTime = 0;
        }
    }

    @Override
    public boolean canPlay(Item item) {
        // Playback is refused while the host fragment is not shown, whatever the base rule says.
        if (!getBusinessLogic().getFragment().isShow()) {
            return false;
        }
        return super.canPlay(item);
    }
}
