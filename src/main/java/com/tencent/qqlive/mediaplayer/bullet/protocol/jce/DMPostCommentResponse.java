/*
 * Holds the reply to a comment post: an error code at tag 0 and the resulting DMComment at tag 1,
 * both read as required.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class DMPostCommentResponse extends JceStruct
{

	public DMPostCommentResponse()
	{
		errCode = 0;
		stComment = null;
	}

	public DMPostCommentResponse(int code, DMComment comment)
	{
		errCode = 0;
		stComment = null;
		errCode = code;
		stComment = comment;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(errCode, 0);
		jceoutputstream.write(stComment, 1);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		errCode = jceinputstream.read(errCode, 0, true);
		// cache_stComment is built once in the static block and serves as the type template that
		// tells the stream to decode tag 1 as a DMComment.
		stComment = (DMComment)jceinputstream.read(cache_stComment, 1, true);
	}

	static DMComment cache_stComment;
	public int errCode;
	public DMComment stComment;

	static 
	{
		cache_stComment = new DMComment();
	}
}
