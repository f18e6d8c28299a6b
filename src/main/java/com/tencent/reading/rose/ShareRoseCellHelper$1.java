/*
 * Runnable that uploads a local screenshot as a picture message. It keeps the helper, file path,
 * sina_id and openid it was built with, and hands the request to TaskManager with the helper as
 * its callback.
 */
package com.tencent.reading.rose;

import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.view.DetailShareManager;
import com.tencent.reading.utils.ToastManager;

import java.io.File;

class ShareRoseCellHelper$1 implements Runnable {
    final /* synthetic */ ShareRoseCellHelper this$0;
    final /* synthetic */ String val$path;
    final /* synthetic */ String val$sina_id;
    final /* synthetic */ String val$openid;

    ShareRoseCellHelper$1(ShareRoseCellHelper shareRoseCellHelper, String str, String str2, String str3) {
        this.this$0 = shareRoseCellHelper;
        this.val$path = str;
        this.val$sina_id = str2;
        this.val$openid = str3;
    }

    public void run() {
        // The file is checked when the runnable executes, not when it is built. A missing file
        // only shows a toast and sends nothing.
        if (new File(this.val$path).exists()) {
            // The detail id is taken from the current shared detail, or left empty when none is
            // set.
            TaskManager.execute(ApiRequestFactory.getInstance().createPicMsgRequest(this.val$path, "picMsg", "pic", this.val$sina_id, "", "0", this.val$openid, DetailShareManager.getInstance().getDetail() != null ? DetailShareManager.getInstance().getDetail().getId() : "", "", 0, 0), this.this$0);
        } else {
            ToastManager.getInstance().showToast("截图丢失");
        }
    }
}
