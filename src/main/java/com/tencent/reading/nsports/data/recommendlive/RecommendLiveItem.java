/*
 * A match entry for the live recommendation list: all match data comes from SportMatchInfo, and
 * this subclass only adds a SportMatchFocus reference, held as set and serialized with the rest.
 */
package com.tencent.reading.nsports.data.recommendlive;

import com.tencent.reading.nsports.data.base.SportMatchInfo;
import com.tencent.reading.nsports.ui.recommend.SportMatchFocus;

import java.io.Serializable;

/**
 * 直播推荐的比赛数据项
 */
public class RecommendLiveItem extends SportMatchInfo implements Serializable{
	
	private static final long serialVersionUID = -7766201011049172094L;
	
	/** 关注实体类 **/
	private SportMatchFocus focus;
	
	public SportMatchFocus getFocus() {
		return focus;
	}
	
	public void setFocus(SportMatchFocus focus) {
		this.focus = focus;
	}
	
}
