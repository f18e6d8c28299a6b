package com.tencent.reading.rose.drag;

import com.tencent.reading.model.pojo.Comment;

/**
 * Playback requests and state of a comment's voice clip, between the comment rows and the player
 * that plays one clip at a time.
 */
public interface AudioPlayListener {
    void onStop();

    void onPlay(Comment comment);

    /**
     * A music cell's play link (RoseListCellView); only the live pages that show music cells open it.
     */
    default void onPlay(String musicUrl) {
    }

    default void onStateChanged(String state) {
    }

    void onResume();
}
