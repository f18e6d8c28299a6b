/*
 * Asks to register a list of ids. The type at tag 0 and the id list at tag 1 are read as required,
 * while the source at tag 2 and the map of per-id DMRegistExtData at tag 3 are optional. Static
 * caches built once in the static block give readFrom the element types for the list and the map.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class DMRegistTargetIdMoreRequest extends JceStruct
{

	public DMRegistTargetIdMoreRequest()
	{
		wRegistType = 0;
		vecIdList = null;
		wSpeSource = 0;
		mapExtData = null;
	}

	public DMRegistTargetIdMoreRequest(int registType, ArrayList<String> idList, int speSource, Map<String, DMRegistExtData> extData)
	{
		wRegistType = 0;
		vecIdList = null;
		wSpeSource = 0;
		mapExtData = null;
		wRegistType = registType;
		vecIdList = idList;
		wSpeSource = speSource;
		mapExtData = extData;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(wRegistType, 0);
		// vecIdList is written without a null check, matching its required status in readFrom.
		jceoutputstream.write(vecIdList, 1);
		jceoutputstream.write(wSpeSource, 2);
		if(mapExtData != null)
			jceoutputstream.write(mapExtData, 3);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		wRegistType = jceinputstream.read(wRegistType, 0, true);
		vecIdList = (ArrayList)jceinputstream.read(cache_vecIdList, 1, true);
		wSpeSource = jceinputstream.read(wSpeSource, 2, false);
		mapExtData = (Map)jceinputstream.read(cache_mapExtData, 3, false);
	}

	static ArrayList<String> cache_vecIdList;
	static Map<String, DMRegistExtData> cache_mapExtData;
	public int wRegistType;
	public ArrayList<String> vecIdList;
	public int wSpeSource;
	public Map<String, DMRegistExtData> mapExtData;

	/**
	 * Each cache holds one sample entry, an empty string and an empty string mapped to a default
	 * DMRegistExtData. The stream learns a collection's element types from an existing entry,
	 * because Java generics are erased at run time.
	 */
	static 
	{
		cache_vecIdList = new ArrayList<>();
		cache_vecIdList.add("");
		cache_mapExtData = new HashMap<>();
		DMRegistExtData dmregistextdata = new DMRegistExtData();
		cache_mapExtData.put("", dmregistextdata);
	}
}
