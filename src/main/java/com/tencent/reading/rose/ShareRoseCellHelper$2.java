/*
 * Runnable that passes a PublishHelperObject's attached local photo path, sina_id and openid to
 * the helper's sharePicture, so the share starts only when the runnable is executed.
 */
package com.tencent.reading.rose;

import com.tencent.reading.model.pojo.PublishHelperObject;

class ShareRoseCellHelper$2 implements Runnable {
    final /* synthetic */ ShareRoseCellHelper this$0;
    final /* synthetic */ PublishHelperObject val$o;

    ShareRoseCellHelper$2(ShareRoseCellHelper shareRoseCellHelper, PublishHelperObject publishHelperObject) {
        this.this$0 = shareRoseCellHelper;
        this.val$o = publishHelperObject;
    }

    public void run() {
        this.this$0.sharePicture(this.val$o.getAttachedLocalPhotoPath(), this.val$o.getSina_id(), this.val$o.getOpenid());
    }
}
