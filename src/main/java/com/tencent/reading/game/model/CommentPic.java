package com.tencent.reading.game.model;

import java.io.Serializable;

/**
 * One picture of a comment in the user's comment record (RecordItem.pic, parsed by fastjson
 * through its public fields): the shown picture's URL, the original's URL and its size as sent.
 */
public class CommentPic implements Serializable {

    private static final long serialVersionUID = 1L;

    public String url;

    public String origUrl;

    public String width;

    public String height;

    public String getUrl() {
        return url;
    }

    public String getOrigUrl() {
        return origUrl;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
