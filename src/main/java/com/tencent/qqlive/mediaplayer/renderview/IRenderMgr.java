/*
 * Declares what a player needs from a video renderer: sending frames as three plane arrays or as
 * plane buffers with a format code, redrawing the last frame, offset, scale and axis settings,
 * surface size changes and stopping. The enum and the last five methods cover VR view control.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import java.nio.ByteBuffer;

public interface IRenderMgr {
	public enum VRCONFIG{
		VRPATTERN,
		GYPSENSOR,
		ANTIDIS,
		EYECTRL,
	}

	public abstract  void prepareRender();

	public abstract void drawFrame( byte[] ydata , byte[] udata , byte[] vdata , int srcWidth , int srcHeight , int dstWidth , int dstHeight , float degree , boolean isFull, int ratioW, int ratioH);

	public abstract void drawFrame( ByteBuffer y , ByteBuffer  u , ByteBuffer  v ,int format ,
			int srcWidth , int srcHeight , int dstWidth , int dstHeight , float degree , boolean isFull , int ratioW , int ratioH);

	public abstract void reDrawLastFrame();

	public abstract Object getRenderObject();

	public abstract  void  setScaleParam( int xOffset, int yOffset ,float scale);

	public abstract void setXYaxis( int xyAxis);

	public abstract void stopRender();

	public abstract  void onSurfaceSizeChanged(int width , int height);

	public abstract  boolean isSurfaceReady();

	/**
	 * gl渲染vr处理
	 */
	public void changeVrViewType(int mode);
	public void doRotate(float x , float y, float z);
	public void enableGypsensor(boolean enable);
	public void enableEyeControl(boolean enable);
	public void enableAntiDis(boolean enable);

	
}
