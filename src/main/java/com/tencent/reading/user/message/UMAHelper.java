/*
 * Opens the user message screen from an event carrying at least five string arguments; events with
 * fewer arguments are ignored.
 */
package com.tencent.reading.user.message;

import com.tencent.common.manifest.EventMessage;

/**
 * 用户消息界面跳转帮助类
 */
public class UMAHelper {

    public void startUserMessageActivity(EventMessage event) {
        if (event.args != null && event.args.length>= 5) {
            UserMessageActivity.startUserMessageActivity((String)event.args[0], (String)event.args[1], (String)event.args[2], (String)event.args[3], (String)event.args[4]);
        }
    }
}
