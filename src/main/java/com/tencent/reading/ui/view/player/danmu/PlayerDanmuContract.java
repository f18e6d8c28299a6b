/*
 * Declares the two sides of the player's danmu layer. DanmuPresenter takes player, scroll and user
 * events and returns the scroll listener and LiveController. DanmuView supplies the current item,
 * context and channel, and draws the comment list, footer tip, input bar and danmu switch state.
 */
package com.tencent.reading.ui.view.player.danmu;

import android.content.Context;
import android.widget.AbsListView;

import com.tencent.reading.live.controller.LiveController;
import com.tencent.reading.live.model.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.ui.view.player.PlayerController;
import com.tencent.reading.utils.presenter.Refreshable;

public interface PlayerDanmuContract {

    public interface DanmuPresenter extends Refreshable {
        AbsListView.OnScrollListener getScrollListener();

        void loadItem();

        void openDanmuInput();

        void openFullscreen();

        void resetScrollState();

        LiveController createDanmuController(PlayerController playerController);

        void setDanmuEnabled(boolean enabled);

        void setInputVisible(boolean visible);

        void setLiveMode(boolean liveMode);

        void setPlaybackActive(boolean active);

        void setShareHelper(ShareController shareController);

        void showInputGuide();

        void showShare(int shareType, String shareEvent);

        void toggleDanmu();
    }

    public interface DanmuView {
        void addComment(Comment c);

        void clearComments();

        Context getContext();

        Item getItem();

        String getChannelId();

        int getItemCount();

        String getPageName();

        void refreshDanmuBar();

        void resetDanmuView();

        void setCommentEnabled(boolean enabled);

        /**
         * Takes a View visibility constant; the presenter passes 8 (GONE) to hide the footer.
         */
        void setFooterVisibility(int visibility);

        void showFooterTip(String message);

        void showInputBar();

        /**
         * The presenter passes its on/off switch, the live-mode flag and the playing flag, in that
         * order.
         */
        void updateDanmuState(boolean on, boolean live, boolean visible);
    }
}
