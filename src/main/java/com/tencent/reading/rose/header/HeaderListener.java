/*
 * Callbacks for scroll start, comment changes, status changes and playback stop.
 */
package com.tencent.reading.rose.header;

import com.tencent.reading.model.pojo.Comment;

public interface HeaderListener {

    void onScrollStart();

    void onCommentChanged(Comment comment);

    void onStatusChanged2(String status);

    void onPlaybackStop();
}
