/*
 * Callback contract reporting a preload task's success with a play path, or its failure with error
 * text.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

public interface IPreloadInner {

	public void onPreLoadSucess(int preLoadTask, String vid, String playPath);
	
	public void onPreLoadFailed(int preLoadTask, String vid, String err);
	
	public void onCgiPreloadSuccess(int preLoadTask, String vid, String playPath);
}
