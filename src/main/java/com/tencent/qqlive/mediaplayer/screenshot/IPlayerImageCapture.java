/*
 * Declares the frame-capture contract: a capture request that returns an id and later reports its
 * result through a listener, a stop request, and integer result and error codes.
 */
package com.tencent.qqlive.mediaplayer.screenshot;

import android.graphics.Bitmap;
import android.view.View;

/*
  *Description 播放器截图功能接口，定义截图所需要实现的功能和错误码
  *Others 
 */
public interface IPlayerImageCapture {
	/*
	 ** 截图操作执行结果及错误码
	 */
	public final int CAPTURE_SUCCESS = 1;	
	public final int CAPTURE_FAILED = 2;
	
	public final int CAPTURE_PARAMS_ERROR = 1;	// 输入参数有错
	public final int CAPTURE_GET_ERROR = 2;		// intra frame解码和提取失败
	public final int CAPTURE_COMPRESS_ERROR = 3;	// png压缩失败
	public final int CAPTURE_OTHER_ERROR = 4;	// 其他错误
	
	/**
	 * Both callbacks carry the id that CaptureImageWithPosition returned, so callers can match
	 * each result to its request.
	 */
	public interface CaptureMediaImageListener{
		public void onCaptureSucceed(int id,long position, int width, int height, Bitmap bmp, int delayTime);
		public void onCaptureFailed(int id,int error);
	}
	
	public int CaptureImageWithPosition(CaptureMediaImageListener lis, View dispView, String url, int encode, 
			long position,int width, int height,int quality);
	public int stopCaptureImage();
}
