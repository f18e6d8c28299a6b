/*
 * Declares the skin and theme queries that Hippy UI code calls on its host: typefaces, day mode,
 * skin type, and colors and image sources resolved from HippyArray attributes. It also covers
 * image preloading and switches for image loading, and fetchImage reports its result through
 * IFeatchImageUrl.
 */
package com.tencent.mtt.hippy.qb.facade;

import android.content.Context;
import android.graphics.Typeface;

import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.uimanager.RenderNode;

/**
 * No method here has a default body, so any implementation must supply every query and preload
 * action.
 */
public interface ISkinInterface {
	/**
	 * 根据名称取Typeface
	 * @param name
	 */
	Typeface querySpecTypeface(String name);
	Typeface getLastTypeface();
	/**
	 * 是否白天模式
	 */
	boolean isDayMode();

	/**
	 * 获取皮肤类型，对应属性
	 */
	int getSkinType();

	/**
	 * 根据属性取Color
	 * @param attr
	 */
	int getColor(HippyArray attr);
	
	 /**
     * Ui实现自己预请求图片
     * @param node
     */
    void preLoadImageRecursive(RenderNode node);
	
	 /**
     * Ui实现自己取消预请求图片
     */
    void cancelAllPreFetchTask();
	
	/**
	 * 根据属性取Source
	 * @param attr
	 */
	String getSource(HippyArray attr);
	
	/**
	 * importantForAccessibility对应的contentMode
	 */
	int getContentMode();
	
	/**
	 * ImageView开启显示默认图的功能
	 */
	boolean hippyImageViewEnableLoadingImage();
	/**
	 * ImageView开启缓存的功能
	 */
	boolean hippyImageViewEnableCacheImage();

	/**
	 * 使用Qb相关接口进行图片预加载
	 */
	void fetchImage(Context context,final String url,final IFeatchImageUrl iFeatchImageUrl);
}
