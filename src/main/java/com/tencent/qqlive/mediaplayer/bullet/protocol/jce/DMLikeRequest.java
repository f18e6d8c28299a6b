/*
 * Identifies one comment to like by its content key and comment id, both under required Jce tags.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class DMLikeRequest extends JceStruct
{

	// 弹幕评论表内容key
	public String DMContentKey;

	// 评论id
	public long ddwCommentId;

	public DMLikeRequest()
	{
		DMContentKey = "";
		ddwCommentId = 0L;
	}

	public DMLikeRequest(String DMContentKey, long ddwCommentId)
	{
		this.DMContentKey = DMContentKey;
		this.ddwCommentId = ddwCommentId;
	}

	/**
	 * Tags 0 and 1 must stay as readFrom expects them; a packet missing either one fails to
	 * decode.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(DMContentKey, 0);
		_os.write(ddwCommentId, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		DMContentKey = _is.readString(0, true);
		ddwCommentId = _is.read(ddwCommentId, 1, true);
	}
}
