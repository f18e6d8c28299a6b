/*
 * Decodes a GIF from a file into AnimationFrame bitmaps one frame at a time, using header, block
 * and pixel state inherited from GifDecoder. getFrame returns either the frame that isAtEnd
 * already prefetched into nextFrame or a newly decoded one. Decoding runs through decodeFrame,
 * which calls decodeLoop to read blocks up to the next image descriptor and readFrame to turn that
 * descriptor into a bitmap. When the trailer is reached while looping, the stream is reopened and
 * decoding resumes at the first frame. frameReady records that a frame was decoded since the last
 * open, and ended records that the trailer was read, until start clears it.
 */
package com.tencent.reading.animation.gif;

import android.graphics.Bitmap;

import com.tencent.reading.animation2.AnimationSource;
import com.tencent.reading.utils.AppGlobals;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class GifFileDecoder extends GifDecoder implements AnimationSource {
    /**
     * When true, decoding wraps to the first frame after the trailer; it is set through setLoop.
     */
    private boolean cacheFrames = true;
    private boolean ended;
    private File file;
    private String filePath;
    private boolean frameReady;
    private AnimationFrame nextFrame;
    public int resourceId;
    private boolean useResource;

    /**
     * If the file cannot be opened, FileNotFoundException is thrown before any state is read; a
     * header error is only kept in status, so callers check isOk.
     */
    public GifFileDecoder(String stream) throws FileNotFoundException {
        this.filePath = stream;
        this.file = new File(this.filePath);
        readStream(new FileInputStream(this.file));
    }

    /**
     * Returns the resulting status: 2 for a null stream, 1 when the header could not be read,
     * otherwise whatever readHeader left.
     */
    private int readStream(InputStream is) {
        resetState();
        if (is != null) {
            this.input = is instanceof BufferedInputStream ? (BufferedInputStream) is : new BufferedInputStream(is);
            readHeader();
            if (hasError()) {
                this.status = 1;
            }
        } else {
            this.status = 2;
        }
        return this.status;
    }

    private AnimationFrame decodeFrame(boolean loop) {
        AnimationFrame res = decodeLoop(loop);
        // A null result with looping on is retried once after a rewind, but only if a frame was
        // already produced since the last open, so a file that never yields a frame is not
        // reopened here.
        if (res == null && loop && this.frameReady) {
            reopen();
            res = decodeLoop(loop);
        }
        if (!this.frameReady && res != null) {
            this.frameReady = true;
            return res;
        }
        return res;
    }

    private AnimationFrame readFrame() {
        int rgb;
        this.offsetX = readShort();
        this.offsetY = readShort();
        this.imageWidth = readShort();
        this.imageHeight = readShort();
        // In the image descriptor's packed byte, bit 7 (128) flags a local colour table, bit 6
        // (64) flags interlacing, and the low three bits give the table size as 2 << n, so n = 7
        // gives 256 entries and n = 0 gives 2.
        int packed = readByte();
        this.unusedFlag = (packed & 128) != 0;
        this.interlaced = (packed & 64) != 0;
        this.reservedValue = 2 << (packed & 7);
        if (this.unusedFlag) {
            this.localColorTable = readColorTable(this.reservedValue);
            this.activeColorTable = this.localColorTable;
        } else {
            this.activeColorTable = this.globalColorTable;
            if (this.backgroundIndex == this.transparentIndex) {
                this.backgroundColor = 0;
            }
        }
        // The transparent entry is zeroed while the frame is drawn so those pixels come out fully
        // transparent; its colour is kept in rgb and written back afterwards.
        if (this.hasTransparency && this.activeColorTable != null) {
            rgb = this.activeColorTable[this.transparentIndex];
            this.activeColorTable[this.transparentIndex] = 0;
        } else {
            rgb = 0;
        }
        if (this.activeColorTable == null) {
            this.status = 1;
        }
        if (hasError()) {
            return null;
        }
        decodeImageData();
        skipBlocks();
        if (hasError()) {
            return null;
        }
        boolean error = true;
        try {
            // The bitmap covers the full logical screen size, not the frame's own rectangle; any
            // Throwable, such as running out of memory, makes the frame come back as null.
            this.frameBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_4444);
            error = false;
        } catch (Throwable th) {
        }
        if (error) {
            if (this.hasTransparency) {
                this.activeColorTable[this.transparentIndex] = rgb;
            }
            return null;
        }
        try {
            drawFrame();
        } catch (Throwable e) {
            if (this.hasTransparency) {
                this.activeColorTable[this.transparentIndex] = rgb;
            }
            return null;
        }
        AnimationFrame popFrame = new AnimationFrame(this.frameBitmap, this.delayMillis);
        int[] temp = new int[this.width * this.height];
        this.frameBitmap.getPixels(temp, 0, this.width, 0, 0, this.width, this.height);
        if (this.hasTransparency) {
            this.activeColorTable[this.transparentIndex] = rgb;
        }
        // Called only after a successful draw, so the state kept for the next frame reflects this
        // one.
        saveFrameState();
        return popFrame;
    }

    private AnimationFrame decodeLoop(boolean loop) {
        AnimationFrame result = null;
        AnimationFrame lastFrame = null;
        boolean error = false;
        boolean endReached = false;
        try {
            // Reads one block per pass; error here only means stop reading, and it is set after an
            // image descriptor or the trailer.
            while (!error && !hasError()) {
                int tag = readByte();
                // 33: extension, 44: image descriptor, 59: trailer
                switch (tag) {
                    case 0:
                        break;
                    case 33:
                        switch (readByte()) {
                            case 249:
                                readGraphicControl();
                                break;
                            case 255:
                                readBlock();
                                // Application extensions are identified by the first 11 bytes of
                                // their first block; only NETSCAPE2.0 is parsed, and any other
                                // identifier falls through to skipBlocks.
                                String app = "";
                                for (int i = 0; i < 11; i++) {
                                    app = String.valueOf(app) + ((char) this.blockBuffer[i]);
                                }
                                if (app.equals("NETSCAPE2.0")) {
                                    readAppExtension();
                                    break;
                                }
                            default:
                                skipBlocks();
                                break;
                        }
                        break;
                    case 44:
                        lastFrame = readFrame();
                        error = true;
                        break;
                    case 59:
                        this.ended = true;
                        error = true;
                        endReached = true;
                        break;
                    default:
                        this.status = 1;
                        break;
                }
            }
            // A frame is returned only if no decoder error was recorded while reading it.
            if (!hasError()) {
                result = lastFrame;
            }
            if (!endReached || !loop) {
                return result;
            }
        } catch (Exception e) {
            return lastFrame;
        }
        try {
            // restart from the beginning once the trailer is reached
            reopen();
            // Passing false makes the second pass stop at the next trailer instead of reopening
            // again, so data that yields no frame cannot recurse without end.
            return decodeLoop(false);
        } catch (Exception e) {
            return result;
        }
    }

    private int openResource() {
        InputStream is = AppGlobals.getApplication().getResources().openRawResource(this.resourceId);
        return readStream(is);
    }

    private void reopen() {
        // release() closes the old stream and clears frameReady, so decodeFrame sets frameReady
        // again on the first frame after the rewind.
        release();
        FileInputStream fis = null;
        try {
            if (!this.useResource) {
                fis = new FileInputStream(this.file);
                readStream(fis);
            } else {
                openResource();
            }
        } catch (Exception ex) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex2) {
                }
            }
        }
    }

    @Override
    public synchronized AnimationFrame getFrame() {
        AnimationFrame res;
        // A frame prefetched by isAtEnd is returned once and then cleared, so it is never handed
        // out twice.
        res = this.nextFrame;
        if (res == null) {
            res = decodeFrame(this.cacheFrames);
        } else {
            this.nextFrame = null;
        }
        return res;
    }

    public boolean isOk() {
        return this.status == 0;
    }

    @Override
    public void start() {
        this.ended = false;
    }

    @Override
    public synchronized void setLoop(boolean cacheFrames) {
        this.cacheFrames = cacheFrames;
    }

    @Override
    public synchronized void release() {
        // Clearing frameReady and nextFrame lets a following reopen count frames from scratch; an
        // error while closing is ignored.
        this.frameReady = false;
        this.nextFrame = null;
        this.previousBitmap = null;
        if (this.input != null) {
            try {
                this.input.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public synchronized boolean isAtEnd() {
        // Each call prefetches the next frame into nextFrame while looping or before the trailer,
        // so isAtEnd moves decoding forward and getFrame then returns that frame.
        if (this.cacheFrames || !this.ended) {
            this.nextFrame = decodeFrame(this.cacheFrames);
        }
        return this.ended;
    }
}
