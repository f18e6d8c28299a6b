/*
 * Holds one welfare prompt's display data: texts, colors, icon or banner image, target url, image
 * size, show time, layout type and extra report info. parse fills it from server JSON with
 * fastjson, and it moves between components as a Parcelable or a Serializable. parse returns data
 * only when isLegal accepts it. The Parcel constructor and writeToParcel must use the same field
 * order.
 */
package com.tencent.reading.guide.dialog.welfare.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.model.pojo.PendantExtraInfo;

import java.io.Serializable;

public class WelfareInfo implements Parcelable, Serializable {

    public String icon; //图标url

    public String title; //标题

    public String title_color; //标题颜色

    public String sub_title; //内容

    public String btn_text; //按钮文案

    public String btn_text_color; //按钮文字颜色

    /**
     * Button background color as a hex string; used only if ColorHelper accepts it.
     */
    public String btn_color;

    /**
     * With type 4, a non-empty value alone is enough for isLegal.
     */
    public String viola_js_url;

    public String viola_md5;

    public String url; //跳转地址

    public String img_url; //Banner图片地址

    /**
     * Horizontal margin in dp, converted to px by the banner view and applied on both sides.
     */
    public int margin;

    /**
     * Only the ratio of width to height is used, to derive the banner height from the screen
     * width; both must be positive to take effect.
     */
    public int img_width;

    public int img_height;

    /**
     * Converted to milliseconds by the host view, but only when positive.
     */
    public int show_time; //显示时长(秒)

    public int type; //弹窗样式类型,4为viola弹窗

    public PendantExtraInfo extra_info;

    public JSONObject param;

    private boolean isLegal(){
        // By operator precedence this is (url set AND (type 2 with img_url OR title set)) OR (type
        // 4 with viola_js_url). For example, type 2 with url and img_url but no title passes, and
        // type 4 with only viola_js_url passes even with no url.
        return !TextUtils.isEmpty(url)
                &&((type==2 && !TextUtils.isEmpty(img_url))||!TextUtils.isEmpty(title)) || (type==4 && !TextUtils.isEmpty(viola_js_url));
    }

    @Override
    public String toString() {
        return "WelfareInfo{" +
                "btn_text='" + btn_text + '\'' +
                ", url='" + url + '\'' +
                ", show_time=" + show_time +
                ", type=" + type +
                ", icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", title_color='" + title_color + '\'' +
                ", btn_text_color='" + btn_text_color + '\'' +
                ", btn_color='" + btn_color + '\'' +
                ", sub_title='" + sub_title + '\'' +
                ", img_url='" + img_url + '\'' +
                ", margin=" + margin +
                ", img_width=" + img_width +
                ", img_height=" + img_height +
                ", extra_info=" + extra_info +
                ", viola_js_url='" + viola_js_url + '\'' +
                ", viola_md5='" + viola_md5 + '\'' +
                ", param=" + param +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order on one side
     * only breaks unparceling.
     */
    public WelfareInfo(Parcel in) {
        btn_text = in.readString();
        url = in.readString();
        show_time = in.readInt();
        type = in.readInt();
        icon = in.readString();
        title = in.readString();
        title_color = in.readString();
        btn_text_color = in.readString();
        btn_color = in.readString();
        sub_title = in.readString();
        img_url = in.readString();
        margin = in.readInt();
        img_width = in.readInt();
        img_height = in.readInt();
        extra_info = in.readParcelable(PendantExtraInfo.class.getClassLoader());
        viola_js_url = in.readString();
        viola_md5 = in.readString();
        // The cast assumes the written param was a fastjson JSONObject or null.
        param = (JSONObject) in.readSerializable();
    }

    public WelfareInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(btn_text);
        dest.writeString(url);
        dest.writeInt(show_time);
        dest.writeInt(type);
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(title_color);
        dest.writeString(btn_text_color);
        dest.writeString(btn_color);
        dest.writeString(sub_title);
        dest.writeString(img_url);
        dest.writeInt(margin);
        dest.writeInt(img_width);
        dest.writeInt(img_height);
        dest.writeParcelable(extra_info, flags);
        dest.writeString(viola_js_url);
        dest.writeString(viola_md5);
        dest.writeSerializable(param);
    }

    private static final long serialVersionUID = 3907601763800410138L;
    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<WelfareInfo> CREATOR = new Parcelable.Creator<WelfareInfo>() {
        public WelfareInfo createFromParcel(Parcel in) {
            return new WelfareInfo(in);
        }

        public WelfareInfo[] newArray(int size) {
            return new WelfareInfo[size];
        }
    };

    /**
     * Returns null for null input, a missing welfare_popup key, a parse failure, or data that
     * isLegal rejects.
     */
    public static WelfareInfo parse(org.json.JSONObject welfareInfoJson){
        if(welfareInfoJson==null){
            return null;
        }
        WelfareInfo welfareInfo = null;
        try{
            if(welfareInfoJson.has("welfare_popup")){
                // The popup value is taken as a string and handed to fastjson, which fills the
                // public fields by name.
                welfareInfo = JSON.parseObject(welfareInfoJson.getString("welfare_popup"),WelfareInfo.class);
                if(welfareInfo.isLegal()){
                    return welfareInfo;
                }
            }
        }catch (Exception e){
            // Any exception, such as a null parse result reaching isLegal, is printed and turns
            // into a null return.
            e.printStackTrace();
        }
        return null;
    }
}
