/*
 * Reply to a comment-list request, carried under Jce tags 0 to 6. It holds an error code, the
 * interval before the next fetch, the comments and the paging data.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class DMCommentListResponse extends JceStruct
{

	// 错误码，0成功，其他失败
	public int errCode;

	// 下次取评论之间的间隔
	public int dwNextTimeDur;

	// 评论列表
	public ArrayList<DMComment> commentList;

	// 最新评论的时间戳
	public long ddwLastStamp;

	// 滚屏间隔
	public int dwLoopInterval;

	// 是否有更多评论，该字段有的话替代了原本的dwStartTime了.0:无更多，1:有更多
	public int bContinued;

	// 翻页信息
	public String strSessionKey;

	/**
	 * commentList starts as null, so writing a default-built response omits tag 2.
	 */
	public DMCommentListResponse()
	{
		errCode = 0;
		dwNextTimeDur = 0;
		commentList = null;
		ddwLastStamp = 0L;
		dwLoopInterval = 0;
		bContinued = 0;
		strSessionKey = "";
	}

	public DMCommentListResponse(int errCode, int dwNextTimeDur, ArrayList<DMComment> commentList, long ddwLastStamp,
			int dwLoopInterval, int bContinued, String strSessionKey)
	{
		this.errCode = errCode;
		this.dwNextTimeDur = dwNextTimeDur;
		this.commentList = commentList;
		this.ddwLastStamp = ddwLastStamp;
		this.dwLoopInterval = dwLoopInterval;
		this.bContinued = bContinued;
		this.strSessionKey = strSessionKey;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(errCode, 0);
		_os.write(dwNextTimeDur, 1);
		if (null != commentList)
		{
			_os.write(commentList, 2);
		}
		_os.write(ddwLastStamp, 3);
		_os.write(dwLoopInterval, 4);
		_os.write(bContinued, 5);
		if (null != strSessionKey)
		{
			_os.write(strSessionKey, 6);
		}
	}

	/**
	 * Sample list holding one empty DMComment, passed to read so the stream knows which element
	 * type to build for tag 2. It is static and shared by every instance.
	 */
	static ArrayList<DMComment>	cache_commentList	= new ArrayList<DMComment>();
	static
	{
		DMComment tmp = new DMComment();
		cache_commentList.add(tmp);
	}

	/**
	 * errCode and dwNextTimeDur are required. The unchecked cast relies on the sample list's
	 * element type.
	 */
	public void readFrom(JceInputStream _is)
	{
		errCode = _is.read(errCode, 0, true);
		dwNextTimeDur = _is.read(dwNextTimeDur, 1, true);
		commentList = (ArrayList<DMComment>) _is.read(cache_commentList, 2, false);
		ddwLastStamp = _is.read(ddwLastStamp, 3, false);
		dwLoopInterval = _is.read(dwLoopInterval, 4, false);
		bContinued = _is.read(bContinued, 5, false);
		strSessionKey = _is.readString(6, false);
	}
}
