/*
 * Asks for counts for a list of IDs of one type, carried under Jce tags 0 and 1.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class DMGetPubTotalRequest extends JceStruct
{

	// 请求数据类型，1表示vid，2表示cid
	public int dwType;

	// 需要查询数量的ID列表
	public ArrayList<String> vecIdList;

	public DMGetPubTotalRequest()
	{
		dwType = 0;
		vecIdList = null;
	}

	public DMGetPubTotalRequest(int dwType, ArrayList<String> vecIdList)
	{
		this.dwType = dwType;
		this.vecIdList = vecIdList;
	}

	/**
	 * vecIdList is written with no null check, and readFrom requires tag 1. The list therefore has
	 * to be present, even when empty.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(dwType, 0);
		_os.write(vecIdList, 1);
	}

	/**
	 * One-element sample whose empty string tells the stream that tag 1 holds a list of strings.
	 */
	static ArrayList<String>	cache_vecIdList	= new ArrayList<String>();
	static
	{
		cache_vecIdList.add("");
	}

	public void readFrom(JceInputStream _is)
	{
		dwType = _is.read(dwType, 0, true);
		vecIdList = (ArrayList<String>) _is.read(cache_vecIdList, 1, true);
	}
}
