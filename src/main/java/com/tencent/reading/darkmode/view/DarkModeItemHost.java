/*
 * Contract for a list item that hosts a dark-mode video: playback and mute control, cover
 * visibility, player release, and access to its container, video holder view and list view.
 */
package com.tencent.reading.darkmode.view;

import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.reading.ui.view.ListVideoHolderView;

public interface DarkModeItemHost {

    void setVideoState(boolean playState, boolean autoPlay);

    boolean isVideoPlaying();

    int getViewStatus();

    int getPosition();

    void pausePlayer();

    ViewGroup getContainer();

    void releasePlayer();

    void setCoverVisible(boolean visible);

    void setMuted(boolean muted);

    void hideCover();

    void showCover();

    ListVideoHolderView getVideoHolderView();

    ListView getListView();
}
