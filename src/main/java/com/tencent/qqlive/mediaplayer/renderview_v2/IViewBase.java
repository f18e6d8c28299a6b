/*
 * Contract for a video render view: callers push video size, ratio, mode, scale and render type
 * into it, and it reports surface creation, change and destruction through the nested callback.
 */
package com.tencent.qqlive.mediaplayer.renderview_v2;

/**
 * 渲染view接口
 */
public interface IViewBase {
	void setXYaxis(int n);
	void setScaleParam(int maxX , int maxY, float scale);
	void setVideoWidthAndHeight(int w , int h);
	void setRadio(int widthradio , int heigthRadio);
	void setRenderType(boolean isGL);
	void setViewCallBack(viewCreateCallBack callBack);
	int getmVideoWidth();
	int getmVideoHeight();
	void setDecodeMode(int mode);
	boolean setDegree(int degree);
	void setOpaqueInfo(boolean opaque);

	interface viewCreateCallBack{
		public void onViewCreated(Object holder , int w , int h);
		public void onViewChanged(Object holder , int w , int h);
		public void onViewDestroyed(Object holder);
	}
}
