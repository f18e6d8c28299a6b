/*
 * Configuration for an entry pendant, built from a JSONObject through obtain, compared by value,
 * and passed between components as a Parcelable. obtain fills fields one key at a time inside a
 * single try, so a failure stops the fill and returns the partly filled object. canShow, isEnvelop
 * and isTl_Linghongbao read the parsed enable and type codes.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.config2.ConfigModel2;

import java.io.Serializable;

import org.json.JSONObject;

public class NowQaConifg implements Parcelable, ConfigModel2, Serializable {
    private static final long serialVersionUID = 5440891881503015109L;
    public String closeImg;
    /**
     * canShow returns true only when enable is 1. isEnvelop checks for type 1 and isTl_Linghongbao
     * for type 2, and any other value makes the matching check false.
     */
    public int enable;
    public String entryImgUrl;
    public String entryUrl;
    public PendantExtraInfo extra_info;
    public int imgHeight;
    public int imgWidth;
    public int type;

    public int describeContents() {
        return 0;
    }

    public NowQaConifg() {
    }

    /**
     * Reads the seven parcelled fields in exactly the order writeToParcel writes them.
     */
    protected NowQaConifg(Parcel parcel) {
        this.enable = parcel.readInt();
        this.entryImgUrl = parcel.readString();
        this.entryUrl = parcel.readString();
        this.type = parcel.readInt();
        this.closeImg = parcel.readString();
        this.imgHeight = parcel.readInt();
        this.imgWidth = parcel.readInt();
    }

    public static NowQaConifg obtain(JSONObject jSONObject) {
        NowQaConifg nowQaConifg = new NowQaConifg();
        if (jSONObject == null) {
            return nowQaConifg;
        }
        // One try covers every key. The first failure, for example a non-numeric imgHeight, skips
        // every later key, while earlier keys keep their values.
        try {
            if (jSONObject.has("enable")) {
                nowQaConifg.enable = jSONObject.optInt("enable");
            }
            if (jSONObject.has("entryImgUrl")) {
                nowQaConifg.entryImgUrl = jSONObject.optString("entryImgUrl");
            }
            if (jSONObject.has("entryUrl")) {
                nowQaConifg.entryUrl = jSONObject.optString("entryUrl");
            }
            if (jSONObject.has("type")) {
                // getInt and getString throw when the value cannot be converted, unlike the optInt
                // and optString calls above, which fall back to defaults.
                nowQaConifg.type = jSONObject.getInt("type");
            }
            if (jSONObject.has("closeImg")) {
                nowQaConifg.closeImg = jSONObject.getString("closeImg");
            }
            if (jSONObject.has("imgHeight")) {
                // Reads the value as a string and then parses it, so both 120 and "120" give 120.
                // A value such as "12.5" throws NumberFormatException and ends the fill.
                nowQaConifg.imgHeight = Integer.valueOf(jSONObject.getString("imgHeight")).intValue();
            }
            if (jSONObject.has("imgWidth")) {
                nowQaConifg.imgWidth = Integer.valueOf(jSONObject.getString("imgWidth")).intValue();
            }
            if (jSONObject.has("extra_info")) {
                // Re-reads the nested object as a string and hands it to fastjson to build a
                // PendantExtraInfo.
                nowQaConifg.extra_info = JSON.parseObject(jSONObject.getString("extra_info"), PendantExtraInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowQaConifg;
    }

    public boolean canShow() {
        return this.enable == 1;
    }

    public boolean isEnvelop() {
        return this.type == 1;
    }

    public boolean isTl_Linghongbao() {
        return this.type == 2;
    }

    public String getEntryUrl() {
        return this.entryUrl;
    }

    public PendantExtraInfo getExtra_info() {
        return this.extra_info;
    }

    public String toString() {
        return "NowQaConifg{enable=" + this.enable + ", entryImgUrl='" + this.entryImgUrl + '\'' + ", entryUrl='" + this.entryUrl + '\'' + ", type='" + this.type + '\'' + '}';
    }

    /**
     * Equality looks only at enable, type, entryImgUrl and entryUrl, and hashCode uses the same
     * four fields. closeImg, the image sizes and extra_info take no part.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NowQaConifg nowQaConifg = (NowQaConifg) obj;
        if (this.enable != nowQaConifg.enable) {
            return false;
        }
        if (this.type != nowQaConifg.type) {
            return false;
        }
        String str = this.entryImgUrl;
        if (str == null ? nowQaConifg.entryImgUrl != null : !str.equals(nowQaConifg.entryImgUrl)) {
            return false;
        }
        String str2 = this.entryUrl;
        String str3 = nowQaConifg.entryUrl;
        if (str2 != null) {
            return str2.equals(str3);
        }
        if (str3 == null) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        String str = this.entryImgUrl;
        int i = 0;
        // Combines the four fields with the multiply-by-31 chain, counting a null string as 0. For
        // example, enable 1, both strings null and type 2 give ((31 + 0) * 31 + 0) * 31 + 2 =
        // 29793.
        int hashCode = ((this.enable * 31) + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.entryUrl;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return ((hashCode + i) * 31) + this.type;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.enable);
        parcel.writeString(this.entryImgUrl);
        parcel.writeString(this.entryUrl);
        parcel.writeInt(this.type);
        parcel.writeString(this.closeImg);
        parcel.writeInt(this.imgHeight);
        parcel.writeInt(this.imgWidth);
    }

    public static final Parcelable.Creator<NowQaConifg> CREATOR = new Parcelable.Creator<NowQaConifg>() {
        public NowQaConifg createFromParcel(Parcel parcel) {
            return new NowQaConifg(parcel);
        }

        public NowQaConifg[] newArray(int i) {
            return new NowQaConifg[i];
        }
    };
}
