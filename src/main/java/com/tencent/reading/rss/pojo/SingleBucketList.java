/*
 * Holds one source's configuration as stored in BucketList.serverSrc: its buckets and algorithms,
 * a default bucket name and value, source and display names, and a public serverlist. BucketList
 * reads displayName to build its display-name index and hands out mBucketList and mAlgorithmList
 * on key lookups. Getters return the stored list references, so edits through them change this
 * object.
 */
package com.tencent.reading.rss.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class SingleBucketList implements Serializable {
	ArrayList<Bucket> mBucketList;
	ArrayList<Algorithm> mAlgorithmList;
	String defaultBucketName;
	String defaultBucketValue;
	/**
	 * BucketList looks sources up by its own map keys, never by this field.
	 */
	String srcName;
	/**
	 * This is the key BucketList.initBucketList indexes by, so changing it afterwards leaves that
	 * index stale until the next init.
	 */
	String displayName;
	public ServerList serverlist;
	
	public String getSrcName() {
		return srcName;
	}
	
	public void setSrcName(String srcName) {
		this.srcName = srcName;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public String getDefaultBucketName() {
		return defaultBucketName;
	}
	
	public void setDefaultBucketName(String defaultBucketName) {
		this.defaultBucketName = defaultBucketName;
	}
	
	public String getDefaultBucketValue() {
		return defaultBucketValue;
	}
	
	public void setDefaultBucketValue(String defaultBucketValue) {
		this.defaultBucketValue = defaultBucketValue;
	}
	
	public ArrayList<Bucket> getmBucketList() {
		return mBucketList;
	}
	
	public void setmBucketList(ArrayList<Bucket> mBucketList) {
		this.mBucketList = mBucketList;
	}
	
	public ArrayList<Algorithm> getmAlgorithmList() {
		return mAlgorithmList;
	}
	
	public void setmAlgorithmList(ArrayList<Algorithm> mAlgorithmList) {
		this.mAlgorithmList = mAlgorithmList;
	}
	
}
