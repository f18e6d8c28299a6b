/*
 * Callback interface through which the player's UI overlay sends user actions (play/pause, seek,
 * full screen, capture, danmu, screen casting) to the player and reads playback, episode and
 * recommendation state. UIManager reads the recommendation fetch state with getRecommandState and
 * writes it back with setNeedShow when playback ends before recommendation data has arrived.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.view.MotionEvent;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.episode.EpisodeInfo;
import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;

public interface UIControllerListener {
	/**
	 * States of the recommendation fetch; UIManager moves NO_REQUEST to NEED_REQUEST and
	 * REQUESTING to JUST_NEED_SHOW when playback stops, and leaves any other state as it is.
	 */
	public enum RECOMMANDSTATE{
		/**
		 * 未启动请求
		 */
		NO_REQUEST,
		/**
		 * 正在请求
		 */
		REQUESTING,
		/**
		 * 返回数据
		 */
		REQUEST_END,
		/**
		 * 需要返回数据后再显示推荐
		 */
		NEED_REQUEST,
		/**
		 * 只要有数据就显示
		 */
		JUST_NEED_SHOW
	}
	
	/**
	 * 返回事件相应
	 */
	public void UIClickResponse(UIconfig.RESPANSESTATE state);
	/**
	 * 全屏
	 */
	public void fullScreenOnClick();
	/**
	 * 截图
	 */
	public void CaptureImage(String filePath, String fileName);
	/**
	 * 暂停|播放
	 */
	public void startPlayOnClick(boolean state);
	/**
	 * 切换播放
	 */
	public void seekPlayOnClick(int progress);
	/**
	 * 是否能弹幕
	 */
	public void startDanmuOnClick(boolean isNeedDanmu);
	
	/**
	 * 准备投屏
	 */
	public void prepareDlnaOnClick();
	/**
	 * 停止投屏
	 */
	public void stopDlnaByCancel();
	/**
	 * 切换设备
	 */
	public void changeDlnaDeviceOnClick();
	/**
	 * 设置音量
	 * @param volume
	 */
	public void setDlnaVolume(int volume);
	/**
	 * 获取音量
	 */
	public int getDlnaVolume();
	/**
	 * 获取准备投屏的状态
	 */
	public int getTryTime();
	/**
	 * 获取当前正在播放的设备名称
	 */
	public String getDlnaDeviceName();
	
	public boolean isHaveDlnaDecive();
	
	/**
	 * UIManager reads getmPlayType() from this object and skips starting or stopping the
	 * controller timer when it equals 1.
	 */
	public VideoInfoUI getVideoInfoUI();
	
	public EpisodeInfo getEpisodeInfo();
	
	/**
	 * When this returns null, UIManager cannot show the recommendation view and falls back to
	 * updating the state through setNeedShow.
	 */
	public RecommendInfo getRecommendInfo();
	
	public RECOMMANDSTATE getRecommandState();
	
	public void setNeedShow(RECOMMANDSTATE state);
	
	public long getTotlePlayTime();
	
	public long getPlayPostion();
	/**
	 * 设置全屏比例
	 */
	public void setVideoScaleParam(int horizontal, int vertical, float aspectRatio);
	
	public void startDanmu();
	
	public void stopDanmu();
	/**
	 * 重新开始播放需要调用的接口
	 * @param what
	 * @param vid
	 * @param cid
	 * @param recommend
	 */
	public void reOpen(int what, String vid, String cid, TVK_NetVideoInfo.RecommadInfo recommend);
	
	public void setXYaxis(int axis);
	
	public void exitFullScreen();
	
	/**
	 * UIManager calls this together with setNeedShow(NEED_REQUEST) when recommendations were never
	 * requested.
	 */
	public void preLoading();
	
	public void hideLoading();
	
	public boolean onTouch(MotionEvent event);
	
}
