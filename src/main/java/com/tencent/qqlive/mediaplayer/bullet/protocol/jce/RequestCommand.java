/*
 * Frames a request as a RequestHead at tag 0, read as required, plus an optional byte array body
 * at tag 1. The body is carried as raw bytes and its contents are not decoded here. Both type
 * templates are created lazily on the first readFrom call.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class RequestCommand extends JceStruct
{

	public RequestCommand()
	{
		head = null;
		body = null;
	}

	public RequestCommand(RequestHead requesthead, byte bodyBytes[])
	{
		head = null;
		body = null;
		head = requesthead;
		body = bodyBytes;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(head, 0);
		if(body != null)
			jceoutputstream.write(body, 1);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		if(cache_head == null)
			cache_head = new RequestHead();
		head = (RequestHead)jceinputstream.read(cache_head, 0, true);
		if(cache_body == null)
		{
			// The one-byte array only marks tag 1 as a byte array for the stream, and its content
			// is not used as data.
			cache_body = new byte[1];
			cache_body[0] = 0;
		}
		body = jceinputstream.read(cache_body, 1, false);
	}

	static RequestHead cache_head;
	public RequestHead head;
	static byte cache_body[];
	public byte body[];
}
