/*
 * Indexes per-source bucket configuration received as a map from server source key to
 * SingleBucketList. After setServerSrc, initBucketList must run before any lookup by display name.
 * It rebuilds a display-name list and a reverse map from each display name to its server key.
 * getSingleBucketListByDisplayName goes through that reverse map back into serverSrc.
 * getServerSrcItem and getServerSrcAlgorithm read serverSrc directly by key.
 */
package com.tencent.reading.rss.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BucketList implements Serializable{

	/**
	 * src的map
	 */
	HashMap<String, SingleBucketList> serverSrc;
	
	SingleBucketList childChannelBucket;
	
	/**
	 * 显示名为key,服务器传回的src为value的源Map
	 */
	HashMap<String, String> srcDisplayMap = new HashMap<String, String>();//key(显示名)value(服务器传来名字)
	
	/**
	 * Filled by initBucketList in serverSrc's iteration order, which HashMap leaves unspecified.
	 */
	ArrayList<String> displayNameList = new ArrayList<String>();//显示名的list
	
	public HashMap<String, String> getSrcDisplayMap() {
		return srcDisplayMap;
	}
	
	public void setSrcDisplayMap(HashMap<String, String> srcDisplayMap) {
		this.srcDisplayMap = srcDisplayMap;
	}
	
	public SingleBucketList getChildChannelBucket() {
		return childChannelBucket;
	}
	
	public void setChildChannelBucket(SingleBucketList childChannelBucket) {
		this.childChannelBucket = childChannelBucket;
	}
	
	public ArrayList<String> getDisplayNameList() {
		return displayNameList;
	}
	
	public void setDisplayNameList(ArrayList<String> displayNameList) {
		this.displayNameList = displayNameList;
	}
	
	//初始化map与list
	public void initBucketList(){
		// Clearing first means repeated calls rebuild the index rather than appending duplicates.
		displayNameList.clear();
		srcDisplayMap.clear();
		// serverSrc must be set before this call, or this line throws NullPointerException.
		Iterator<Map.Entry<String, SingleBucketList>> it = serverSrc.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<String, SingleBucketList> entry = it.next();
			String key = entry.getKey();
			SingleBucketList sList = entry.getValue();
			displayNameList.add(sList.getDisplayName());
			// If two sources share a display name, both names enter the list, but the map keeps
			// only the key seen later.
			srcDisplayMap.put(sList.getDisplayName(), key);
		}
	}
	
	//通过服务器传回的key获得相应的bucket
	public ArrayList<Bucket> getServerSrcItem(String key){
		SingleBucketList temp = serverSrc.get(key);
		// A null return means the key is absent; callers cannot tell it apart from a source whose
		// bucket list is null.
		if(temp == null){
			return null;
		}else{
			return temp.getmBucketList();
		}
	}
	
	//通过服务器传回的key获得相应的algorithm
	public ArrayList<Algorithm> getServerSrcAlgorithm(String key){
		SingleBucketList temp = serverSrc.get(key);
		if(temp == null){
			return null;
		}else{
			return temp.getmAlgorithmList();
		}
	}	
	
	//通过显示名获得相应的singlebucketlist
	public SingleBucketList getSingleBucketListByDisplayName(String displayName){
		//不存在该bucket
		if(!srcDisplayMap.containsKey(displayName)){
			return null;
		}
		
		// The containsKey check above makes null here possible only for a name that was stored
		// with a null key.
		String key = srcDisplayMap.get(displayName);
		return serverSrc.get(key);
	}
	
	/**
	 * Returns the same list object as getDisplayNameList, not a copy.
	 */
	public ArrayList<String> getSrcDisplayNameList(){
		return displayNameList;
	}

	public HashMap<String, SingleBucketList> getServerSrc() {
		return serverSrc;
	}
	
	public void setServerSrc(HashMap<String, SingleBucketList> serverSrc) {
		this.serverSrc = serverSrc;
	}
}
