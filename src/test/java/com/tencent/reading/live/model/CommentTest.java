package com.tencent.reading.live.model;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CommentTest {

    // Two barrage comments at the same moment order one way, so sorting them keeps its contract.
    @Test
    public void commentsAtTheSameTimeOrderOneWay() {
        Comment first = new Comment();
        first.reply_id = "11";
        Comment second = new Comment();
        second.reply_id = "12";
        assertEquals(-Integer.signum(second.compareTo(first)), Integer.signum(first.compareTo(second)));
    }
}
