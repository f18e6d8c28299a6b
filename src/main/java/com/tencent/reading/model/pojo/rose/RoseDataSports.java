/*
 * Carries four display strings for a sports entry (icon, score, step and team name) across a
 * Parcel or Java serialization. The Parcel constructor reads them in the order writeToParcel
 * writes them. The getters pass each value through StringUtils2.nullToEmpty, while the setters
 * store values unchanged.
 */
package com.tencent.reading.model.pojo.rose;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseDataSports implements Parcelable, Serializable {


    /**
     * Java serialization checks this value on read, so changing it breaks loading of copies stored
     * earlier.
     */
    private static final long serialVersionUID = -5835607742618059296L;
    public String icon;
    public String score;
    public String step;
    public String teamName;

    public RoseDataSports() {
    }

    /**
     * Parcel fields have no names, so the order icon, score, step, teamName must match
     * writeToParcel exactly.
     */
    public RoseDataSports(Parcel in) {
        icon = in.readString();
        score = in.readString();
        step = in.readString();
        teamName = in.readString();
    }

    /**
     * The framework looks up this static field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<RoseDataSports> CREATOR = new Creator<RoseDataSports>() {
        @Override
        public RoseDataSports createFromParcel(Parcel in) {
            return new RoseDataSports(in);
        }

        @Override
        public RoseDataSports[] newArray(int size) {
            return new RoseDataSports[size];
        }
    };

    public String getIcon() {
        return StringUtils2.nullToEmpty(icon);
    }

    public String getScore() {
        return StringUtils2.nullToEmpty(score);
    }

    public String getStep() {
        return StringUtils2.nullToEmpty(step);
    }

    public String getTeamName() {
        return StringUtils2.nullToEmpty(teamName);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(score);
        dest.writeString(step);
        dest.writeString(teamName);
    }
}
