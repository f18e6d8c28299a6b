/*
 * Lets plugin code send comments and video posts through the host's CommentSender singleton. Every
 * call passes the application context and never the caller's context, so a sender needs no
 * Activity.
 */
package com.tencent.reading.dynamicload.bridge;

import com.tencent.reading.comment.sender.CommentSender;
import com.tencent.reading.model.pojo.PublishHelperObject;
import com.tencent.reading.system.Application;

public class DLCommentManager {
    public static void send(PublishHelperObject publishHelperObject) {
        CommentSender.getInstance().send(publishHelperObject, Application.getInstance().getApplicationContext());
    }

    /**
     * Takes a raw string instead of a PublishHelperObject, and CommentSender alone decides how to
     * handle it.
     */
    public static void send(String str) {
        CommentSender.getInstance().send(str, Application.getInstance().getApplicationContext());
    }

    public static void makeSendVideo(PublishHelperObject publishHelperObject) {
        CommentSender.getInstance().makeSendVideo(publishHelperObject, Application.getInstance().getApplicationContext());
    }
}
