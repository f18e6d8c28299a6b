/*
 * Request struct for a comment list under a content key, serialized field by field under Jce tags
 * 0 to 7 in declaration order.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class DMCommentListRequest extends JceStruct
{

	// 弹幕评论表内容key

	public String DMContentKey;

	// 起始时间 时间戳 是否请求拥有高权限的, 单位毫秒
	public long dwStartTime;

	// 是否是首次请求 0 不是 1 是
	public int dwFirstReq;

	// 一个normal弹幕条占几行,默认1行
	public int dwDMRowOfNormal;

	// 一个spacer弹幕占几行,默认2行
	public int dwDWRowOfSpacer;

	// 翻页信息
	public String strSessionKey;

	// 客户端协议版本号
	public int dwVersion;

	// 用户排序样式; 0为默认排序，1为热度排序
	public int dwStyle;

	/**
	 * Strings start empty so a default-built request can be written without null fields.
	 */
	public DMCommentListRequest()
	{
		DMContentKey = "";
		dwStartTime = 0L;
		dwFirstReq = 0;
		dwDMRowOfNormal = 0;
		dwDWRowOfSpacer = 0;
		strSessionKey = "";
		dwVersion = 0;
		dwStyle = 0;
	}

	public DMCommentListRequest(String DMContentKey, long dwStartTime, int dwFirstReq, int dwDMRowOfNormal,
			int dwDWRowOfSpacer, String strSessionKey, int dwVersion, int dwStyle)
	{
		this.DMContentKey = DMContentKey;
		this.dwStartTime = dwStartTime;
		this.dwFirstReq = dwFirstReq;
		this.dwDMRowOfNormal = dwDMRowOfNormal;
		this.dwDWRowOfSpacer = dwDWRowOfSpacer;
		this.strSessionKey = strSessionKey;
		this.dwVersion = dwVersion;
		this.dwStyle = dwStyle;
	}

	/**
	 * Only strSessionKey is checked for null. DMContentKey is handed to the stream as it is, and
	 * readFrom requires tag 0, so it needs a value before writing.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(DMContentKey, 0);
		_os.write(dwStartTime, 1);
		_os.write(dwFirstReq, 2);
		_os.write(dwDMRowOfNormal, 3);
		_os.write(dwDWRowOfSpacer, 4);
		if (null != strSessionKey)
		{
			_os.write(strSessionKey, 5);
		}
		_os.write(dwVersion, 6);
		_os.write(dwStyle, 7);
	}

	/**
	 * Tags 0 and 1 are required, so a packet without the content key or start time fails to
	 * decode. The remaining fields are optional.
	 */
	public void readFrom(JceInputStream _is)
	{
		DMContentKey = _is.readString(0, true);
		dwStartTime = _is.read(dwStartTime, 1, true);
		dwFirstReq = _is.read(dwFirstReq, 2, false);
		dwDMRowOfNormal = _is.read(dwDMRowOfNormal, 3, false);
		dwDWRowOfSpacer = _is.read(dwDWRowOfSpacer, 4, false);
		strSessionKey = _is.readString(5, false);
		dwVersion = _is.read(dwVersion, 6, false);
		dwStyle = _is.read(dwStyle, 7, false);
	}
}
