/*
 * Describes one registration result as a key string at tag 0 and three int values at tags 1 to 3.
 * It is the value type of the map in DMRegistTargetIdMoreResponse, and all four tags are read as
 * optional.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class DMRegistResultInfo extends JceStruct
{

	public DMRegistResultInfo()
	{
		strDanMuKey = "";
		wOpened = 0;
		wDisplay = 0;
		iIsBubbleFlg = 0;
	}

	public DMRegistResultInfo(String danMuKey, int opened, int display, int isBubbleFlg)
	{
		strDanMuKey = "";
		wOpened = 0;
		wDisplay = 0;
		iIsBubbleFlg = 0;
		strDanMuKey = danMuKey;
		wOpened = opened;
		wDisplay = display;
		iIsBubbleFlg = isBubbleFlg;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		// Only the string needs a null check, because the three ints are primitives and are always
		// written.
		if(strDanMuKey != null)
			jceoutputstream.write(strDanMuKey, 0);
		jceoutputstream.write(wOpened, 1);
		jceoutputstream.write(wDisplay, 2);
		jceoutputstream.write(iIsBubbleFlg, 3);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		strDanMuKey = jceinputstream.readString(0, false);
		// Each int read passes its current value as the fallback, so an absent tag leaves the 0
		// set by the constructor.
		wOpened = jceinputstream.read(wOpened, 1, false);
		wDisplay = jceinputstream.read(wDisplay, 2, false);
		iIsBubbleFlg = jceinputstream.read(iIsBubbleFlg, 3, false);
	}

	public String strDanMuKey;
	public int wOpened;
	public int wDisplay;
	public int iIsBubbleFlg;
}
