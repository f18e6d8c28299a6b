/*
 * Carries one load outcome to a LoadCallback listener as public fields; fields the loader leaves
 * unset keep Java defaults.
 */
package com.tencent.reading.rose.comment;

import com.tencent.reading.model.pojo.IRoseMsgBase;

import java.util.List;

public class CommentLoadResult {

    public String retCode;

    public String biggestReplyId;

    public boolean hasMore;

    public List<IRoseMsgBase> comments;

    public int newMsgNum;

    public int totalCount;

    public long lastTimestamp;

    public List<IRoseMsgBase> hotComments;

}
