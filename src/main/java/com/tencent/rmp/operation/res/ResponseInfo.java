/*
 * Holds one converted response in serializable form: resources keyed by string, load and priority
 * flags, an effective window, key-value pairs and attached payload objects.
 */
package com.tencent.rmp.operation.res;

import com.taf.JceStruct;

import java.io.Serializable;
import java.util.HashMap;

public class ResponseInfo implements Serializable{
    public HashMap<String, Res> mResMap;
	public int mAutoLoadFlag;
	public int mPriority;
	public long mEffectTime;
	public long mInvalidTime = Long.MAX_VALUE;
    public int mFlag;
	public HashMap<String, String> mKV;
    public JceStruct mJceStruct;
    public Serializable mSerializable;//序列化对象
    public int mAction;	// 请求的功能
    public String mTaskId = "";	// 请求的taskid
}
