/*
 * Holds the left and right numbers and types of a score, together with a match id and a
 * competition id. The number getters use StringUtils.nullToDefault, while the type and id getters
 * use nullToEmpty, so a missing number and a missing type can come back as different values.
 * updating and supported have no getters.
 */
package com.tencent.reading.model.pojo.pins;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class PinsScoreData implements Serializable{

	private static final long serialVersionUID = -5702310809553815596L;

	public String updating;
	
	public String leftnum;
	public String getLeftnum() {
		return StringUtils.nullToDefault(this.leftnum);
	}
	
	public String lefttype;
	public String getLefttype() {
		return StringUtils.nullToEmpty(this.lefttype);
	}

	
	public String matchId;
	public String getMatchId() {
		return StringUtils.nullToEmpty(this.matchId);
	}

	public String rightnum;
	public String getRightnum() {
		return StringUtils.nullToDefault(this.rightnum);
	}

	public String righttype;
	public String getRighttype() {
		return StringUtils.nullToEmpty(this.righttype);
	}

	public String competitionId;
	public String getCompetitionId() {
		return StringUtils.nullToEmpty(this.competitionId);
	}
	public String supported;
	
}
