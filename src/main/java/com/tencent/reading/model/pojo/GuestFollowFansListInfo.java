/*
 * Holds a count, kept as text, and a list of GuestInfo entries.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuestFollowFansListInfo implements Serializable{

	/**
	 * 关注列表
	 * 
	 */
	
	private static final long serialVersionUID = 4449342470946673088L;
	
	public GuestFollowFansListInfo(){
		
	}
	
	private String count = "";
	
	private List<GuestInfo> list;
	
	public String getCount() {
		return StringUtils2.nullToEmpty(count);
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<GuestInfo> getList() {
		// A null list, whether never set or set by setList(null), is replaced by a stored empty
		// ArrayList, so getList never returns null and a caller's edits stay with this object.
		if (list == null) {
			list = new ArrayList<GuestInfo>();
		}
		return list;
	}
	
	public void setList(List<GuestInfo> list) {
		this.list = list;
	}
}
