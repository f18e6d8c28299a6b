/*
 * Fortune scores (average, money, work, love) with a description and a name, carried as Parcelable
 * or Serializable, with a multi-line text form.
 */
package com.tencent.reading.lockreading.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.log.Logger;

import java.io.Serializable;

/**
 * 封装运势信息
 */
public class FortuneItem implements Parcelable, Serializable {
    private static final long serialVersionUID = -1926514941487736486L;

    /**
     * This is an instance field that is neither static nor transient, so Java serialization
     * includes it while the parcel does not.
     */
    private String LOG_TAG = "|---lockerlog---FortuneItem";

    public float ave;       //平均运势
    public float money;     //财运
    public float work;      //工作
    public float love;      //爱情
    /**
     * des and name start empty, but a parcel can restore null if null was written.
     */
    public String des = "";     //运势介绍
    public String name = "";    //运势名称

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes four floats and then two strings, and the Parcel constructor must read them back
        // in exactly this order.
        dest.writeFloat(this.ave);
        dest.writeFloat(this.money);
        dest.writeFloat(this.work);
        dest.writeFloat(this.love);
        dest.writeString(this.des);
        dest.writeString(this.name);
    }

    public FortuneItem() {
    }

    protected FortuneItem(Parcel in) {
        this.ave = in.readFloat();
        this.money = in.readFloat();
        this.work = in.readFloat();
        this.love = in.readFloat();
        this.des = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<FortuneItem> CREATOR = new Parcelable.Creator<FortuneItem>() {
        @Override
        public FortuneItem createFromParcel(Parcel source) {
            return new FortuneItem(source);
        }

        @Override
        public FortuneItem[] newArray(int size) {
            return new FortuneItem[size];
        }
    };

    @Override
    public String toString() {
        // result stays empty if the builder block throws ClassCastException, which is logged along
        // with its stack trace.
        String result = "";
        try {
            // Each field appears as name:value on its own line, for example ave:3.5 then
            // money:4.0, and the last line, name, has no trailing newline.
            StringBuilder sb = new StringBuilder();
            sb.append("ave:");
            sb.append(String.valueOf(this.ave));
            sb.append("\n");

            sb.append("money:");
            sb.append(String.valueOf(this.money));
            sb.append("\n");

            sb.append("work:");
            sb.append(String.valueOf(this.work));
            sb.append("\n");

            sb.append("love:");
            sb.append(String.valueOf(this.love));
            sb.append("\n");

            sb.append("des:");
            sb.append(des);
            sb.append("\n");

            sb.append("name:");
            sb.append(name);
            result = sb.toString();
        } catch (ClassCastException e) {
            Logger.e(LOG_TAG, "运势信息转换类时出错，错误信息：" + e.toString());
            e.printStackTrace();
        }

        return result;
    }
}
