/*
 * Reply to a like: an error code plus the updated comment, nested as a DMComment struct under Jce
 * tag 1.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class DMLikeResponse extends JceStruct
{

	// 错误码
	public int errCode;

	// 点赞后的评论
	public DMComment stComment;

	public DMLikeResponse()
	{
		errCode = 0;
		stComment = null;
	}

	public DMLikeResponse(int errCode, DMComment stComment)
	{
		this.errCode = errCode;
		this.stComment = stComment;
	}

	/**
	 * stComment is written without a null check, and readFrom treats tag 1 as required, so a reply
	 * must carry the comment.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(errCode, 0);
		_os.write(stComment, 1);
	}

	/**
	 * Empty DMComment used as the type template when reading tag 1; it is static and shared by all
	 * instances.
	 */
	static DMComment	cache_stComment	= new DMComment();

	public void readFrom(JceInputStream _is)
	{
		errCode = _is.read(errCode, 0, true);
		stComment = (DMComment) _is.read(cache_stComment, 1, true);
	}
}
