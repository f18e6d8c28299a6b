/*
 * Carries a recommendation-interest block made of a title and a list of keywords. It can travel
 * through a Parcel, with the title written before the keyword array, or through Java
 * serialization. toString renders both fields.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class Recominfo implements Parcelable, Serializable {

    public static final Creator<Recominfo> CREATOR = new Creator<Recominfo>() {
        public Recominfo readRecominfo(Parcel source) {
            return new Recominfo(source);
        }

        public Recominfo[] newRecominfoArray(int size) {
            return new Recominfo[size];
        }

        public Recominfo createFromParcel(Parcel source) {
            return readRecominfo(source);
        }

        public Recominfo[] newArray(int size) {
            return newRecominfoArray(size);
        }
    };
    private static final long serialVersionUID = 542196393363194174L;
    public String interesttitle;//标题
    public String[] interestwords;//兴趣关键词

    public Recominfo() {
    }

    /**
     * createStringArray returns null when writeStringArray was given a null array, so
     * interestwords may still be null after unparcelling.
     */
    public Recominfo(Parcel in) {
        interesttitle = in.readString();
        interestwords = in.createStringArray();
    }

    public String getInteresttitle() {
        return interesttitle;
    }

    public void setInteresttitle(String interesttitle) {
        this.interesttitle = interesttitle;
    }

    /**
     * Returns the stored array itself, possibly null, so changes made through it also change this
     * object.
     */
    public String[] getInterestwords() {
        return interestwords;
    }

    public void setInterestwords(String[] interestwords) {
        this.interestwords = interestwords;
    }

    @Override
    public String toString() {
        // Arrays.toString prints 'null' for a missing keyword array, so unset fields do not make
        // this throw.
        return "Recominfo{" +
                "interesttitle='" + interesttitle + '\'' +
                ", interestwords=" + Arrays.toString(interestwords) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(interesttitle);
        dest.writeStringArray(interestwords);
    }
}
