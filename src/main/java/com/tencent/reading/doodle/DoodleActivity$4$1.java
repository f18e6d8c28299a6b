/*
 * Runnable used by the right-button listener. It flattens the doodle view into its bitmap, then
 * copies the view's text, finger-moved flag and face info into the shared DetailShareManager. Only
 * after that does it send message 412 to the activity's UI handler, so the handler sees the
 * manager already filled.
 */
package com.tencent.reading.doodle;

import com.tencent.reading.ui.view.DetailShareManager;

class DoodleActivity$4$1 implements Runnable {
    final RightButtonClickListener this$1;

    DoodleActivity$4$1(RightButtonClickListener this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.activity.doodleView.flattenToBitmap();
        DetailShareManager.getInstance().setTextOnBitmap(this.this$1.activity.doodleView.getTextOnBitmap());
        DetailShareManager.getInstance().setUserFingerMoved(this.this$1.activity.doodleView.getUserFingerMoved());
        DetailShareManager.getInstance().setFaceInfo(this.this$1.activity.doodleView.getFaceInfo());
        this.this$1.activity.uiHandler.sendEmptyMessage(412);
    }
}
