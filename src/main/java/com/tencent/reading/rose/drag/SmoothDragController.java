/*
 * Adds a snap animation and container callbacks to DragTouchController. Every applied offset is
 * reported to the container through onScroll and recorded in currentOffset2. When a gesture that
 * moved the view ends, onTouchUp picks a target of 0 or minOffset from the net drag direction. A
 * main-looper Handler then steps currentOffset2 toward that target by scrollStep pixels every 10
 * ms. A new touch down cancels the animation, and release clears every pending message.
 */
package com.tencent.reading.rose.drag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;

public class SmoothDragController extends DragTouchController {
    private int titleBarHeight;
    public int currentOffset2;
    public int targetOffset;
    public int scrollStep;
    public Handler scrollHandler;

    public SmoothDragController(Context context, RoseScrollListener fragmentHost, DragListener dragListener, View view, View view2) {
        super(context, fragmentHost, dragListener, view, view2);
        this.titleBarHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131167151);
        this.currentOffset2 = 0;
        this.scrollStep = DeviceUtils2.dipToPx(15);
        // Moves currentOffset2 toward targetOffset by at most scrollStep every 10 ms.
        this.scrollHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                boolean stepped;
                super.handleMessage(message);
                if (message != null && message.what == 1) {
                    // Clearing pending messages first keeps a single step chain running, even if
                    // onTouchUp posts while one is queued.
                    SmoothDragController.this.scrollHandler.removeMessages(1);
                    // Example: from -300 toward 0 with a 45 px step, the offsets go -255, -210, …
                    // -30. The last gap of 30 then jumps straight to 0, and the next pass finds
                    // the values equal and posts nothing more.
                    if (SmoothDragController.this.targetOffset > SmoothDragController.this.currentOffset2) {
                        if (SmoothDragController.this.targetOffset - SmoothDragController.this.currentOffset2 > SmoothDragController.this.scrollStep) {
                            SmoothDragController.this.currentOffset2 += SmoothDragController.this.scrollStep;
                        } else {
                            SmoothDragController.this.currentOffset2 = SmoothDragController.this.targetOffset;
                        }
                        stepped = true;
                    } else if (SmoothDragController.this.targetOffset < SmoothDragController.this.currentOffset2) {
                        if (SmoothDragController.this.currentOffset2 - SmoothDragController.this.targetOffset > SmoothDragController.this.scrollStep) {
                            SmoothDragController.this.currentOffset2 -= SmoothDragController.this.scrollStep;
                        } else {
                            SmoothDragController.this.currentOffset2 = SmoothDragController.this.targetOffset;
                        }
                        stepped = true;
                    } else {
                        stepped = false;
                    }
                    if (stepped) {
                        // applyOffset also reports to the container and sets currentOffset2 again
                        // to the same value.
                        SmoothDragController.this.dragView.setY((float) SmoothDragController.this.currentOffset2);
                        SmoothDragController.this.applyOffset(SmoothDragController.this.currentOffset2);
                        SmoothDragController.this.scrollHandler.sendEmptyMessageDelayed(1, 10L);
                    }
                }
            }
        };
    }

    @Override // com.tencent.reading.rose.drag.DragTouchController
    protected void updateBounds() {
        super.updateBounds();
        // Replaces the base minOffset; super still runs so that currentOffset is refreshed from
        // the view's Y. Example: a container of 1800 and a title bar of 120 give -1680; in
        // immersive full-screen mode, a 60 px status bar makes it -1620.
        this.minOffset = (-this.container.getHeight()) + this.titleBarHeight;
        if ((this.context instanceof ImmersiveHelper.ImmersiveHost) && ((ImmersiveHelper.ImmersiveHost) this.context).isImmersiveEnabled() && ((ImmersiveHelper.ImmersiveHost) this.context).isFullScreenMode()) {
            this.minOffset += ImmersiveHelper.statusBarHeight;
        }
        this.container.setMinTopMargin(this.minOffset);
    }

    @Override // com.tencent.reading.rose.drag.DragTouchController
    protected void applyOffset(int i) {
        super.applyOffset(i);
        this.container.onScroll(i);
        this.currentOffset2 = i;
    }

    @Override // com.tencent.reading.rose.drag.DragTouchController
    protected void onTouchDown() {
        super.onTouchDown();
        // Stops any animation in flight so the finger takes over from the view's current position.
        this.scrollHandler.removeMessages(1);
    }

    @Override // com.tencent.reading.rose.drag.DragTouchController
    protected void onTouchUp() {
        super.onTouchUp();
        if (this.hasMoved) {
            int i = 0;
            // Direction comes from the net drag. A finger that ended lower than it started, with
            // currentOffset still below maxOffset, targets 0. One that ended higher, with
            // currentOffset above minOffset, targets minOffset. No net movement, or a bound
            // already reached, leaves the view where it is.
            if (this.lastY - this.downY > 0.0f && this.currentOffset < this.maxOffset) {
                i = 1;
            } else if ((this.lastY - this.downY < 0.0f) && this.currentOffset > this.minOffset) {
                i = 2;
            } else {
                return;
            }
            if (i == 1) {
                this.targetOffset = 0;
            } else if (i == 2) {
                this.targetOffset = this.minOffset;
            }
            this.scrollHandler.removeMessages(1);
            this.scrollHandler.sendEmptyMessage(1);
        }
    }

    public void release() {
        // Drops any queued step, so no further offset is applied after this call.
        Handler handler = this.scrollHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
