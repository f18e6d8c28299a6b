/*
 * Reply holding an error code and the user's on/off option, stored as a short under Jce tag 1.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class DMGetUserCfgResponse extends JceStruct
{

	// 错误码
	public int errCode;

	// 弹幕选项 0 关 1 开
	public short wUserStaus;

	public DMGetUserCfgResponse()
	{
		errCode = 0;
		wUserStaus = 0;
	}

	public DMGetUserCfgResponse(int errCode, short wUserStaus)
	{
		this.errCode = errCode;
		this.wUserStaus = wUserStaus;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(errCode, 0);
		_os.write(wUserStaus, 1);
	}

	/**
	 * Only errCode is required. When tag 1 is absent, the current wUserStaus is passed as the
	 * fallback.
	 */
	public void readFrom(JceInputStream _is)
	{
		errCode = _is.read(errCode, 0, true);
		wUserStaus = _is.read(wUserStaus, 1, false);
	}
}
