package com.tencent.reading.ui.view.player.control;

import android.content.Context;
import android.widget.AbsListView;

import com.tencent.reading.live.barrage.BarragePresenter;
import com.tencent.reading.live.model.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.ui.view.player.PlayerViewControl;

/**
 * The live room's bottom panel over the player (danmu list, foot tips, picture flow, channel head,
 * share bar) and the presenter that drives it: {@link LiveBottomPanel} is the view,
 * {@link CommentBarPresenter} the listener.
 */
public interface LiveRoomContract {

    interface LiveRoomPanelView {
        int getDanmuCount();

        Context getContext();

        Item getItem2();

        String getChlFrom();

        String getLiveType2();

        void addComment(Comment comment);

        /** Scrolls the danmu list back to its latest comment. */
        void stopDanmu();

        void setFootTipsVisibility(int visibility);

        void showFootTips(String tips);

        void setPicFlowPlaying(boolean isPlaying);

        void updateDanmuVisibility(boolean isShow, boolean shouldShowShare, boolean isLive);

        void refreshChannelHead();

        void startPicFlow();

        void clearShareView();
    }

    interface LiveRoomPanelListener {
        AbsListView.OnScrollListener getScrollListener();

        BarragePresenter getDanmuSender(PlayerViewControl player);

        void setShareDialog(ShareController shareDialog);

        void share(int wxStyle, String eventId);

        void openFullscreen();

        void openDanmuInput();

        void toggleDanmu();

        void setDanmuVisible(boolean visible);

        void setPlaying(boolean playing);

        void setWindowVisible(boolean windowShown);

        void setLive(boolean live);

        void refreshState();

        void reset();

        void onResume();

        void onStop();
    }
}
