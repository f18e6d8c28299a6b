/*
 * Carries three strings (icon, score, step), parcels them in that order and returns each one
 * through StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseDataSports implements Parcelable,Serializable {
    private static final long serialVersionUID = -5835607742618059296L;

    private String icon;
    private String score;
    private String step;
    
    /**
     * Android looks up this static CREATOR when rebuilding the object from a Parcel.
     */
    public static final Parcelable.Creator<RoseDataSports> CREATOR = new RoseDataSportsCreator();
    
    public RoseDataSports() {
    }

    /**
     * Reads icon, score and step in the same order writeToParcel writes them, so the two sides
     * must change together.
     */
    public RoseDataSports(Parcel in) {
        icon = in.readString();
        score = in.readString();
        step = in.readString();
    }

    public String getIcon() {
        return StringUtils2.nullToEmpty(icon);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getScore() {
        return StringUtils2.nullToEmpty(score);
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStep() {
        return StringUtils2.nullToEmpty(step);
    }

    public void setStep(String step) {
        this.step = step;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(score);
        dest.writeString(step);
    }

}
