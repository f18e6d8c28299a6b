/*
 * Holds the style settings for a danmu display as public fields. Most size, color, spacing and
 * alpha fields start at -1, while line and character limits have small positive defaults.
 * getDanmuConfig builds the preset used by the app: it reads dimensions, the text color and the
 * backgrounds from application resources and sets the rest in code. It calls
 * Application.getInstance(), so the application must exist first.
 */
package com.tencent.reading.model.pojo;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

import com.tencent.reading.R;
import com.tencent.reading.system.Application;

public class DanmuConfig {
	
	/**
	 * A plain instance keeps the field defaults; getDanmuConfig is what produces the preset
	 * values.
	 */
	public DanmuConfig(){}
	
	/** 弹幕样式 */
	public int mDanmuStyle;

	/** 弹幕默认文字颜色 */
	public int mDefaultTextColor = -1;

	/** 弹幕默认文字大小 */
	public float mDefaultTextSize = -1.0F;

	/** 每行间距 */
	public int mRowSpace = -1;

	/** 每列间距 */
	public int mColSpace = -1;
	
	/** 起始透明度 */
	public int mStartAlpha = -1;

	/** 结束透明度 */
	public int mEndAlpha = -1;
	
	/** 控制显示多少行 */
	public int mLines = 3;
	
	/** 控制显示弹幕文字行数 高于此行数 进行省略显示  */
	public int mTextLines = 3;
	
	/** 控制显示每一行多少个字符 */
    public int mMaxWidthChar = 15;
	
    /** 样式水平方向的padding */
	public int mPaddingHorizon;
	
	/** 样式垂直方向的padding */
	public int mPaddingVertical;
	
	/** 计算弹幕尺寸时 是否按内容计算 */
	public boolean mMeasureByContent = false;
	
	/** 超过长度时是否省略后面的 */
	public boolean mElipseEnd;

	/** 省略符 */
	public String ems;
	
	public boolean mKeepAlive;
	
	/** 透明度混合值  */
	public int mApplyAlpha = 1;

	/** 弹幕背景Drawable */
	public Drawable mBackgrounDrawable;
	
	/** 自己发送的弹幕背景Drawable */
	public Drawable mSelfBackgrounDrawable;
	
	/** 弹幕描边色 */
	public int mStrokeColor;
	
	/** 弹幕填充色 */
	public int mFillColor;
	
	/** 弹幕形状 */
	public Shape mDamuShape;
	
	/** 文字阴影 */
	public boolean mOpenTextShadow = false;
	
	/** 文字描边 */
	public boolean mOpenTextStroke = false;
	
	/** 是否禁止点赞 */
	public boolean mDisablePraised = false;

	public static DanmuConfig getDanmuConfig() {
		DanmuConfig danmuConfig = new DanmuConfig();
		danmuConfig.mDisablePraised = true;
		// Alpha runs from fully opaque at the start (0xff = 255) to 0 at the end.
		danmuConfig.mStartAlpha = 0xff;
		danmuConfig.mEndAlpha = 0;
		danmuConfig.mRowSpace = Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.danmu_row_space);
		danmuConfig.mDefaultTextColor = Application.getInstance().getResources().getColor(R.color.danmu_text_color);
		// getDimensionPixelOffset returns an int, which is widened into the float text-size field.
		danmuConfig.mDefaultTextSize = Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.danmu_text_size);
		// RoundRectShape takes eight values, an x and y radius for each of the four corners, so
		// every corner gets an 18-pixel radius.
		float outerR[] = new float[] {18, 18, 18, 18, 18, 18, 18, 18};
		// With null inset and inner radii the shape is a solid rounded rectangle with no inner
		// cut-out.
		danmuConfig.mDamuShape = new RoundRectShape(outerR, null, null);
		// In ARGB terms this is black with alpha 0x4c, that is 76 of 255, or about 30% opacity.
		danmuConfig.mFillColor = 0x4c000000;
		danmuConfig.mKeepAlive = true;
		danmuConfig.mElipseEnd = true;
		danmuConfig.ems = "...";
		danmuConfig.mPaddingHorizon =  Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.danmu_text_padding_hor);
		danmuConfig.mPaddingVertical = Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.danmu_text_padding_ver);
		// This overrides the field default of 15 characters per line with 16.
		danmuConfig.mMaxWidthChar = 16;
		danmuConfig.mMeasureByContent = true;
		danmuConfig.mBackgrounDrawable = Application.getInstance().getResources().getDrawable(R.drawable.write_danmu_bg);
		danmuConfig.mSelfBackgrounDrawable = Application.getInstance().getResources().getDrawable(R.drawable.write_danmu_not_vertical_view);
		return danmuConfig;
	}
	
}
