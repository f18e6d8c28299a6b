/*
 * Wraps the native SharpPDec library, which a static block loads; if loading fails, it clears
 * sIsLoadLibSuccess and has SharpPDecodeWatcher disable SharpP. Each instance holds one native
 * handle, mhDec, made by startDecode from bytes or by startDecode2 from a file path, and freed by
 * closeDecode or closeDecode2 respectively. parseHeader fills mFeatureInfo, and the
 * Bitmap-returning decode variants and the getters read it, so parseHeader must run first. Frames
 * are decoded either straight into a Bitmap or into an int buffer described by SharpPOutFrame,
 * with fmt set to 4 before each buffer decode.
 */
package com.tencent.sharpP;

import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.thinker.imagelib.glide.sharpp.decode.SharpDecoder;
import com.tencent.thinker.imagelib.log.NativeLibLoader;

public class SharpPDecoder {

    /**
     * Holds the output buffer and its metadata for the native decoder; pOutBuf holds one int per
     * pixel, which getSize counts as four bytes, so 100x50 pixels give 20000 bytes.
     */
    public static class SharpPOutFrame implements Cloneable {
        public int[] pOutBuf;
        private int bufsize;
        public int dstWidth;
        public int dstHeight;
        public int fmt;
        public int delayTime;

        public SharpPOutFrame() {
        }

        public static int getSize(SharpPOutFrame frame) {
            if (frame == null) {
                return 0;
            }

            if (frame.getpOutBuf() == null) {
                return 0;
            }

            return frame.getpOutBuf().length * 4;
        }

        /**
         * Copies dst's fields into this frame and dst's pixels into this frame's existing array,
         * which is kept. With a 10-int target and a 6-int source, indices 0..5 are copied and 6..9
         * zeroed. Returns dst, or this when dst is null. Both buffers must be non-null.
         */
        public SharpPOutFrame copy(SharpPOutFrame dst) {
            if (dst == null) {
                return this;
            }

            this.bufsize = dst.bufsize;
            this.dstWidth = dst.dstWidth;
            this.dstHeight = dst.dstHeight;
            this.fmt = dst.fmt;
            this.delayTime = dst.delayTime;

            int minBuf = Math.min(this.pOutBuf.length, dst.pOutBuf.length);
            System.arraycopy(dst.pOutBuf, 0, this.pOutBuf, 0, minBuf);

            for (int i = minBuf; i<this.pOutBuf.length; ++i) {
                this.pOutBuf[i] = 0;
            }

            return dst;
        }

        public int getDelayTime() {
            return delayTime;
        }

        public int getHeight() {
            return dstHeight;
        }


        public int[] getpOutBuf() {
            return pOutBuf;
        }

        public int getWidth() {
            return dstWidth;
        }

        /**
         * True only while every field is at its default; a null or zero-length buffer both count
         * as empty.
         */
        public boolean isEmpty() {
            return (pOutBuf == null || pOutBuf.length == 0)
                    && bufsize == 0
                    && dstWidth == 0
                    && dstHeight == 0
                    && fmt == 0
                    && delayTime == 0;
        }

        /**
         * Nulling the reference after handing the array back keeps a second call from releasing it
         * to the pool again.
         */
        public void release(SharpDecoder.BitmapPool bitmapPool) {
            if (pOutBuf != null) {
                 bitmapPool.releaseIntArray(pOutBuf);
                 pOutBuf = null;
            }
        }

        public void setDstHeight(int dstHeight) {
            this.dstHeight = dstHeight;
        }

        public void setDstWidth(int dstWidth) {
            this.dstWidth = dstWidth;
        }

        public void setpOutBuf(int[] pOutBuf) {
            this.pOutBuf = pOutBuf;
        }

        /**
         * Same effect as setpOutBuf; the decode paths in this class use this one.
         */
        public void setOutBuf(int[] pOutBuf) {
            this.pOutBuf = pOutBuf;
        }
    }

    /**
     * Header fields written by the native ParseHeader calls; clear restores all zeros, the state
     * isEmpty tests for.
     */
    public static class SharpPFeature {
        public int width;
        public int height;
        public int level;
        public int headerSize;
        public int layerNum;
        public int imageMode;
        //count for frames
        public int frameCount;
        //count for color table
        public int colorCount;
        public int version;

        public void clear() {
            width = 0;
            height = 0;
            level = 0;
            headerSize = 0;
            layerNum = 0;
            imageMode = 0;
            frameCount = 0;
            colorCount = 0;
            version = 0;
        }

        /**
         * Reads from dst into this object; a null dst leaves this unchanged.
         */
        public void copy(SharpPFeature dst) {
            if (dst == null) {
                return;
            }
            this.width = dst.width;
            this.height = dst.height;
            this.level = dst.level;
            this.headerSize = dst.headerSize;
            this.layerNum = dst.layerNum;
            this.imageMode = dst.imageMode;
            this.frameCount = dst.frameCount;
            this.colorCount = dst.colorCount;
            this.version = dst.version;
        }

        public boolean isEmpty() {
            return (this.width == 0) && (height == 0) && (level == 0)
                    && (headerSize == 0) && (layerNum == 0) && (imageMode ==0)
                    && (frameCount == 0) && (colorCount == 0) && (version == 0);
        }
        public String toString() {
            return "[SharpPFeature: width:"+width+" height:"+height+
                    " level:"+level+" headerSize:"+headerSize+
                    " layerNum:"+layerNum+" imageMode:"+imageMode+
                    " frameCount:"+frameCount+" colorCount:"+colorCount+
                    " version:"+version + "]";
        }
    };

    /**
     * Stays true unless the static load below throws; that load runs once, when the class
     * initializes.
     */
    public static boolean sIsLoadLibSuccess = true;
    static {
        try {
            NativeLibLoader.loadLibrary("SharpPDec");
        } catch (Throwable e) {
            sIsLoadLibSuccess = false;
            e.printStackTrace();
            // Passing true makes the watcher disable SharpP at once rather than after
            // MAX_FAIL_COUNT failures.
            SharpPDecodeWatcher.signalError(e, true);
        }
    }

    /**
     * Native decoder handle, where 0 means none is open; only decodeOneFrameData checks it before
     * calling native code.
     */
    private long mhDec;
    /**
     * Used only as the key passed to SharpPDecodeUtil on start and close; stays null with the
     * no-argument constructor.
     */
    private String uri;
    private SharpPFeature mFeatureInfo; //decoder info
    /**
     * Set only by startDecode, so closeDecode does nothing for a handle opened by startDecode2.
     */
    private boolean mIsStartDecode;

    private int imageWidth;
    private int imageHeight;

    public SharpPDecoder() {
    }
    public SharpPDecoder(String u) {
        uri = u;
    }

    /**
     * The bitmap must match info's size exactly. Pixels are then copied with stride info.width, so
     * pOutBuf needs at least width*height entries.
     */
    public static void data2Bitmap(SharpPOutFrame data, Bitmap bitmap, SharpPFeature info) {
        if (bitmap.getWidth() != info.width || bitmap.getHeight() != info.height) {
            throw new  RuntimeException("data2Bitmap size error");
        }

        bitmap.setPixels(data.pOutBuf, 0, info.width, 0, 0, info.width, info.height);
    }


    /**
     * Acts only after a successful startDecode; resetting the handle and flag lets startDecode
     * open a new decoder.
     */
    public void closeDecode() {
        if (mIsStartDecode) {
            SharpPDecodeUtil.remove(uri);
            CloseDecoder(mhDec);
            mhDec = 0;
            mIsStartDecode = false;
        }
    }

    /**
     * Closes without checking any started flag and zeroes the handle afterwards.
     */
    public void closeDecode2() {
        CloseDecoder2(mhDec);
        mhDec = 0;
    }


    public int decodeOneFrame(byte[] bEncImage, int iFrameIdx, Bitmap bitmap, Integer delay) {
        return DecodeImageToBitmap(mhDec, bEncImage, iFrameIdx, bitmap, delay);
    }

    /**
     * Decodes frame iFrameIdx into the caller's buffer, sized by info, and then copies that buffer
     * into bitmap. A positive native status is only logged and the copy still happens, so this
     * overload returns 0 every time.
     */
    public int decodeOneFrame(byte[] bEncImage, int iFrameIdx, int[] pOutBuf, Bitmap bitmap, SharpPFeature info) {
        SharpPOutFrame outFrame = new SharpPOutFrame();
        outFrame.setOutBuf(pOutBuf);

        outFrame.setDstWidth(info.width);
        outFrame.setDstHeight(info.height);
        outFrame.fmt = 4;

        //start to decode image
        if (DecodeImage(mhDec, bEncImage, iFrameIdx, outFrame) > 0) {
            Log.e("SharpPDecoder", "decode error: ");
        }

        bitmap.setPixels(pOutBuf, 0, info.width, 0, 0, info.width, info.height);
        return 0;
    }

    /**
     * Needs parseHeader first: allocates width*height ints from mFeatureInfo (200x100 gives
     * 20000), decodes into them and wraps them in an ARGB_8888 Bitmap. outDelayTime needs at least
     * one slot to receive the frame's delay.
     */
    public Bitmap decodeOneFrame(byte[] bEncImage, int iFrameIdx, int [] outDelayTime) {
        int[] pOutBuf = new int[mFeatureInfo.width * mFeatureInfo.height];
        Bitmap bitmap;
        SharpPOutFrame outFrame = new SharpPOutFrame();
        outFrame.setOutBuf(pOutBuf);

        outFrame.setDstWidth(mFeatureInfo.width);
        outFrame.setDstHeight(mFeatureInfo.height);
        outFrame.fmt = 4;

        //start to decode image
        if (DecodeImage(mhDec, bEncImage, iFrameIdx, outFrame) > 0) {
            System.out.println("decode error: ");
        }
        outDelayTime[0] = outFrame.delayTime;

        bitmap = Bitmap.createBitmap(pOutBuf, 0, mFeatureInfo.width, mFeatureInfo.width, mFeatureInfo.height,
                Bitmap.Config.ARGB_8888);

        return bitmap;
    }

    public int decodeOneFrame2(int iFrameIdx, Bitmap bitmap, Integer delay) {
        return DecodeImageToBitmap2(mhDec, iFrameIdx, bitmap, delay);
    }

    /**
     * Same flow as the byte-array variant, but decodes from the file bound by startDecode2 rather
     * than from encoded bytes passed in.
     */
    public Bitmap decodeOneFrame2(int iFrameIdx, int [] outDelayTime) {
        int[] pOutBuf = new int[mFeatureInfo.width * mFeatureInfo.height];
        Bitmap bitmap;
        SharpPOutFrame outFrame = new SharpPOutFrame();
        outFrame.setOutBuf(pOutBuf);
        outFrame.setDstWidth(mFeatureInfo.width);
        outFrame.setDstHeight(mFeatureInfo.height);
        outFrame.fmt = 4;

        if (DecodeImage2(mhDec, iFrameIdx, outFrame) > 0) {
            System.out.println("decode error: ");
        }
        outDelayTime[0] = outFrame.delayTime;

        bitmap = Bitmap.createBitmap(pOutBuf, 0, mFeatureInfo.width, mFeatureInfo.width, mFeatureInfo.height,
                Bitmap.Config.ARGB_8888);

        return bitmap;
    }


    /**
     * Returns 8 without calling native code when no handle is open; otherwise it returns the
     * native status unchanged.
     */
    public int decodeOneFrameData(SharpPOutFrame outFrame, byte[] bEncImage, int iFrameIdx) {
        if (mhDec == 0) {
            return 8;
        }

        outFrame.fmt = 4;
        //start to decode image
        return DecodeImage(mhDec, bEncImage, iFrameIdx, outFrame);
    }

    public byte[] getAddtionalInfo(byte[] bEncImage, int index) {
        return GetAdditionalInfo(mhDec, bEncImage, index);
    }

    public byte[] getAddtionalInfo2(int iFrameIdx) {
        return GetAdditionalInfo2(mhDec, iFrameIdx);
    }

    public int getDelayTime(byte[] bEncImage, int index) {
        return GetDelayTime(mhDec, bEncImage, index);
    }

    public int getDelayTime2(int iFrameIdx) {
        return GetDelayTime2(mhDec, iFrameIdx);
    }

    /**
     * These getters read mFeatureInfo and throw NullPointerException if parseHeader has not run
     * yet.
     */
    public int getFrameCount() {
        return mFeatureInfo.frameCount;
    }

    public int getHeight() {
        return mFeatureInfo.height;
    }

    public int getSharpPType() {
        return mFeatureInfo.imageMode;
    }

    /**
     * The native version call takes no handle, so it works before any decoder is opened.
     */
    public int getVersion() {
        return GetVersion();
    }

    public int getWidth() {
        return mFeatureInfo.width;
    }

    /**
     * Each single-argument overload replaces mFeatureInfo with a fresh object for the native
     * parser to fill, then returns the native status.
     */
    public int parseHeader(String path) {
        mFeatureInfo = new SharpPFeature();
        return ParseHeader2(path, mFeatureInfo);
    }

    public int parseHeader(byte[] bEncImage) {
        mFeatureInfo = new SharpPFeature();
        return ParseHeader(bEncImage, mFeatureInfo);
    }

    /**
     * Fills the caller's info and leaves mFeatureInfo untouched.
     */
    public int parseHeader(byte[] bEncImage, SharpPFeature info) {
        return ParseHeader(bEncImage, info);
    }

    /**
     * Should be followed by closeDecode, or the native decoder stays open.
     *
     * @param encData  encoded SharpP data in memory
     */
    public int startDecode(byte[] encData) {
        // Repeat calls while a decoder is open return 0 and keep the existing handle, ignoring
        // encData.
        if (mIsStartDecode) {
            return 0;
        }

        //bind image
        mhDec = CreateDecoder(encData);
        if ((mhDec == 0)) {
            return 2;
        }

        SharpPDecodeUtil.add(uri);
        // The flag is set only once the handle exists, so a failed create (2) can be retried.
        mIsStartDecode = true;
        return 0;
    }

    /**
     * Returns 2 when native creation yields 0. It sets no started flag, so closeDecode2 is the
     * matching close.
     */
    public int startDecode2(String imgPath) {
        mhDec = CreateDecoder2(imgPath);
        if ((mhDec == 0)) {
            return 2;
        }

        return 0;
    }


    /**
     * interface definition with JNI
     */
    //get decoder's version
    private native int GetVersion();
    //give bitmap
    private native int DecodeImageToBitmap(long mhDec, byte[] bEncImage, int iFrameIdx,
                                           Bitmap bitmap, Integer outDelayTime);
    //give out put buffer
    private native int DecodeImage(long mhDec, byte[] bEncImage, int iFrameIdx, SharpPOutFrame outFrame);
    private native int DecodeImageInternel(long mhDec, byte[] bEncImage, int iFrameIdx, int fmt);
    private native byte[] GetAdditionalInfo(long mhDec, byte[] bEncImage, int iFrameIdx);
    private native int GetDelayTime(long mhDec, byte[] bEncImage, int iFrameIdx);
    private native int ParseHeader(byte[] bEncImage, SharpPFeature feature);
    private native long CreateDecoder(byte[] bEncImage);
    private native int ParseHeader2(String imgPath, SharpPFeature feature);
    private native long CreateDecoder2(String imgPath);
    private native void CloseDecoder(long mhDec);
    private native void CloseDecoder2(long mhDec);
    private native int DecodeImageToBitmap2(long mhDec, int iFrameIdx,
                                            Bitmap bitmap, Integer outDelayTime);
    private native int DecodeImage2(long mhDec, int iFrameIdx, SharpPOutFrame outFrame);
    private native int DecodeImageInternel2(long mhDec, int iFrameIdx, int fmt);
    private native byte[] GetAdditionalInfo2(long mhDec, int iFrameIdx);
    private native int GetDelayTime2(long mhDec, int iFrameIdx);
    
}
