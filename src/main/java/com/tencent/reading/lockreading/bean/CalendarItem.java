/*
 * Lunar-calendar entry holding the good-for (yi) and avoid (ji) texts per its field comments,
 * carried as Parcelable or Serializable, with helpers that cut each list down for display.
 */
package com.tencent.reading.lockreading.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 对应 calendar 节点的 entity 类
 */
public class CalendarItem implements Parcelable, Serializable {
    private static final long serialVersionUID = 5413346317724738756L;
    public String title;    //农历
    public String yi;       //宜
    public String ji;       //忌

    /**
     * Reads the fields in the same order writeToParcel writes them (title, yi, ji), so changing
     * one order without the other scrambles the fields.
     */
    protected CalendarItem(Parcel in) {
        this.title = in.readString();
        this.yi = in.readString();
        this.ji = in.readString();
    }

    public CalendarItem(){

    }

    /**
     * 宜 最多显示5个， 从yi字段截取
     */
    public String getFiltedYi() {
        // A null or empty yi yields an empty string.
        if (StringUtils.isEmpty(yi)){
            return "";
        }

        String temp = yi.trim();
        // Splits on single spaces, so consecutive spaces give empty tokens, which pass the length
        // test below and count toward the five.
        String[] yi_orig_string_arr = temp.split(" ");
        ArrayList<String> yi_filted_arr_list = new ArrayList<>();
        for (int i = 0; i < yi_orig_string_arr.length; i++) {
            if (yi_filted_arr_list.size() >= 5) {
                break;
            }

            // Only tokens shorter than 3 chars are kept, each followed by two spaces. Example: "嫁娶
            // 祭祀 动土安门 出行" gives "嫁娶  祭祀  出行", because the long token is skipped and not counted.
            if (yi_orig_string_arr[i].toCharArray().length < 3) {
                yi_filted_arr_list.add(yi_orig_string_arr[i] + "  ");
            }
        }

        StringBuilder sb = new StringBuilder();
        for (String s : yi_filted_arr_list) {
            sb.append(s);
        }

        // trim drops the spacing after the last kept token.
        return sb.toString().trim();
    }

    /**
     * 忌 最多显示5个， 从ji字段截取
     */
    public String getFiltedJi() {
        // Same rules as getFiltedYi, applied to ji: at most five tokens under 3 chars, joined by
        // two spaces.
        if (StringUtils.isEmpty(ji)){
            return "";
        }
        
        String temp = ji.trim();
        String[] ji_orig_string_arr = temp.split(" ");
        ArrayList<String> ji_filted_arr_list = new ArrayList<>();
        for (int i = 0; i < ji_orig_string_arr.length; i++) {
            if (ji_filted_arr_list.size() >= 5) {
                break;
            }

            if (ji_orig_string_arr[i].toCharArray().length < 3) {
                ji_filted_arr_list.add(ji_orig_string_arr[i] + "  ");
            }
        }

        StringBuilder sb = new StringBuilder();
        for (String s : ji_filted_arr_list) {
            sb.append(s);
        }

        return sb.toString().trim();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.yi);
        dest.writeString(this.ji);
    }

    public static final Creator<CalendarItem> CREATOR = new Creator<CalendarItem>() {
        @Override
        public CalendarItem createFromParcel(Parcel source) {
            return new CalendarItem(source);
        }

        @Override
        public CalendarItem[] newArray(int size) {
            return new CalendarItem[size];
        }
    };

    @Override
    public String toString(){
        // Shows the raw, unfiltered yi and ji, separated by the platform line separator.
        StringBuilder sb = new StringBuilder();
        sb.append("农历日期：" + this.title);
        sb.append(System.getProperty("line.separator"));
        sb.append("宜(Raw)：" + this.yi);
        sb.append(System.getProperty("line.separator"));
        sb.append("忌(Raw)：" + this.ji);

        return sb.toString();
    }
}
