/*
 * Collects decoded YUV video frames in a CircleBuffer and draws the newest one onto a sphere each
 * time the GL renderer asks for a frame. Decoder output arrives through one of the copyData2Render
 * overloads, which fill the buffer and set mInitialDataFilled. onDrawFrame waits for that flag,
 * creates the VRSphere420P on first use with the size from onSurfaceChanged, then takes a frame
 * from the buffer and draws it. reset clears the flag and the sphere, so drawing stops until new
 * data arrives and the sphere is rebuilt.
 */
package com.tencent.qqlive.mediaplayer.vr.render;

import android.os.Build;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.vr.config.IVRConfigChooser;
import com.tencent.qqlive.mediaplayer.vr.objects.VRSphere420P;
import com.tencent.qqlive.mediaplayer.vr.tools.CircleBuffer;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VRYUVRender extends VRRenderBase{
    private static final String FILE_NAME = "VRYUVRender.java";
    private static final String TAG = "MediaPlayerMgr";

    /**
     * The copyData2Render overloads write into this buffer and onDrawFrame reads from it, so it is
     * the only handoff between incoming frames and drawing.
     */
    CircleBuffer mBuffer;

    /**
     * Stays false until some frame has been copied and after reset; while false, onDrawFrame
     * creates no sphere and draws nothing.
     */
    private boolean mInitialDataFilled;
    private VRSphere420P mSphere420P;

    public VRYUVRender(IVRConfigChooser vrConfigChooser){
        super(vrConfigChooser);
        mBuffer = new CircleBuffer();
        mInitialDataFilled = false;
    }

    /**
     * Takes separate Y, U and V byte arrays, as from a software decoder, and sets the filled flag
     * on every call.
     */
    public void copyData2Render(byte[] yData,byte[] uData,byte[] vData, int dataformat, int width, int height, int dataStride){
        long startCopyTime = System.currentTimeMillis();
        mBuffer.putData(yData,uData,vData,dataformat, width, height, dataStride);
        mInitialDataFilled = true;
        long endCopyTime = System.currentTimeMillis();

   }

    /**
     *Deal with HW decode case
     */
    public void copyData2Render(ByteBuffer data, int dataformat, int width, int height, int dataStride, int sliceHeight) throws Exception{
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        String hardware = android.os.Build.HARDWARE;
        LogUtil.printTag(FILE_NAME, 0, 40, "MediaPlayerMgr", "device info, manufacturer: " + manufacturer
                + ", model " + model + ", hardware: " + hardware);
        if (isInBlackList(manufacturer, model, hardware, width)) {
            LogUtil.printTag(FILE_NAME, 0, 10, "MediaPlayerMgr",
            		model + " is in black list");
            throw new RuntimeException("The phone is in black list");
        }

        // A stride or slice height of zero or less means the plane layout is unknown, so the
        // method throws before copying and leaves mInitialDataFilled as it was.
        if (dataStride <= 0 || sliceHeight <= 0) {
            LogUtil.printTag(FILE_NAME, 0, 10, "MediaPlayerMgr",
                    model + " stride or slice height error, is " + dataStride + "x" + sliceHeight);
            throw new RuntimeException("Cannot get stride and slice height");
        }
        
        long startCopyTime = System.currentTimeMillis();
        mBuffer.putData(data, dataformat, width, height, dataStride, sliceHeight);
        mInitialDataFilled = true;
        long endCopyTime = System.currentTimeMillis();
        LogUtil.printTag(FILE_NAME, 0, 40, "MediaPlayerMgr",
                         "copyData2Render from MediaCodec Decoder, size " + width +
                         "x" + height + ", stride " + dataStride + ", sliceHeight "
                         + sliceHeight + ", format " + dataformat + ", takes "
                         + (endCopyTime - startCopyTime) + " ms");
    }

    /**
     * Takes separate plane buffers; unlike the single-buffer overload, it does not check the
     * stride or slice height before handing them to the buffer.
     */
    public void copyData2Render(ByteBuffer yData,ByteBuffer uData,
                                ByteBuffer vData, int dataformat, int width, int height, int dataStride, int sliceHeight) throws Exception{
        long startCopyTime = System.currentTimeMillis();
        mBuffer.putData(yData,uData,vData,dataformat, width, height, dataStride, sliceHeight);
        mInitialDataFilled = true;
        long endCopyTime = System.currentTimeMillis();
        LogUtil.printTag(FILE_NAME, 0, 40, "MediaPlayerMgr",
                         "copyData2Render from MediaCodec Decoder, size " + width +
                         "x" + height + ", stride " + dataStride + ", sliceHeight "
                         + sliceHeight + ", format " + dataformat + ", takes "
                         + (endCopyTime - startCopyTime) + " ms");
    }

    private boolean isInBlackList(String manufacturer, String model, String hardware, int width) {
        return false;
    }

    /**
     * Dropping the sphere makes the next onDrawFrame build a new one with the current screen size,
     * once new data has set the flag again.
     */
    @Override
    public void reset(){
        super.reset();
        mInitialDataFilled = false;
        mSphere420P = null;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long drawStartTime = System.currentTimeMillis();
        super.onDrawFrame(gl);

        if (mInitialDataFilled) {
            // The sphere is created inside the draw callback, where GL calls are made, and takes
            // the size that onSurfaceChanged stored earlier.
            if (mSphere420P == null) {
                mSphere420P = new VRSphere420P(1.0f, mVRconfigChooser);
                mSphere420P.setWidthAndHeight(mScreenWidth, mScreenHeight);
            }
            // getData can return null; that frame then draws nothing, and the sphere still exists
            // for later frames.
            CircleBuffer.Data data = mBuffer.getData();
            if (data != null) {
                // The last argument is true only on the first draw of this Data; use() then marks
                // it, so redrawing the same frame passes false.
                mSphere420P.drawSelf(data.yData, data.uData, data.vData, data.mWidth, data.mHeight,data.isUsed() == false);
                data.use();
            }
        }
        long drawEndTime = System.currentTimeMillis();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The size is stored even before the sphere exists, so the lazy creation in onDrawFrame
        // picks it up; an existing sphere is updated at once.
        mScreenWidth = width;
        mScreenHeight = height;
        if(mSphere420P != null){
            mSphere420P.setWidthAndHeight(mScreenWidth, mScreenHeight);
        }
    }

}
