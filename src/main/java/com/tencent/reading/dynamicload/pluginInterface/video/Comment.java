/*
 * Holds one danmu comment for a video (its content, color, praise count and playback time point)
 * and sorts comments by that time point.
 */
package com.tencent.reading.dynamicload.pluginInterface.video;

/**
 * 类名: Comment.java
 * 功能: 评论类
 */

public class Comment implements Comparable<Comment> {

    public int type;
    public int op;
    public boolean self;
    public boolean friend;
    public long commentId;
    public long timePoint;
    public int praiseCount;
    public String uin;
    public String headUrl;
    public int color;
    public String content;

    /**
     * Orders comments by timePoint, earliest first. Any negative result means this one comes
     * first, so 100 against 200 gives -11, which acts as less-than.
     */
    @Override
    public int compareTo(Comment another) {
        if (another.timePoint == this.timePoint) {
            return 0;
        } else if (another.timePoint > this.timePoint){
            return -11;
        } else {
            return 1;
        }
    }
}
