/*
 * Holds a match's news topic: intro texts, title, thumbnails, keywords, an array of
 * MatchDetailNewsGroup, and a SportMatchInfo set from outside. getExpandableListData turns the
 * groups into the list model for the expandable view and appends one extra group built from this
 * object and matchInfo, so setMatchInfo should be called first. A null or empty group array gives
 * null instead of a list.
 */
package com.tencent.reading.nsports.data.matchdetail;

import com.tencent.reading.model.pojo.Keywords;
import com.tencent.reading.model.pojo.SpecialReportImage;
import com.tencent.reading.nsports.data.base.SportChildItem;
import com.tencent.reading.nsports.data.base.SportExpandableData;
import com.tencent.reading.nsports.data.base.SportListItem;
import com.tencent.reading.nsports.data.base.SportMatchInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 比赛新闻专题实体类（包括专题详情及列表数据）
 */
public class MatchDetailSpecialInfo implements SportExpandableData, Serializable{
	private static final long serialVersionUID = -336848145486265318L;
	
	private static final String TAG = "MatchDetailInfo";
	
	private String ret;
	private String intro_name; // 简介名称
	private String intro; // 简介
	private String origtitle; // 专题标题
	private String remarks_name; // 备注名称
	private SpecialReportImage thumbnails;
	private MatchDetailNewsGroup[] idlist;
	private List<Keywords> keywords;
	
	/** 是否需要显示广告项 **/
	private boolean needShowAdItem = false;
	/** 比赛信息实体类       **/
	SportMatchInfo matchInfo = null;
	
	public MatchDetailNewsGroup[] getGroupData() {
		return idlist;
	}

	@Override
	public List<SportListItem> getExpandableListData() {
		
		List<SportListItem> matchDetailNewsList = null;
		if (idlist == null || idlist.length == 0) {
			return null;
		} else {
			matchDetailNewsList = new ArrayList<SportListItem>();
		}
		
		// Groups keep array order, so list group i is idlist[i] and the appended group always
		// comes last; three groups give a list of four.
		for(int i = 0; i< idlist.length; i++){
			matchDetailNewsList.add(idlist[i]);
		}
		
		// 末尾追加一个带比赛信息的组
		int groupType = 2;
		String groupTitle = "";
        lotteryItem lotteryItem = new lotteryItem(this);
        SportChildItem[] lotteryItems = new SportChildItem[]{lotteryItem};
        // The appended group gets type 2, an empty title and a single child wrapping this object;
        // matchInfo is passed as it stands and may still be null.
        circleOptions  lotteryGroup = new circleOptions(matchInfo, groupType, groupTitle, lotteryItems);                    
		matchDetailNewsList.add(lotteryGroup);				
		
		return matchDetailNewsList;
	}
	
	/**
	 * 设置是否需要显示广告项
	 * @param is 
	 */
	public void setNeedShowAdItem(boolean is) {
		needShowAdItem = is;
	}
	/**
	 * 获取比赛信息实体类
	 */
	public SportMatchInfo getMatchInfo() {
		return matchInfo;
	}
	public void setMatchInfo(SportMatchInfo match) {
		matchInfo = match;
	}	
}
