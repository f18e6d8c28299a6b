/*
 * Mirrors RequestCommand for replies, with a ResponseHead at tag 0 read as required and an
 * optional byte array body at tag 1. Both type templates are created lazily on the first readFrom
 * call.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class ResponseCommand extends JceStruct
{

	public ResponseCommand()
	{
		head = null;
		body = null;
	}

	public ResponseCommand(ResponseHead responsehead, byte bodyBytes[])
	{
		head = null;
		body = null;
		head = responsehead;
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
		// cache_head is static and shared by all instances, and it serves only as the type
		// template for tag 0.
		if(cache_head == null)
			cache_head = new ResponseHead();
		head = (ResponseHead)jceinputstream.read(cache_head, 0, true);
		if(cache_body == null)
		{
			cache_body = new byte[1];
			cache_body[0] = 0;
		}
		body = jceinputstream.read(cache_body, 1, false);
	}

	static ResponseHead cache_head;
	public ResponseHead head;
	static byte cache_body[];
	public byte body[];
}
