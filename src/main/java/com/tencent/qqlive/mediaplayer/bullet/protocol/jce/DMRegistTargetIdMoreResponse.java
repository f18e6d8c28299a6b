/*
 * Returns an error code at tag 0, read as required, and an optional map at tag 1 from string keys
 * to DMRegistResultInfo. A null map is left out on write.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class DMRegistTargetIdMoreResponse extends JceStruct
{

	public DMRegistTargetIdMoreResponse()
	{
		errCode = 0;
		stMap = null;
	}

	public DMRegistTargetIdMoreResponse(int code, Map<String, DMRegistResultInfo> resultMap)
	{
		errCode = 0;
		stMap = null;
		errCode = code;
		stMap = resultMap;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(errCode, 0);
		if(stMap != null)
			jceoutputstream.write(stMap, 1);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		errCode = jceinputstream.read(errCode, 0, true);
		stMap = (Map)jceinputstream.read(cache_stMap, 1, false);
	}

	static Map<String, DMRegistResultInfo> cache_stMap;
	public int errCode;
	public Map<String, DMRegistResultInfo> stMap;

	static 
	{
		// The single placeholder entry lets readFrom learn the map's key and value types when it
		// decodes tag 1.
		cache_stMap = new HashMap<>();
		DMRegistResultInfo dmregistresultinfo = new DMRegistResultInfo();
		cache_stMap.put("", dmregistresultinfo);
	}
}
