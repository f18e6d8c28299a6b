/*
 * Holds one match's display data as thirteen strings: competition and match ids and names, an
 * updating stamp, left and right fields for head, goal and name, a period and a start time. Every
 * getter passes its field through StringUtils2.nullToEmpty, and every setter stores its argument
 * unchanged. So the raw fields can hold null while callers see the helper's result.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class PinsMatchData implements Serializable {

    private static final long serialVersionUID = -931651760420526728L;
    /** 联赛ID */
    private String competitionId;
    /** 联赛名称 */
    private String from;
    /** 比赛ID */
    private String matchId;
    /** 比赛名称 */
    private String matchName;
    /** 刷新时间 */
    private String updating;
    /**
     * lefthead and righthead form a left/right pair like the goal and name fields below. Keeping
     * each pair in step is up to whoever fills the object.
     */
    private String lefthead;
    private String righthead;
    /** left比分 */
    private String leftgoal;
    /** right比分 */
    private String rightgoal;
    /** left */
    private String leftname;
    /** right */
    private String rightname;
    /** 比赛状态 */
    private String period;
    /** 比赛开赛时间 */
    private String time;

    public String getCompetitionId() {
        return StringUtils2.nullToEmpty(competitionId);
    }

    public String getFrom() {
        return StringUtils2.nullToEmpty(from);
    }

    /**
     * Goals are strings, so this class does no numeric check or parsing on them.
     */
    public String getLeftgoal() {
        return StringUtils2.nullToEmpty(leftgoal);
    }

    public String getLefthead() {
        return StringUtils2.nullToEmpty(lefthead);
    }

    public String getLeftname() {
        return StringUtils2.nullToEmpty(leftname);
    }

    public String getMatchId() {
        return StringUtils2.nullToEmpty(matchId);
    }

    public String getMatchName() {
        return StringUtils2.nullToEmpty(matchName);
    }

    /**
     * period is kept as a raw string; this class defines no set of allowed states.
     */
    public String getPeriod() {
        return StringUtils2.nullToEmpty(period);
    }

    public String getRightgoal() {
        return StringUtils2.nullToEmpty(rightgoal);
    }

    public String getRighthead() {
        return StringUtils2.nullToEmpty(righthead);
    }

    public String getRightname() {
        return StringUtils2.nullToEmpty(rightname);
    }

    /**
     * time is the match start time, separate from updating, which holds the refresh stamp; both
     * are returned as strings with no parsing.
     */
    public String getTime() {
        return StringUtils2.nullToEmpty(time);
    }

    public String getUpdating() {
        return StringUtils2.nullToEmpty(updating);
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setLeftgoal(String leftgoal) {
        this.leftgoal = leftgoal;
    }

    public void setLefthead(String lefthead) {
        this.lefthead = lefthead;
    }

    public void setLeftname(String leftname) {
        this.leftname = leftname;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setRightgoal(String rightgoal) {
        this.rightgoal = rightgoal;
    }

    public void setRighthead(String righthead) {
        this.righthead = righthead;
    }

    public void setRightname(String rightname) {
        this.rightname = rightname;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUpdating(String updating) {
        this.updating = updating;
    }

}
