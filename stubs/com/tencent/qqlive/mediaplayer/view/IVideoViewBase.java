/*
 * Stand-in for the video SDK's render view type (outside code, not served by any registry): the
 * members the app's render views (qqlive.mediaplayer.renderview*) implement and its players call
 * on a render view, and the callback its views report their surface to.
 */
package com.tencent.qqlive.mediaplayer.view;

import android.view.View;

import java.nio.ByteBuffer;

public interface IVideoViewBase {

    interface IVideoViewCallBack {
        void onSurfaceCreated(Object holder);

        void onSurfaceChanged(Object holder);

        void onSurfaceDestory(Object holder);
    }

    void addViewCallBack(IVideoViewCallBack callBack);

    void removeViewCallBack(IVideoViewCallBack callBack);

    int getViewWidth();

    int getViewHeight();

    View getCurrentDisplayView();

    boolean isSurfaceReady();

    void chooseDisplayView(int viewID) throws Exception;

    void setFixedSize(int width, int height);

    Object getRenderObject();

    void setVREnable(boolean enable);

    void setXYaxis(int xyaxis);

    void setVrViewPattern(int pattern);

    void setGypSensor(boolean enable);

    void setEnableAntDis(boolean enable);

    void setEnableVREyeControl(boolean enable);

    void setScaleParam(int offsetX, int offsetY, float scale);

    void drawFrame(byte[] y, byte[] u, byte[] v, int a, int b, int c, int d, float ratio,
            boolean flag, int e, int f) throws Exception;

    void drawFrame(ByteBuffer y, ByteBuffer u, ByteBuffer v, int a, int b, int c, int d, int e,
            float ratio, boolean flag, int f, int g) throws Exception;

    void resetView();

    String getSeriableNO();

    int getVideoFrameWidth();

    int getVideoFrameHeight();

    int getXOnScreen();

    int getYOnScreen();

    void setDegree(int degree);

    void setRadio(int width, int height);

    void doRotate(float x, float y, float z);

    void setSubtitleString(String subtitle);

    boolean disableViewCallback();

    boolean enableViewCallback();
}
