/*
 * Wraps one optional string, pageContext, at tag 0. A null value writes nothing, and readFrom
 * reads the tag as optional.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class NACRequest extends JceStruct
{

	public NACRequest()
	{
		pageContext = "";
	}

	public NACRequest(String context)
	{
		pageContext = "";
		pageContext = context;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		if(pageContext != null)
			jceoutputstream.write(pageContext, 0);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		pageContext = jceinputstream.readString(0, false);
	}

	public String pageContext;
}
