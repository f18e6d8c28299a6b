/*
 * Stores match data for a live session as nine plain string fields: ht- and at-prefixed nick,
 * score and logo, plus match time, status and a header image. Each getter passes its field through
 * nullToEmpty, and the class has no logic beyond that.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * RoseLiveMsg.getRaceInfo and RoseNewMsgInfo.getRaceInfo create this with the no-argument
 * constructor when no race info is stored. Every field can therefore be null, and callers go
 * through the getters.
 */
public class RoseRaceInfo implements Serializable {
    private static final long serialVersionUID = -771742645317719263L;
    private String atlogo;
    private String atnick;
    private String atscore;
    private String head_img;
    private String htlogo;
    private String htnick;
    private String htscore;
    private String matchtime;
    private String status;

    public String getHtnick() {
        return StringUtils2.nullToEmpty(this.htnick);
    }

    public void setHtnick(String htnick) {
        this.htnick = htnick;
    }

    public String getAtnick() {
        return StringUtils2.nullToEmpty(this.atnick);
    }

    public void setAtnick(String atnick) {
        this.atnick = atnick;
    }

    public String getHtscore() {
        // Scores are kept and returned as text, so comparing or summing them needs an explicit
        // conversion by the caller.
        return StringUtils2.nullToEmpty(this.htscore);
    }

    public void setHtscore(String htscore) {
        this.htscore = htscore;
    }

    public String getAtscore() {
        return StringUtils2.nullToEmpty(this.atscore);
    }

    public void setAtscore(String atscore) {
        this.atscore = atscore;
    }

    public String getHtlogo() {
        return StringUtils2.nullToEmpty(this.htlogo);
    }

    public void setHtlogo(String htlogo) {
        this.htlogo = htlogo;
    }

    public String getAtlogo() {
        return StringUtils2.nullToEmpty(this.atlogo);
    }

    public void setAtlogo(String atlogo) {
        this.atlogo = atlogo;
    }

    public String getMatchtime() {
        return StringUtils2.nullToEmpty(this.matchtime);
    }

    public void setMatchtime(String matchtime) {
        this.matchtime = matchtime;
    }

    public String getStatus() {
        return StringUtils2.nullToEmpty(this.status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHead_img() {
        return StringUtils2.nullToEmpty(this.head_img);
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
