package com.tencent.mtt.ui.ImageScan;

/**
 * The decoder reports through this each time it finishes parsing a frame.
 */
public interface FrameListener {
	/**
	 * 解析结果
	 * 
	 * @param success
	 *            解析是否成功
	 * @param frameIndex
	 *            解析了第几帧，-1表示解析结束
	 */
	public void onParseResult(boolean success, int frameIndex);
}
