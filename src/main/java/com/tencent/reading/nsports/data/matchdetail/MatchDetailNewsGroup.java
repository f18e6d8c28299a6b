/*
 * Groups an array of news items under a section title for the expandable sport list, always with a
 * group header and group type 1. getChild returns items by position and also sets each item's
 * type: 7 in sports mode, otherwise 4 when this group's type is "1", 5 when the item's articletype
 * is "1", else 6.
 */
package com.tencent.reading.nsports.data.matchdetail;

import com.tencent.reading.model.pojo.Id;
import com.tencent.reading.nsports.data.base.SportChildItem;
import com.tencent.reading.nsports.data.base.SportListItem;
import com.tencent.reading.nsports.util.SportUtils;

import java.io.Serializable;

/**
 * @description 比赛详情新闻列表数据项
 */
public class MatchDetailNewsGroup extends SportListItem implements Serializable{

	private static final long serialVersionUID = -6237954755848061286L;
	

	private String section; // 组分类名
	private MatchDetailNewsItem[] newslist;
	
	private String type; // 资讯显示类型
	private Id[] ids;
	

	
	@Override
	public SportChildItem getChild(int position) {
		MatchDetailNewsItem item = null;
		// A null array, a negative position or a position past the end yields null rather than
		// throwing.
		if(newslist != null && newslist.length > position && position >= 0){
			item = newslist[position];
			if(item != null){
				if (SportUtils.isSportsMode())
					item.setItemType(7);
				else{
					if("1".equals(type))
						item.setItemType(4);
					else if("1".equals(item.getArticletype()))
						item.setItemType(5);
					else
						item.setItemType(6);
				}
			}
		}
			
		return item;
	}

	@Override
	public int getItemCount() {
		return (newslist == null) ? 0 : newslist.length;
	}

	@Override
	public boolean hasGroupView() {
		return true;
	}

	@Override
	public String getGroupTitle() {
		return section;
	}

	@Override
	public int getGroupType() {
		return 1;
	}
}
