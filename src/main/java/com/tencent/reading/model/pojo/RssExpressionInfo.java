/*
 * Describes an expression tag by nine strings (id, title, colors, image string, action, type and
 * size) and carries them across Android Parcels and Java serialization. convertColor turns the
 * color text into the decimal form of an Android color int and derives a half-alpha stroke color
 * from the original text. The Parcel constructor and writeToParcel use the same nine-field order.
 */
package com.tencent.reading.model.pojo;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RssExpressionInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = 5555756536625689139L;
    public static final Parcelable.Creator<RssExpressionInfo> CREATOR = new RssExpressionInfoCreator();

    public RssExpressionInfo() {
        super();
    }

    private String id;// id
    private String title;// tag name
    private String color;
    private String imgurl;
    private String strokeColor;
    private String specialAction;
    private String type;
    private String height;
    private String width;

    /**
     * height and width are returned raw and may be null, unlike the other getters, which go
     * through StringUtils2.nullToEmpty.
     */
    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getType() {
        return StringUtils2.nullToEmpty(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSpecialAction() {
        return StringUtils2.nullToEmpty(specialAction);
    }

    public void setSpecialAction(String specialAction) {
        this.specialAction = specialAction;
    }

    public String getId() {
        return StringUtils2.nullToEmpty(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return StringUtils2.nullToEmpty(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStrokeColor() {
        return StringUtils2.nullToEmpty(strokeColor);
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public String getColor() {
        return StringUtils2.nullToEmpty(color);
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImgurl() {
        return StringUtils2.nullToEmpty(imgurl);
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将颜色字符串转换为颜色值，并据此生成描边颜色
     */
    public void convertColor() {
        // This runs only for a non-empty color. strokeColor is computed before color is
        // overwritten because it reads the original text. After success, both fields hold decimal
        // ARGB ints: for example, if the converted text is "#FF0000", color becomes "-65536".
        try {
            if (this.color != null && this.color.length() > 0) {
                String val = StringUtils2.toColorString(this.color);
                this.strokeColor = String.valueOf(Color.parseColor(StringUtils2.toColorWithAlpha(this.color, 0.5f)));
                this.color = String.valueOf(Color.parseColor(val));
            }
        } catch (Exception e) {
            // Color.parseColor throws IllegalArgumentException for text it cannot read. Because of
            // this catch, a failure leaves color unchanged; if only the second parse fails,
            // strokeColor has already been replaced.
            e.printStackTrace();
        }

    }

    /**
     * Reads the nine strings in the exact order that writeToParcel writes them, ending with height
     * and then width.
     */
    RssExpressionInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.color = in.readString();
        this.imgurl = in.readString();
        this.strokeColor = in.readString();
        this.specialAction = in.readString();
        this.type = in.readString();
        this.height = in.readString();
        this.width = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.color);
        dest.writeString(this.imgurl);
        dest.writeString(this.strokeColor);
        dest.writeString(this.specialAction);
        dest.writeString(this.type);
        dest.writeString(this.height);
        dest.writeString(this.width);
    }
}
