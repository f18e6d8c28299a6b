/*
 * Sets out what the player control view must do: set up its state, attach to a parent, handle
 * touches, pause, resume and time playback, show the DLNA and danmu parts, and release its
 * resources. Implementations are obtained through ControllerViewFactoryCreate.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.playerController.api;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;

public interface IMediaControllerView {
	
	/***
	 * 开始初始化开关状态
	 */
	void startInit(Context context);
	/***
	 * UI构建结束后执行 
	 */
	void addViewTo(ViewGroup parent);
	/***
	 * 触屏操作
	 */
	boolean dealTouch(MotionEvent event);
	/***
	 * 释放资源
	 */
	void release();
	
	void pausePlaying();
	
	void resumePlaying();
	
	void updateView(boolean fullscreen);
	
	void stopTimer();
	
	void playTimer();
	
	void preparedDlna(boolean visible);
	
	void preparedDanmu(boolean visible);
	
	void setListener(UIControllerListener l);
	
	//广告来的处理
	void Adcomplete();
	
	void setViewVisibility(int visible);
	
	void addTheView(View v);
	
}
