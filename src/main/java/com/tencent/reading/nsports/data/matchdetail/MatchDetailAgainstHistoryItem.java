/*
 * Holds one past head-to-head match between two teams as a row in the sport expandable list. It is
 * filled through its setters, reports itself to the list as item type 10 and as not selectable,
 * and can be serialized. Every value, scores included, is kept as a String exactly as set, with no
 * parsing or checks.
 */
package com.tencent.reading.nsports.data.matchdetail;

import com.tencent.reading.nsports.data.base.SportChildItem;

import java.io.Serializable;

/**
 * @description 历史交锋数据类
 */
public class MatchDetailAgainstHistoryItem implements SportChildItem, Serializable{
	
	/**
	 * Fixed serialization id; if it changes, standard Java deserialization rejects instances
	 * written with the old value.
	 */
	private static final long serialVersionUID = 3180695015791494227L;
	
		// //////////////////////自定义属性///////////////////////////	
		private String matchId; // 比赛id
		private String competitionId; // 杯赛id
		private String competitionName; // 杯赛名称
		private String homeId; // 主队id
		/**
		 * Goals are stored as text, so a score of 2 is held as "2" and any arithmetic needs the
		 * caller to parse it.
		 */
		private String homeGoal; // 主队进球数
		private String awayId; // 客队id
		private String awayGoal; // 客队进球数
		private String startTime; // 开赛日期
		
		private String channel; // 该场比赛动态对应的新闻频道id
		private String roundType; // 轮次
		private String roundNumber;
		private String roundName;
		
		@Override
		public boolean isSelectable() {
			// Reports the row as not selectable, unlike MatchDetailNewsItem, which returns true.
			return false;
		}
		
		@Override
		public int getItemType() {
			// Constant type code 10, distinct from the codes 4, 5, 6 and 7 that
			// MatchDetailNewsGroup gives to news rows, so a list keyed on this value can tell the
			// two kinds apart.
			return 10;
		}	
		
		public String getMatchId() {
			return matchId;
		}
		public void setMatchId(String matchId) {
			this.matchId = matchId;
		}
		
		public String getCompetitionId() {
			return competitionId;
		}
		public void setCompetitionId(String competitionId) {
			this.competitionId = competitionId;
		}

		public String getCompetitionName() {
			return competitionName;
		}

		public void setCompetitionName(String competitionName) {
			this.competitionName = competitionName;
		}

		public String getHomeId() {
			return homeId;
		}
		public void setHomeId(String homeId) {
			this.homeId = homeId;
		}
		public String getHomeGoal() {
			return homeGoal;
		}
		public void setHomeGoal(String homeGoal) {
			this.homeGoal = homeGoal;
		}
		public String getAwayId() {
			return awayId;
		}
		public void setAwayId(String awayId) {
			this.awayId = awayId;
		}
		public String getAwayGoal() {
			return awayGoal;
		}
		public void setAwayGoal(String awayGoal) {
			this.awayGoal = awayGoal;
		}
	
		public String getStartTime() {
			return startTime;
		}
	
		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}
		
	
		public String getChannel() {
			return channel;
		}

		public void setChannel(String channel) {
			this.channel = channel;
		}
		
		
	
		public String getRoundType() {
			return roundType;
		}

		public void setRoundType(String roundType) {
			this.roundType = roundType;
		}

		public String getRoundNumber() {
			return roundNumber;
		}

		public void setRoundNumber(String roundNumber) {
			this.roundNumber = roundNumber;
		}

		public String getRoundName() {
			return roundName;
		}

		public void setRoundName(String roundName) {
			this.roundName = roundName;
		}

		@Override
		public String toString() {
			// Prints every field in declaration order, and null fields appear as "null".
			return "MatchDetailAgainstHistoryItem [matchId=" + matchId
					+ ", competitionId=" + competitionId + ", competitionName="
					+ competitionName + ", homeId=" + homeId + ", homeGoal="
					+ homeGoal + ", awayId=" + awayId + ", awayGoal="
					+ awayGoal + ", startTime=" + startTime + ", channel="
					+ channel + ", roundType=" + roundType + ", roundNumber="
					+ roundNumber + ", roundName=" + roundName + "]";
		}

	
}
