/*
 * Event pairing an action string with an intent, from which the item id of a comment refresh is
 * read.
 */
package com.tencent.reading.rss.event;

import android.content.Intent;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class CommentRefreshEvent extends BaseEvent2 {

    public Intent intent;

    public String action;

    public CommentRefreshEvent(String action, Intent intent) {
        super();
        this.intent = intent;
        this.action = action;
    }

    public String getRefreshCommentId() {
        // Returns "" unless the intent exists, the action matches and the extra is present.
        if (intent != null && "refresh.comment.number.action".equals(action) && intent.hasExtra("refresh_comment_item_id")) {
            return intent.getStringExtra("refresh_comment_item_id");
        } else {
            return "";
        }
    }

}
