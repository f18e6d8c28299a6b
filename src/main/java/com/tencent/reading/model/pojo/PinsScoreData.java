/*
 * Score details for one match: competition and match ids, each side's number and type, and support
 * and updating values, all held as strings. The two number getters normalise through
 * StringUtils2.nullToZero, while every other getter uses nullToEmpty, so score fields and text
 * fields are normalised by different helpers. Setters store their argument unchanged, so a null
 * stored here is only normalised when read.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class PinsScoreData implements Serializable {
    private static final long serialVersionUID = -5702310809553815596L;

    private String competitionId;
    private String leftnum;
    private String lefttype;
    private String matchId;
    private String rightnum;
    private String righttype;
    private String supported;
    private String updating;

    public PinsScoreData() {
    }

    public String getCompetitionId() {
        return StringUtils2.nullToEmpty(this.competitionId);
    }

    /**
     * Uses nullToZero rather than nullToEmpty, the same as getRightnum, so both sides of a score
     * are normalised by the same helper.
     */
    public String getLeftnum() {
        return StringUtils2.nullToZero(this.leftnum);
    }

    public String getLefttype() {
        return StringUtils2.nullToEmpty(this.lefttype);
    }

    public String getMatchId() {
        return StringUtils2.nullToEmpty(this.matchId);
    }

    /**
     * Keep this in step with getLeftnum; changing only one side's helper would normalise the two
     * halves of a score differently.
     */
    public String getRightnum() {
        return StringUtils2.nullToZero(this.rightnum);
    }

    public String getRighttype() {
        return StringUtils2.nullToEmpty(this.righttype);
    }

    public String getSupported() {
        return StringUtils2.nullToEmpty(this.supported);
    }

    public String getUpdating() {
        return StringUtils2.nullToEmpty(this.updating);
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public void setLeftnum(String leftnum) {
        this.leftnum = leftnum;
    }

    public void setLefttype(String lefttype) {
        this.lefttype = lefttype;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setRightnum(String rightnum) {
        this.rightnum = rightnum;
    }

    public void setRighttype(String righttype) {
        this.righttype = righttype;
    }

    public void setSupported(String supported) {
        this.supported = supported;
    }

    public void setUpdating(String updating) {
        this.updating = updating;
    }
}
