/*
 * Renders text layouts offscreen on a background thread. warmUp posts each layout to a handler on
 * one thread, which is created on the first call and shared by all instances through a static
 * field. The handler draws the layout into a Picture sized by LayoutMeasures. Messages are handled
 * one at a time, in posting order.
 */
package com.tencent.reading.ui.componment.textlayoutbuilder.warmup;

import android.graphics.Picture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;

import com.tencent.reading.ui.componment.textlayoutbuilder.LayoutWarmer;
import com.tencent.reading.ui.componment.textlayoutbuilder.measure.LayoutMeasures;

public class GlyphWarmer implements LayoutWarmer {
    private static WarmHandler warmHandler;

    @Override // com.tencent.reading.ui.componment.textlayoutbuilder.LayoutWarmer
    public void warmUp(Layout layout) {
        WarmHandler handler = getHandler();
        // handleMessage never reads the what code 1.
        handler.sendMessage(handler.obtainMessage(1, layout));
    }

    private WarmHandler getHandler() {
        if (warmHandler == null) {
            HandlerThread handlerThread = new HandlerThread("GlyphWarmer");
            handlerThread.start();
            warmHandler = new WarmHandler(handlerThread.getLooper());
        }
        return warmHandler;
    }

    // Draws each layout into an offscreen Picture on the background thread.
    private static class WarmHandler extends Handler {
        private final Picture picture = new Picture();

        public WarmHandler(Looper looper) {
            super(looper);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            Layout layout = (Layout) message.obj;
            try {
                // Any exception from drawing is swallowed, so a failing layout does not stop the
                // thread.
                layout.draw(this.picture.beginRecording(LayoutMeasures.getMaxLineWidth(layout), LayoutMeasures.getAdjustedHeight(layout)));
            } catch (Exception unused) {
            } finally {
                // Running this in finally closes the recording even after a failure, before the
                // next message starts one on the same Picture.
                this.picture.endRecording();
            }
        }
    }
}
