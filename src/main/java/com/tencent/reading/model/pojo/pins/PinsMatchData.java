/*
 * Describes a match between two sides: a goal, a head and a name for the left side and for the
 * right side, plus period, time and matchName. Getters pass their fields through
 * StringUtils.nullToEmpty. updating, matchId, competitionId and from have no accessors and can
 * only be used through the public fields.
 */
package com.tencent.reading.model.pojo.pins;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class PinsMatchData implements Serializable{

	private static final long serialVersionUID = -931651760420526728L;

	public String updating;

	/**
	 * Goal values are strings, so compare them as numbers only after parsing them, because text
	 * order puts "10" before "9".
	 */
	public String leftgoal;
	public String getLeftgoal(){
		return StringUtils.nullToEmpty(leftgoal);
	}
	public void setLeftgoal(String leftgoal) {
		this.leftgoal = leftgoal;
	}
	
	public String lefthead;
	public String getLefthead(){
		return StringUtils.nullToEmpty(lefthead);
	}
	public void setLefthead(String lefthead) {
		this.lefthead = lefthead;
	}
	
	public String leftname;
	public String getLeftname(){
		return StringUtils.nullToEmpty(leftname);
	}
	public void setLeftname(String leftname) {
		this.leftname = leftname;
	}
	
	public String rightgoal;
	public String getRightgoal(){
		return StringUtils.nullToEmpty(rightgoal);
	}
	public void setRightgoal(String rightgoal) {
		this.rightgoal = rightgoal;
	}
	
	public String righthead;
	public String getRighthead(){
		return StringUtils.nullToEmpty(righthead);
	}
	public void setRighthead(String righthead) {
		this.righthead = righthead;
	}
	
	public String rightname;
	public String getRightname(){
		return StringUtils.nullToEmpty(rightname);
	}
	public void setRightname(String rightname) {
		this.rightname = rightname;
	}
	
	/**
	 * matchName has a getter but no setter, so the only way to set it is through the public field.
	 */
	public String matchName;//对阵场次名称
	public String getMatchName() {
		return StringUtils.nullToEmpty(matchName);
	}
	
	public String period;
	public String getPeriod(){
		return StringUtils.nullToEmpty(period);
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	
	public String time;
	public String getTime(){
		return StringUtils.nullToEmpty(time);
	}
	
	public String matchId;
	public String competitionId;

	public String from;
}
