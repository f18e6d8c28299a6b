/*
 * Carries one posted comment as a JCE struct. writeTo emits six tagged fields in tag order 0 to 5,
 * and readFrom reads them back by the same tags, so the tag numbers in the two methods must stay
 * paired. Only tag 0, the content key, is read as required. The other fields are optional, and
 * writeTo leaves out any of the optional strings that are null.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class DMPostCommentRequest extends JceStruct
{

	public DMPostCommentRequest()
	{
		DMContentKey = "";
		sContent = "";
		dwTimePoint = 0L;
		strRichId = "";
		strNickName = "";
		strHeadUrl = "";
	}

	/**
	 * Starts from the same empty defaults as the no-arg constructor and then overwrites them, so a
	 * null argument stays null and writeTo skips that field.
	 */
	public DMPostCommentRequest(String contentKey, String content, long timePoint, String richId, String nickName, 
			String headUrl)
	{
		DMContentKey = "";
		sContent = "";
		dwTimePoint = 0L;
		strRichId = "";
		strNickName = "";
		strHeadUrl = "";
		DMContentKey = contentKey;
		sContent = content;
		dwTimePoint = timePoint;
		strRichId = richId;
		strNickName = nickName;
		strHeadUrl = headUrl;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(DMContentKey, 0);
		if(sContent != null)
			jceoutputstream.write(sContent, 1);
		jceoutputstream.write(dwTimePoint, 2);
		if(strRichId != null)
			jceoutputstream.write(strRichId, 3);
		if(strNickName != null)
			jceoutputstream.write(strNickName, 4);
		if(strHeadUrl != null)
			jceoutputstream.write(strHeadUrl, 5);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		DMContentKey = jceinputstream.readString(0, true);
		sContent = jceinputstream.readString(1, false);
		// The current value is passed as the fallback, so if tag 2 is absent dwTimePoint keeps 0
		// or whatever it held before.
		dwTimePoint = jceinputstream.read(dwTimePoint, 2, false);
		strRichId = jceinputstream.readString(3, false);
		strNickName = jceinputstream.readString(4, false);
		strHeadUrl = jceinputstream.readString(5, false);
	}

	public String DMContentKey;
	public String sContent;
	public long dwTimePoint;
	public String strRichId;
	public String strNickName;
	public String strHeadUrl;
}
