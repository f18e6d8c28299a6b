/*
 * Returns an error code at tag 0, read as required, and an optional list of ServerInfo at tag 1
 * that writeTo skips when it is null.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class NACResponse extends JceStruct
{

	public NACResponse()
	{
		errCode = 0;
		serverList = null;
	}

	public NACResponse(int code, ArrayList<ServerInfo> servers)
	{
		errCode = 0;
		serverList = null;
		errCode = code;
		serverList = servers;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(errCode, 0);
		if(serverList != null)
			jceoutputstream.write(serverList, 1);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		errCode = jceinputstream.read(errCode, 0, true);
		// Unlike the static-block caches in the other structs, this list template is built on the
		// first readFrom call. Its single default ServerInfo tells the stream what type each
		// decoded element is.
		if(cache_serverList == null)
		{
			cache_serverList = new ArrayList<>();
			ServerInfo serverinfo = new ServerInfo();
			cache_serverList.add(serverinfo);
		}
		serverList = (ArrayList)jceinputstream.read(cache_serverList, 1, false);
	}

	static ArrayList<ServerInfo> cache_serverList;
	public int errCode;
	public ArrayList<ServerInfo> serverList;
}
