/*
 * Holds one QQ Music track shown in a small card and exposes it to the audio player through
 * INewsAudioPlayModel. The raw data string is split on '|' into datas, and the song id, name,
 * singer and duration are read from fixed positions among those segments. Only data, albumpic and
 * murl travel through a Parcel, in that order. The transient fields (play state, URL readiness,
 * key, image source and cached segments) are also left out of Java serialization, so they start
 * unset on any copy.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.player.INewsAudioPlayModel;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 小card中qq音乐的相关参数
 */
public class QQMusic implements Parcelable, INewsAudioPlayModel, Serializable {
    private static final long serialVersionUID = 9129596681563811186L;

    // data数据中“|”之间的分段,包含相关信息
    public transient String[] datas;

    //专辑图片
    public String albumpic;
    public String data;
    public String murl;
    public transient String imgSrc;
    public transient String key;
    public transient String playState;

    public transient boolean isUrlReady;

    /**
     * Parcel calls createFromParcel and newArray, which hand off to the helper methods that run
     * the Parcel constructor or allocate the array.
     */
    public static final Creator<QQMusic> CREATOR = new Creator<QQMusic>() {
        public QQMusic readQQMusic(Parcel source) {
            return new QQMusic(source);
        }

        public QQMusic[] newQQMusicArray(int size) {
            return new QQMusic[size];
        }

        public QQMusic createFromParcel(Parcel source) {
            return readQQMusic(source);
        }

        public QQMusic[] newArray(int size) {
            return newQQMusicArray(size);
        }
    };

    @Override
    public String getPlayState() {
        return StringUtils2.nullToZero(playState);
    }

    @Override
    public void setPlayState(String playState) {
        this.playState = playState;
    }

    public String getAlbumpic() {
        return StringUtils2.nullToEmpty(albumpic);
    }

    public void setAlbumpic(String albumpic) {
        this.albumpic = albumpic;
    }

    public String getData() {
        return StringUtils2.nullToEmpty(data);
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMurl() {
        return StringUtils2.nullToEmpty(murl);
    }

    public void setMurl(String murl) {
        this.murl = murl;
    }

    public QQMusic() {
    }

    /**
     * Reads in the same order writeToParcel writes: data, albumpic, murl. A Parcel carries values
     * by position, so changing one side without the other mixes up the values.
     */
    public QQMusic(Parcel in) {
        data = in.readString();
        albumpic = in.readString();
        murl = in.readString();
    }

    @Override
    public boolean isUrlReady() {
        return isUrlReady;
    }

    @Override
    public void setUrlReady(boolean isUrlReady) {
        this.isUrlReady = isUrlReady;
    }

    /**
     * Splits data on a literal '|' and keeps the result in datas, so later calls reuse it. Null or
     * empty data leaves datas null and returns null. Example: '42|Song|x|Singer' gives four
     * segments. String.split drops trailing empty segments, so 'a|b||' yields only two.
     */
    private String[] getDatas() {
        if (datas != null && datas.length > 0) {
            return datas;
        }

        if (!StringUtils2.isEmpty(data)) {
            datas = data.split("\\|");
            if (datas != null && datas.length > 0) {
                return datas;
            }
        }
        datas = null;
        return null;
    }

    public String getDuration() {
        String[] datas = getDatas();
        return StringUtils2.nullToEmpty(datas != null && datas.length >= 8 ? datas[7] : "");
    }

    /**
     * With fewer than eight segments or non-numeric text, Integer.valueOf throws. The stack trace
     * is printed and 0 is formatted instead.
     */
    public String getShowDuration() {
        int duration = 0;
        try {
            duration = Integer.valueOf(getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringUtils2.formatDuration(duration);
    }

    public String getSingerName() {
        String[] datas = getDatas();
        return StringUtils2.nullToEmpty(datas != null && datas.length >= 4 ? datas[3] : "");
    }

    public String getSongName() {
        String[] datas = getDatas();
        return StringUtils2.nullToEmpty(datas != null && datas.length >= 2 ? datas[1] : "");
    }

    /**
     * Returns the first segment, but only when at least four segments exist. For
     * '42|Song|x|Singer' it gives '42'; for '42|Song' it gives an empty string.
     */
    public String getSongId() {
        String[] datas = getDatas();
        return StringUtils2.nullToEmpty(datas != null && datas.length >= 4 ? datas[0] : "");
    }

    /**
     * With hasPrefix, the key field is put in front of the song id. For example, key 'k' and id
     * '42' give 'k42'.
     */
    @Override
    public String getId(boolean hasPrefix) {
        String primaryId = getSongId();
        if (hasPrefix) {
            return key + StringUtils2.nullToEmpty(primaryId);
        }
        return StringUtils2.nullToEmpty(primaryId);
    }


    public String getFullId() {
        return getId(true);
    }

    @Override
    public void setPlayurl(String playurl) {
        this.murl = playurl;
    }

    @Override
    public String getPlayurl() {
        return StringUtils2.nullToEmpty(murl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
        dest.writeString(albumpic);
        dest.writeString(murl);
    }
}
