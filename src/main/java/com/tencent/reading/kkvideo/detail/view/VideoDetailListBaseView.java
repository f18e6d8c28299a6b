/*
 * Abstract RelativeLayout base for rows in the video detail list. Each constructor calls the
 * subclass's initView right after the superclass constructor. The class keeps the row's list
 * position and the action listener that subclasses call on clicks.
 */
package com.tencent.reading.kkvideo.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 *视频文章详情页面试图列表
 * 这个View是滑动列表中各个View的基类
 */
public abstract class VideoDetailListBaseView extends RelativeLayout implements VideoDetailItem {
	
	protected int position;
	/**
	 * Null until setOnActionListener is called, so subclasses check it before use.
	 */
	protected VideoDetailActionListener actionListener; 
	

	public VideoDetailListBaseView(Context context) {
		super(context);
		// initView runs before subclass field initializers and constructor bodies. A subclass
		// field assigned in initView must have no initializer, or the initializer would overwrite
		// it.
		initView(context);
	}

	public VideoDetailListBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VideoDetailListBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public abstract void initView(Context context);
	
	public int getPosition(){
		return position;
	}
	
	public void setOnActionListener(VideoDetailActionListener actionListener){
		this.actionListener = actionListener;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}

	public void setBottomLineVisible(){

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
