/*
 * Moves text-layout drawing onto one background thread. warm posts a Layout as a message, and the
 * handler on that thread draws it into a Picture that it reuses and then discards the recording.
 * The handler and its HandlerThread are static, created on the first warm call and shared by every
 * instance, so layouts are drawn one at a time in the order they were posted.
 */
package com.tencent.reading.ui.componment.textlayoutbuilder.warmer;

import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;

import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutCache;
import com.tencent.reading.ui.componment.textlayoutbuilder.measure.LayoutMeasures;

public class LayoutWarmer implements TextLayoutCache {
    private static WarmHandler warmHandler;

    // Draws layouts into a throwaway picture on a background thread so glyphs get cached.
    private static class WarmHandler extends Handler {
        private final Picture picture;

        public WarmHandler(Looper looper) {
            super(looper);
            this.picture = new Picture();
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            Layout layout = (Layout) message.obj;
            try {
                // Failures while measuring or drawing are swallowed, and endRecording in finally
                // closes each recording so the shared Picture can begin again on the next message.
                Canvas canvas = this.picture.beginRecording(LayoutMeasures.getMaxLineWidth(layout), LayoutMeasures.getAdjustedHeight(layout));
                layout.draw(canvas);
            } catch (Exception unused) {
            } finally {
                this.picture.endRecording();
            }
        }
    }

    private WarmHandler getWarmHandler() {
        // Started once; later calls reuse the same thread and handler.
        if (warmHandler == null) {
            HandlerThread handlerThread = new HandlerThread("GlyphWarmer");
            handlerThread.start();
            warmHandler = new WarmHandler(handlerThread.getLooper());
        }
        return warmHandler;
    }

    @Override // com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutCache
    public void warm(Layout layout) {
        WarmHandler handler = getWarmHandler();
        handler.sendMessage(handler.obtainMessage(1, layout));
    }
}
