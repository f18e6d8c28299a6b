/*
 * A Scene that also carries the user's search keyword, which the popup manager matches against a
 * popup's search_words. It is parcelled by writing the base Scene fields first and then the
 * keyword.
 */
package com.tencent.reading.module.fullscreensurprise;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchScene extends Scene {
    /** 加序列号 */
    private static final long serialVersionUID = -1818987054839086867L;

    /** 场景类型标识 */
    public static class SearchSceneType {
        public static int ACTION_HOME = 1;
        public static int ACTION_DETAIL = 2;
        /** 搜索 */
        public static int ACTION_SEARCH = 3;
        public static int ACTION_OTHER = 4;
    }

    /** 搜索关键字 */
    public String searchWord;

    public SearchScene() {
    }

    public SearchScene(String searchWord) {
        // Search type 3 has the same value as SceneAction.ACTION_SEARCH, so popups listing action
        // 3 go through keyword matching.
        super(SearchSceneType.ACTION_SEARCH);
        this.searchWord = searchWord;
    }

    protected SearchScene(Parcel in) {
        super(in);
        // Must read the fields in the same order writeToParcel writes them, base fields first and
        // then the keyword.
        this.searchWord = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.searchWord);
    }


    /**
     * Lets Android rebuild SearchScene objects, keyword included, from a Parcel.
     */
    public static final Parcelable.Creator<SearchScene> CREATOR = new Parcelable.Creator<SearchScene>() {
        @Override
        public SearchScene createFromParcel(Parcel source) {
            return new SearchScene(source);
        }

        @Override
        public SearchScene[] newArray(int size) {
            return new SearchScene[size];
        }
    };
}
