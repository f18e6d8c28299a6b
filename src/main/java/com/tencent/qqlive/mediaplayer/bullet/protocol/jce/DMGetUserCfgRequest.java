/*
 * Requests a user option for one content key: which option to act on and its on/off value. All
 * three fields go under required Jce tags 0 to 2.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class DMGetUserCfgRequest extends JceStruct
{

	// 弹幕表内容key
	public String DMContentKey;

	// 选项 0 默认获取 1 设置弹幕精简选项
	public int optionType;

	// 弹幕选项 0 关 1 开
	public int userStaus;

	public DMGetUserCfgRequest()
	{
		DMContentKey = "";
		optionType = 0;
		userStaus = 0;
	}

	public DMGetUserCfgRequest(String DMContentKey, int optionType, int userStaus)
	{
		this.DMContentKey = DMContentKey;
		this.optionType = optionType;
		this.userStaus = userStaus;
	}

	/**
	 * Every field is written without a check, matching readFrom, which fails on any missing tag.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(DMContentKey, 0);
		_os.write(optionType, 1);
		_os.write(userStaus, 2);
	}

	public void readFrom(JceInputStream _is)
	{
		DMContentKey = _is.readString(0, true);
		optionType = _is.read(optionType, 1, true);
		userStaus = _is.read(userStaus, 2, true);
	}
}
