/*
 * Checks ImageDecoder and AnimateView against small GIFs built in memory from fixed header bytes
 * and a repeated frame. The decode helper starts a decoder and collects each onParseResult call
 * until one arrives with frame index -1, which ends the parse. The first test walks the decoded
 * frames, the second feeds bytes that are not a GIF, and the third swaps a view's source and polls
 * draws until a different bitmap is shown.
 */
package com.tencent.mtt.ui.ImageScan;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageDecoderTest {

    private static final int[] HEADER = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, 0x80, 0, 0,
            0, 0, 0, 0xff, 0xff, 0xff};
    /** Graphic control (delay 10/100 s) and one 1x1 image. */
    private static final int[] FRAME = {0x21, 0xf9, 4, 0, 10, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0,
            2, 2, 0x44, 1, 0};

    /**
     * Lays out HEADER, then the given number of FRAME copies, then one closing byte. For two
     * frames the array is 19 + 2 × 23 + 1 = 66 bytes.
     */
    private static byte[] gif(int frames) {
        byte[] out = new byte[HEADER.length + frames * FRAME.length + 1];
        int p = 0;
        for (int b : HEADER) out[p++] = (byte) b;
        for (int f = 0; f < frames; f++) for (int b : FRAME) out[p++] = (byte) b;
        out[p] = 0x3b;
        return out;
    }

    /**
     * The holder array hands the decoder back to the caller, because the method returns only the
     * results. The 10-second wait fails the test if the final -1 callback never comes.
     */
    private static List<String> decode(byte[] data, ImageDecoder[] holder) throws InterruptedException {
        final List<String> results = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        ImageDecoder decoder = new ImageDecoder(data, new FrameListener() {
            @Override
            public void onParseResult(boolean success, int frameIndex) {
                results.add(success + ":" + frameIndex);
                if (frameIndex == -1) done.countDown();
            }
        });
        holder[0] = decoder;
        decoder.start();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return results;
    }

    @Test
    public void framesAreReportedInOrderAndPlayLoopsOnceTheSourceIsRead() throws Exception {
        ImageDecoder[] holder = new ImageDecoder[1];
        // Each frame is reported with its 1-based index as it is parsed, and -1 closes the run.
        assertEquals("[true:1, true:2, true:-1]", decode(gif(2), holder).toString());
        ImageDecoder decoder = holder[0];
        assertEquals(1, decoder.width);
        Frame first = decoder.nextFrame();
        Frame second = decoder.nextFrame();
        assertNotNull(first.image);
        // FRAME's 10/100 s delay is expected as 100, so the delay is held in milliseconds.
        assertEquals(100, first.delay);
        assertSame(second, first.nextFrame);
        // After the last frame, nextFrame wraps around to the first, since the whole source has
        // been read.
        assertSame(first, decoder.nextFrame());
    }

    @Test
    public void aSourceThatIsNoGifFails() throws Exception {
        assertEquals("[false:-1]", decode("not a gif".getBytes("UTF-8"), new ImageDecoder[1]).toString());
    }

    // A view given a second image draws that image, not the one it showed before.
    @Test
    public void anAnimateViewGivenANewSourceDrawsTheNewImage() throws Exception {
        AnimateView view = new AnimateView(RuntimeEnvironment.getApplication());
        view.setSourceData(gif(1));
        Bitmap first = drawnOtherThan(view, null);
        assertNotNull(first);
        view.setSourceData(gif(1));
        assertNotSame(first, drawnOtherThan(view, first));
    }

    /**
     * Draws up to 200 times, 10 ms apart (about 2 seconds), until the view shows a bitmap that is
     * non-null and not old. If none appears, it returns whatever is current, so the caller's
     * assertion fails.
     */
    private static Bitmap drawnOtherThan(AnimateView view, Bitmap old) throws InterruptedException {
        // A 1x1 canvas is enough, because only the view's current bitmap is checked, not the
        // pixels drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 200; i++) {
            view.draw(canvas);
            Bitmap shown = view.getCurrentBitmap();
            if (shown != null && shown != old) {
                return shown;
            }
            Thread.sleep(10);
        }
        return view.getCurrentBitmap();
    }
}
