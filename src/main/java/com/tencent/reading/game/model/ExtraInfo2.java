/*
 * Read-only holder of media and article ids, a task source number and a reported flag, exposed
 * through getters only.
 */
package com.tencent.reading.game.model;

public class ExtraInfo2 {

    private String mediaId;

    private String articleId;
    private int taskSource;

    /**
     * Defaults to false, since no shown code assigns it.
     */
    private boolean isReported;


    public int getTaskSource() {
        return taskSource;
    }

    public boolean isReported() {
        return isReported;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getMediaId() {
        return mediaId;
    }
}
