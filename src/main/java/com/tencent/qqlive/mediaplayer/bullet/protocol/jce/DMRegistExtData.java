/*
 * Pairs two optional strings at tags 0 and 1 and is the map value type in
 * DMRegistTargetIdMoreRequest. writeTo leaves out either string when it is null, and readFrom
 * reads both as optional.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class DMRegistExtData extends JceStruct
{

	public DMRegistExtData()
	{
		strCid = "";
		strLid = "";
	}

	public DMRegistExtData(String cid, String lid)
	{
		strCid = "";
		strLid = "";
		strCid = cid;
		strLid = lid;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		if(strCid != null)
			jceoutputstream.write(strCid, 0);
		if(strLid != null)
			jceoutputstream.write(strLid, 1);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		strCid = jceinputstream.readString(0, false);
		strLid = jceinputstream.readString(1, false);
	}

	public String strCid;
	public String strLid;
}
