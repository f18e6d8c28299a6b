/*
 * Reply carrying an error code and a map from each queried ID to its count, under Jce tags 0 and
 * 1.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class DMGetPubTotalResponse extends JceStruct
{

	// 错误码
	public int errCode;

	// key为ID，value为弹幕数量
	public Map<String, Long> pubTotalMap;

	public DMGetPubTotalResponse()
	{
		errCode = 0;
		pubTotalMap = null;
	}

	public DMGetPubTotalResponse(int errCode, Map<String, Long> pubTotalMap)
	{
		this.errCode = errCode;
		this.pubTotalMap = pubTotalMap;
	}

	/**
	 * The map is optional on the wire: a null map skips tag 1 on write, and readFrom reads tag 1
	 * as not required.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(errCode, 0);
		if (null != pubTotalMap)
		{
			_os.write(pubTotalMap, 1);
		}
	}

	/**
	 * A single entry with an empty key and a zero value, which tells the stream the key and value
	 * types to decode for tag 1.
	 */
	static Map<String, Long>	cache_pubTotalMap	= new HashMap<String, Long>();
	static
	{
		cache_pubTotalMap.put("", 0L);
	}

	public void readFrom(JceInputStream _is)
	{
		errCode = _is.read(errCode, 0, true);
		pubTotalMap = (Map<String, Long>) _is.read(cache_pubTotalMap, 1, false);
	}
}
