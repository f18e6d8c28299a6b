/*
 * Serializable value object of four public int fields and no methods; each stays zero unless
 * assigned.
 */
package com.tencent.reading.model.pojo.video;

import java.io.Serializable;

public class SmallVideoAutoPlayNextControl implements Serializable {

    private static final long serialVersionUID = 8603611842062752782L;

    public int kb_video_xiaoshipin;
    public int kb_video_ugcvideos;

    public int daily_timeline;
    public int kb_video_news;

}
