/*
 * Holds one match's display data (team names, scores, logos, time, status, period, header image,
 * competition name), all as strings, so it can travel between Android components through a Parcel
 * or be written with Java serialization. The constructor that takes a Parcel and writeToParcel
 * must use the same field order, because a Parcel stores values only by position. Most getters
 * turn a null field into an empty string, and isValid is the check for whether a match has both
 * team names.
 */
package com.tencent.reading.model.pojo.rose;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 球赛信息
 */
public class RoseRaceInfo implements Parcelable, Serializable {
    /**
     * Changing this value makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -771742645317719263L;
    /**
     * The framework finds this field by its name, CREATOR, when it rebuilds the object from a
     * Parcel; the raw Creator type returns Object, but the helper methods below always build
     * RoseRaceInfo values.
     */
    public static final Parcelable.Creator<RoseRaceInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            // Delegates to the protected Parcel constructor, which consumes the strings in write
            // order.
            return createRaceInfo(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            // Parcel calls this to size typed arrays when unmarshalling; the array holds nulls
            // until filled.
            return createRaceInfoArray(i);
        }

        public RoseRaceInfo createRaceInfo(Parcel in) {
            return new RoseRaceInfo(in);
        }

        public RoseRaceInfo[] createRaceInfoArray(int size) {
            return new RoseRaceInfo[size];
        }
    };
    public String atlogo;        //    客队logo
    public String atnick;        //    客队名
    public String atscore;    //    客队得分
    public String competition_name;    //    赛事名
    public String head_img;        //    头图路径
    public String htlogo;        //    主队logo
    public String htnick;        //    主队名
    public String htscore;    //    主队得分
    public String matchtime;    //    比赛时间
    public String quarter;        //    第几节
    public String score_update_time;    //    比分更新时间
    public String status;        //    比赛状态



    public RoseRaceInfo() {
    }

    /**
     * Reads the twelve strings in exactly the order writeToParcel writes them; reordering either
     * side shifts values, e.g. htnick would receive atnick's string, so any added field must go at
     * the same position in both.
     */
    protected RoseRaceInfo(Parcel parcel) {
        this.htnick = parcel.readString();
        this.atnick = parcel.readString();
        this.htscore = parcel.readString();
        this.atscore = parcel.readString();
        this.htlogo = parcel.readString();
        this.atlogo = parcel.readString();
        this.matchtime = parcel.readString();
        this.status = parcel.readString();
        this.head_img = parcel.readString();
        this.quarter = parcel.readString();
        this.score_update_time = parcel.readString();
        this.competition_name = parcel.readString();
    }

    /**
     * 数据是否合法：主队名和客队名都不能为空
     */
    public static boolean isValid(RoseRaceInfo raceInfo) {
        // A null object, or either team name being null or "" (TextUtils.isEmpty treats both
        // alike), gives false; e.g. htnick "A" with atnick "" is invalid, while scores, logos and
        // status are not checked.
        return (raceInfo != null && !TextUtils.isEmpty(raceInfo.htnick) && !TextUtils.isEmpty(raceInfo.atnick));
    }

    @Override
    public int describeContents() {
        // Zero declares that the parceled contents hold no file descriptors.
        return 0;
    }

    /**
     * @return the atlogo
     */
    public String getAtlogo() {
        // Passing the field through nullToEmpty lets callers use the result without a null check;
        // the getters below follow the same pattern.
        return StringUtils2.nullToEmpty(atlogo);
    }

    /**
     * @return the atnick
     */
    public String getAtnick() {
        return StringUtils2.nullToEmpty(atnick);
    }

    /**
     * @return the atscore
     */
    public String getAtscore() {
        return StringUtils2.nullToEmpty(atscore);
    }

    public String getCompetition_name() {
        return StringUtils2.nullToEmpty(competition_name);
    }

    /**
     * @return the head_img
     */
    public String getHead_img() {
        return StringUtils2.nullToEmpty(head_img);
    }

    /**
     * @return the htlogo
     */
    public String getHtlogo() {
        return StringUtils2.nullToEmpty(htlogo);
    }

    /**
     * @return the htnick
     */
    public String getHtnick() {
        return StringUtils2.nullToEmpty(htnick);
    }

    /**
     * @return the htscore
     */
    public String getHtscore() {
        return StringUtils2.nullToEmpty(htscore);
    }

    /**
     * @return the matchtime
     */
    public String getMatchtime() {
        return StringUtils2.nullToEmpty(matchtime);
    }

    /**
     * @return the quarter
     */
    public String getQuarter() {
        return StringUtils2.nullToEmpty(quarter);
    }

    public String getScore_update_time() {
        // Returns the field as stored, so this result can be null, unlike the getters around it.
        return score_update_time;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return StringUtils2.nullToEmpty(status);
    }

    /**
     * @param aLogo the atlogo to set
     */
    public void setAtlogo(String aLogo) {
        // Setters store the argument as given, null included; only the getters that use
        // nullToEmpty hide a null.
        this.atlogo = aLogo;
    }

    /**
     * @param aNick the atnick to set
     */
    public void setAtnick(String aNick) {
        this.atnick = aNick;
    }

    /**
     * @param aScore the atscore to set
     */
    public void setAtscore(String aScore) {
        this.atscore = aScore;
    }

    public void setCompetition_name(String competition_name) {
        this.competition_name = competition_name;
    }

    /**
     * @param head_img the head_img to set
     */
    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    /**
     * @param hLogo the htlogo to set
     */
    public void setHtlogo(String hLogo) {
        this.htlogo = hLogo;
    }

    /**
     * @param hNick the htnick to set
     */
    public void setHtnick(String hNick) {
        this.htnick = hNick;
    }

    /**
     * @param hScore the htscore to set
     */
    public void setHtscore(String hScore) {
        this.htscore = hScore;
    }

    /**
     * @param matchTime the matchtime to set
     */
    public void setMatchtime(String matchTime) {
        this.matchtime = matchTime;
    }

    /**
     * @param quarter the quarter to set
     */
    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }

    public void setScore_update_time(String score_update_time) {
        this.score_update_time = score_update_time;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Write order must stay in step with the Parcel constructor, field for field.
        dest.writeString(this.htnick);
        dest.writeString(this.atnick);
        dest.writeString(this.htscore);
        dest.writeString(this.atscore);
        dest.writeString(this.htlogo);
        dest.writeString(this.atlogo);
        dest.writeString(this.matchtime);
        dest.writeString(this.status);
        dest.writeString(this.head_img);
        dest.writeString(this.quarter);
        // These two are written last; a new field appended here must also be read last in the
        // constructor.
        dest.writeString(this.score_update_time);
        dest.writeString(this.competition_name);
    }
}
