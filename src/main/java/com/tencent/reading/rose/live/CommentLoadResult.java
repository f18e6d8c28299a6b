package com.tencent.reading.rose.live;

import com.tencent.reading.model.pojo.IRoseMsgBase;

import java.util.List;

/**
 * What a live-room loader hands its presenter: errorCode is "0" on success and "-1" when no
 * response was parsed; topItems are the pinned or hot rows, moreItems the page of rows.
 */
public class CommentLoadResult {

    public String errorCode;

    public List<IRoseMsgBase> topItems;

    public List<IRoseMsgBase> moreItems;

    public boolean hasMore;

    public int totalCount;

    public String totalText;

    public String lastId;

    public int cursor;

    public int newMsgNum;

    /** Rows newer than the previous newest one. */
    public int newCount;

    /** The room time the loader asked from, echoed so a late answer can be told apart. */
    public long lastTime;
}
