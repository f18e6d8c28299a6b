/*
 * Shows the collect-success toast, then runs the action reached through host.parent. The toast
 * always comes first.
 */
package com.tencent.reading.anim.toast;

import com.tencent.reading.R;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.view.ToastHelper;

/**
 * 先弹toast, 再执行后续回调
 */

class ToastThenRunTask implements Runnable {
    final ToastActionHolder host;

    ToastThenRunTask(ToastActionHolder host) {
        this.host = host;
    }

    @Override
    public void run() {
        ToastHelper.getInstance().showShort(AppGlobals.getApplication().getString(R.string.toast_collect_message_success));
        host.parent.action.run();
    }
}
