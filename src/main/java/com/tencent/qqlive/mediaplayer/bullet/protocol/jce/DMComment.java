/*
 * Holds one comment record and maps it to and from the Jce tagged binary format, with one tag per
 * field from 0 (comment id) to 15 (highlight colour). writeTo and readFrom must use the same tag
 * for each field, so any tag change has to be made on both sides of the wire.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class DMComment extends JceStruct
{

	// 评论id
	public long ddwCommentId;

	// 视频id
	public long ddwTargetId;

	// 弹幕评论内容
	public String sContent;

	// 评论者id
	public long ddwUin;

	// 标识vuid是否是当前用户的好友
	public int dwIsFriend;

	// 是否是op评论
	public int dwIsOp;

	// 是否是自发条
	public int dwIsSelf;

	// 评论视频时间点
	public int dwTimePoint;

	// 点赞数
	public int dwUpCount;

	// 评论时间
	public long ddwPostTime;

	// 评论用户昵称
	public String strNickName;

	// 评论用户Vip图像URL
	public String strHeadUrl;

	// 评论用户QQ图像URL
	public String strQQHeadUrl;

	// 礼物图片url
	public String strGiftUrl;

	// 第一标签
	public int dwFirstTag;

	// 颜色字段
	public String highlightColor;

	/**
	 * Strings start empty rather than null, so a default-built comment writes all sixteen tags.
	 */
	public DMComment()
	{
		ddwCommentId = 0L;
		ddwTargetId = 0L;
		sContent = "";
		ddwUin = 0L;
		dwIsFriend = 0;
		dwIsOp = 0;
		dwIsSelf = 0;
		dwTimePoint = 0;
		dwUpCount = 0;
		ddwPostTime = 0L;
		strNickName = "";
		strHeadUrl = "";
		strQQHeadUrl = "";
		strGiftUrl = "";
		dwFirstTag = 0;
		highlightColor = "";
	}

	/**
	 * Stores the arguments as given, nulls included; a null string here makes writeTo leave that
	 * tag out.
	 */
	public DMComment(long ddwCommentId, long ddwTargetId, String sContent, long ddwUin, int dwIsFriend, int dwIsOp,
			int dwIsSelf, int dwTimePoint, int dwUpCount, long ddwPostTime, String strNickName, String strHeadUrl,
			String strQQHeadUrl, String strGiftUrl, int dwFirstTag, String highlightColor)
	{
		this.ddwCommentId = ddwCommentId;
		this.ddwTargetId = ddwTargetId;
		this.sContent = sContent;
		this.ddwUin = ddwUin;
		this.dwIsFriend = dwIsFriend;
		this.dwIsOp = dwIsOp;
		this.dwIsSelf = dwIsSelf;
		this.dwTimePoint = dwTimePoint;
		this.dwUpCount = dwUpCount;
		this.ddwPostTime = ddwPostTime;
		this.strNickName = strNickName;
		this.strHeadUrl = strHeadUrl;
		this.strQQHeadUrl = strQQHeadUrl;
		this.strGiftUrl = strGiftUrl;
		this.dwFirstTag = dwFirstTag;
		this.highlightColor = highlightColor;
	}

	/**
	 * Primitive fields are always written. Each string is written only when non-null, so a null
	 * becomes an absent tag rather than a value on the wire.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(ddwCommentId, 0);
		_os.write(ddwTargetId, 1);
		if (null != sContent)
		{
			_os.write(sContent, 2);
		}
		_os.write(ddwUin, 3);
		_os.write(dwIsFriend, 4);
		_os.write(dwIsOp, 5);
		_os.write(dwIsSelf, 6);
		_os.write(dwTimePoint, 7);
		_os.write(dwUpCount, 8);
		_os.write(ddwPostTime, 9);
		if (null != strNickName)
		{
			_os.write(strNickName, 10);
		}
		if (null != strHeadUrl)
		{
			_os.write(strHeadUrl, 11);
		}
		if (null != strQQHeadUrl)
		{
			_os.write(strQQHeadUrl, 12);
		}
		if (null != strGiftUrl)
		{
			_os.write(strGiftUrl, 13);
		}
		_os.write(dwFirstTag, 14);
		if (null != highlightColor)
		{
			_os.write(highlightColor, 15);
		}
	}

	/**
	 * Every tag is read as optional, so a packet lacking any field still decodes. For primitives,
	 * the current value is passed in as the fallback for a missing tag.
	 */
	public void readFrom(JceInputStream _is)
	{
		ddwCommentId = _is.read(ddwCommentId, 0, false);
		ddwTargetId = _is.read(ddwTargetId, 1, false);
		sContent = _is.readString(2, false);
		ddwUin = _is.read(ddwUin, 3, false);
		dwIsFriend = _is.read(dwIsFriend, 4, false);
		dwIsOp = _is.read(dwIsOp, 5, false);
		dwIsSelf = _is.read(dwIsSelf, 6, false);
		dwTimePoint = _is.read(dwTimePoint, 7, false);
		dwUpCount = _is.read(dwUpCount, 8, false);
		ddwPostTime = _is.read(ddwPostTime, 9, false);
		strNickName = _is.readString(10, false);
		strHeadUrl = _is.readString(11, false);
		strQQHeadUrl = _is.readString(12, false);
		strGiftUrl = _is.readString(13, false);
		dwFirstTag = _is.read(dwFirstTag, 14, false);
		highlightColor = _is.readString(15, false);
	}
}
