/*
 * Public fields only, with no accessors or null defaults: a publisher, history and relate
 * VideoLists, a play count and a ret code.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.video.VideoList;

import java.io.Serializable;

public class VideoNewsData implements Serializable {
    private static final long serialVersionUID = -2243916262836840746L;
    public VideoList history;
    public int playcount;
    public Publisher publisher;
    public VideoList relate;
    public int ret;
}
