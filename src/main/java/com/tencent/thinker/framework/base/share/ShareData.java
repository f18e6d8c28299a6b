/*
 * Mutable, serializable bag of what a share action needs: text, image and page URLs, file paths,
 * and several payload objects typed only as Serializable. Callers set the public fields directly.
 * Each getter returns one payload, cast without a check to whatever Serializable type the caller's
 * assignment expects. The two Bitmap fields are transient, so they are dropped on serialization
 * and come back null.
 */
package com.tencent.thinker.framework.base.share;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareData implements Serializable {

	/**
	 * Fixed so that serialized copies can still be read while the field layout stays compatible.
	 */
	private static final long serialVersionUID = -5347954947277449958L;

	/** 分享调用来源（主端、x5webview等） */
	public String mCallerVia;
	public String mShareArea;
	public String mShareClickFrom;
	public String mSchemaFrom;// bigload的切换渠道
	/**
	 * Starts as an empty string rather than null.
	 */
	public String algo = "";

	public String channelId;
	/**
	 * Defaults to -1 until a caller assigns a status.
	 */
	public int commentStatus = -1;
	/**
	 * 分享类型
	 */
	public int shareType;

	public String text;                   // 分享微博、微信说说、微信朋友圈（系统分享不支持推文）
	public String[] imageWeiXinQQUrls;    // 微信和QQ的图片分享
	public String[] imageWeiBoQZoneUrls;  // 微博和QQ空间的图片分享
	public String mSharePath;             // URL地址, 便于统计, 完整的,包含title/desc/url/icon 用于微信端分享
	public String mSinaShareShortUrl;     // 微博统计地址,分享的是这里的地址
	public String mShareFilePath;         // 截屏文件路径
	public String mShareImgPath;          // mShareImgPath 是下载下来的缩略图的id
	/**
	 * Transient like the screenshot bitmap, so it is null after deserialization and must be set
	 * again by whoever needs it.
	 */
	public transient Bitmap roseListCellBitmap;


	public String imageUrl;               // 网络图片路径
	public String musicUrl;               // 音乐分享URL地址
	public String specialReportTitle;     // 专题title
	public String specialReportIntro;     // 专题描述文字
	public String vid;                    // 视频分享(直接分享vid)

	public transient Bitmap mScreenshotBitmap;  // 屏幕截图bitmap, 不参与序列化

	public int doWhat; // 供分享监听接口回调使用

	/**
	 * 微信精简打开方式<br>
	 * 只有在给微信分享<b>纯文本</b>的情况需要设置为TRUE, 其他情况设置什么没有影响<br>
	 * 默认都是FALSE
	 */
	public boolean isShareText2Wx;

	public String hongbaoCallback;

	/**
	 * @return s#{@link #newsItem}
	 */
	@SuppressWarnings("unchecked")
	public <T extends Serializable> T getItem() {
		// The cast is unchecked, so a mismatch between T and the stored object fails with
		// ClassCastException where the result is assigned, not here.
		return (T) newsItem;
	}

	public Serializable newsItem;

	/**
	 * @return s#{@link #specialReport}
	 */
	@SuppressWarnings("unchecked")
	public <T extends Serializable> T getSpecialReport() {
		return (T) specialReport;
	}

	public Serializable specialReport;

	/**
	 * @return s#{@link #comment}
	 */
	@SuppressWarnings("unchecked")
	public <T extends Serializable> T getComment() {
		return (T) comment;
	}

	public Serializable comment;

	/**
	 * @return s#{@link #videosEntity}
	 */
	@SuppressWarnings("unchecked")
	public <T extends Serializable> T getVideosEntity() {
		return (T) videosEntity;
	}

	public Serializable videosEntity;

	/**
	 * @return s#{@link #mRoseData}
	 */
	@SuppressWarnings("unchecked")
	public <T extends Serializable> T getRoseData() {
		return (T) mRoseData;
	}

	public Serializable mRoseData;

	/**
	 * @return s#{@link #mRadioCommentSharing}
	 */
	@SuppressWarnings("unchecked")
	public <T extends Serializable> T getRadioCommentSharing() {
		return (T) mRadioCommentSharing;
	}

	// 标签动态分享数据
	public Serializable mRadioCommentSharing;

	/**
	 * @return the mQAShareData
	 */
	@SuppressWarnings("unchecked")
	public <T extends Serializable> T getQAShareData() {
		return (T) mQAShareData;
	}

	public Serializable mQAShareData;
}
