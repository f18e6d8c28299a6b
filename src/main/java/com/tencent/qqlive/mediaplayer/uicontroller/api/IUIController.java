package com.tencent.qqlive.mediaplayer.uicontroller.api;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

/**
 * Implementations are created by reflection in UIFactoryCreate, so the class
 * com.tencent.qqlive.mediaplayer.uicontroller.UIController must implement this interface and have
 * a public constructor taking only a Context.
 */
public interface IUIController {

	/***
	 * 给播放器绑定一个parent view 
	 * @param parent
	 * @param player
	 */
	void attachTo(ViewGroup parent, TVK_IMediaPlayer player);
	
	/**
	 * 释放操作
	 */
	void release();
	
	/***
	 * ui组件初始化
	 * @param context
	 */
	void initController( final Context context, TVK_UserInfo userinfo, TVK_PlayerVideoInfo playerVideoInfo
			, String playErrorInfo, long vid_hashcode, long cid_hashcode);

	/***
	 * onresume时。重新添加被移除的ui控件
	 */
	void readdUI();
	
	/***
	 * ondestory时。移除所有被添加的ui控件
	 */
	void resetUI();
	
	/**
	 * 开始播放的时候 会调用一次这个函数
	 */
	void informJustStart(boolean type);
	
	/**
	 * 暂停播放的时候 会调用一次这个函数
	 */
	void informJustPause(boolean type);
	
	/**
	 * 重新继续播放的时候 会调用一次这个函数
	 */
	void informJustResume(boolean type);
	
	/**
	 * surface创建的时候 会调用一次这个函数
	 */
	void onSurfaceCreated();
	/**
	 * surface销毁的时候 会调用一次这个函数
	 */
	void onSurfaceDestoryed();
	
	/**
	 * 只能在 start 或 pasuse或 resume 时才能调用这个函数
	 */
	boolean ontouchevent(MotionEvent event);
	
	void  informPreLoad();
	
	void InformShowRecommend();
	
	boolean getIsRecommand();
	
	/**
	 * Listener for clicks on the controller, using the callback type declared by TVK_IMediaPlayer.
	 */
	void setOnControllerClickListener(TVK_IMediaPlayer.OnControllerClickListener listener);
	
	boolean isHaveRec();
	
	void dealMiniWindow(boolean inMini);

}
