/*
 * Describes a badge or label shown with content: text, colours, icon, size, type and style, all
 * parcelled or serialized as received. convertColor() rewrites the server's colour strings in
 * place into decimal strings of packed ARGB integers, so it must run before any code reads color,
 * strokeColor or background as numbers. The static strings list the known type codes.
 */
package com.tencent.reading.model.pojo.rss;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 蓝v标识.
 */
public class RssExpressionInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 5555756536625689139L;

    /**
     * A_TYPE and CUSTOM_ICON_TYPE hold the same string, so a type check against either one matches
     * both.
     */
    public static String FOCUS_TYPE = "focus"; // 关注的人
    public static String QA_TYPE = "0"; // 普通问答
    public static String A_TYPE = "1"; // 类型为： 问答(蓝V,粉丝排名)
    public static String FRIEND_UP_TYPE = "301"; // 类型为： 好友点赞
    public static String FRIEND_TALK_TYPE = "302"; // 类型为： 好友评论
    public static String FRIEND_WEIXIN_TYPE = "303"; // 类型为： 微信好友
    public static String FRIEND_QQ_TYPE = "304"; // 类型为： QQ好友
    public static String FILM_TV_TYPE = "604"; // 影视时段标签
    public static String LIVE_TYPE = "240"; //直播类型
    public static String GOD_COMMENT_TYPE = "245"; //神评类型
    public static String AMUSE_TYPE = "602"; // 娱乐时段标签
    public static String CUSTOM_ICON_TYPE = "1";

    public String id;
    public String title;
    public String color; // 蓝V字体颜色
    public String strokeColor; // 蓝V边框颜色
    public String imgurl; // 蓝V icon
    public String specialAction; // 放大,缩小动作
    public String type; // 蓝V类型
    public String height;
    public String width;
    public String background; // 背景色
    public String order;
    public String qaType; //问答类型
    public String iconUrl;
    public int iconWidth;
    public int iconHeight;

    // 面板自定义样式
    public String style;
    public RssExpressionInfo() {

    }

    /**
     * Reads fields in the exact order writeToParcel writes them, with imgurl before strokeColor
     * and the two icon sizes as ints between the strings; any change must be made on both sides.
     */
    public RssExpressionInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        color = in.readString();
        imgurl = in.readString();
        strokeColor = in.readString();
        specialAction = in.readString();
        type = in.readString();
        height = in.readString();
        width = in.readString();
        background = in.readString();
        order = in.readString();
        qaType = in.readString();
        iconUrl = in.readString();
        iconWidth = in.readInt();
        iconHeight = in.readInt();
        style = in.readString();
    }

    public static final Creator<RssExpressionInfo> CREATOR = new Creator<RssExpressionInfo>() {
        @Override
        public RssExpressionInfo createFromParcel(Parcel in) {
            return new RssExpressionInfo(in);
        }

        @Override
        public RssExpressionInfo[] newArray(int size) {
            return new RssExpressionInfo[size];
        }
    };

    public void convertColor() {
        // 处理服务器返回的颜色
        try {
            // Only a non-empty colour is converted. strokeColor is derived from color at half
            // alpha before color itself is overwritten, because afterwards color holds a decimal
            // number string rather than the server's colour text. For example, if toColorString
            // yields "#FF0000", Color.parseColor gives -65536 and color becomes "-65536".
            if (color != null && color.length() > 0) {
                String hexColor = StringUtils2.toColorString(color);
                strokeColor = String.valueOf(Color.parseColor(StringUtils2.toColorWithAlpha(color, 0.5f))); // 外框颜色使用半透明的字体颜色
                color = String.valueOf(Color.parseColor(hexColor));
            }

            // The background is converted on its own, whether or not a colour was present.
            if (!StringUtils2.isEmpty(background)) {
                background = String.valueOf(Color.parseColor(StringUtils2.toColorString(background)));
            }
        } catch (Exception e) {
            // Any parse failure is only printed. Fields assigned before the failure keep their
            // converted values and the rest stay raw, so color may still be raw while strokeColor
            // is already converted.
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /*
     * 获取背景色
     */
    public String getBgColor() {
        return StringUtils2.nullToEmpty(background);
    }

    /*
     * 获取蓝v标识颜色
     */
    public String getColor() {
        return StringUtils2.nullToEmpty(color);
    }

    /*
     * 获取排序序列
     */
    public String getOrder() {
        return StringUtils2.nullToEmpty(order);
    }

    public String getQaType() {
        return StringUtils2.nullToEmpty(qaType);
    }

    /*
     * 获取蓝v标识问题
     */
    public String getTitle() {
        return StringUtils2.nullToEmpty(title);
    }

    /*
     * 获取蓝v标识类型
     */
    public String getType() {
        return StringUtils2.nullToEmpty(type);
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setQaType(String qaType) {
        this.qaType = qaType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The field order must match the Parcel constructor; the order of the colour fields is set
        // there.
        out.writeString(id);
        out.writeString(title);
        out.writeString(color);
        out.writeString(imgurl);
        out.writeString(strokeColor);
        out.writeString(specialAction);
        out.writeString(type);
        out.writeString(height);
        out.writeString(width);
        out.writeString(background);
        out.writeString(order);
        out.writeString(qaType);
        out.writeString(iconUrl);
        out.writeInt(iconWidth);
        out.writeInt(iconHeight);
        out.writeString(style);
    }

    @Override
    public String toString() {
        // Builds a debug text from the current field values, so after convertColor() it shows the
        // decimal colour strings.
        return "RssExpressionInfo{" + "id='" + id + '\'' + ", title='" + title + '\'' + ", color='" + color + '\'' + ", strokeColor='"
                + strokeColor + '\'' + ", imgurl='" + imgurl + '\'' + ", specialAction='" + specialAction + '\'' + ", type='" + type + '\''
                + ", height='" + height + '\'' + ", width='" + width + '\'' + ", background='" + background + '\'' + '}';
    }
}
