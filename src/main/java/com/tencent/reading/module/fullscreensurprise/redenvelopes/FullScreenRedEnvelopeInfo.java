/*
 * Holds the server-configured content of a full-screen red-envelope popup (link, text, button
 * label, share object, colors and close-button image) on top of the FullScreenInfo fields, and
 * carries it between components as a Parcelable or Serializable. The Parcel constructor and
 * writeToParcel handle the eleven subclass fields in one fixed order, and CREATOR joins them for
 * Bundle.getParcelable. equals and hashCode combine the superclass result with every subclass
 * field and accept nulls. The getters pass each string field through StringFormatUtils.nullToEmpty
 * before returning it.
 */
package com.tencent.reading.module.fullscreensurprise.redenvelopes;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.FullScreenInfo;
import com.tencent.reading.model.pojo.FullScreenLinkPicShareInfo;
import com.tencent.reading.utils.StringFormatUtils;

import java.io.Serializable;

public class FullScreenRedEnvelopeInfo extends FullScreenInfo implements Parcelable, Serializable {

    /**
     * A fixed value stops Java serialization from deriving one from the class shape; changing it
     * makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -4336858342085605195L;

    public String linkUrl;  //点击跳转的链接

    public String text;  //文字

    public String button_text; //按钮文字

    public FullScreenLinkPicShareInfo share; //分享的对象信息

    public String bottom_color;

    public String text_color;

    public String button_color;

    public String button_font_color;

    public String close_color; // 关闭按钮的颜色

    public String close_url; // 关闭按钮的图片url

    public String close_url_md5; // 关闭按钮的图片url转换成的md5，用于缓存中

    public FullScreenRedEnvelopeInfo() {

    }

    /**
     * Reads in exactly the order writeToParcel writes. A Parcel stores no field names, so
     * inserting or moving a field on only one side shifts every later value into the wrong field.
     */
    protected FullScreenRedEnvelopeInfo(Parcel in) {
        linkUrl = in.readString();
        text = in.readString();
        button_text = in.readString();
        // The nested Parcelable needs its own class loader so that its CREATOR can be found. A
        // null written for share comes back as null.
        share = in.readParcelable(FullScreenLinkPicShareInfo.class.getClassLoader());
        bottom_color = in.readString();
        text_color = in.readString();
        button_color = in.readString();
        button_font_color = in.readString();
        close_color = in.readString();
        close_url = in.readString();
        close_url_md5 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(linkUrl);
        dest.writeString(text);
        dest.writeString(button_text);
        // The caller's flags are passed on unchanged to the nested share object.
        dest.writeParcelable(share, flags);
        dest.writeString(bottom_color);
        dest.writeString(text_color);
        dest.writeString(button_color);
        dest.writeString(button_font_color);
        dest.writeString(close_color);
        dest.writeString(close_url);
        dest.writeString(close_url_md5);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Needed by Parcelable. Bundle.getParcelable in the invite dialog rebuilds instances through
     * createFromParcel, and newArray serves typed arrays.
     */
    public static final Creator<FullScreenRedEnvelopeInfo> CREATOR = new Creator<FullScreenRedEnvelopeInfo>() {
        @Override
        public FullScreenRedEnvelopeInfo createFromParcel(Parcel in) {
            return new FullScreenRedEnvelopeInfo(in);
        }

        @Override
        public FullScreenRedEnvelopeInfo[] newArray(int size) {
            return new FullScreenRedEnvelopeInfo[size];
        }
    };

    /**
     * Equal only when the runtime classes match, super.equals agrees, and every one of the eleven
     * fields is either equal or null on both sides. A null field never equals a non-null one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            FullScreenRedEnvelopeInfo info = (FullScreenRedEnvelopeInfo)o;
            if (linkUrl != null ? !linkUrl.equals(info.linkUrl) : info.linkUrl != null) {
                return false;
            } else if (text != null ? !text.equals(info.text) : info.text != null) {
                return false;
            } else if (share != null ? !share.equals(info.share) : info.share != null) {
                return false;
            } else if (button_text != null ? !button_text.equals(info.button_text) : info.button_text != null) {
                return false;
            } else if (bottom_color != null ? !bottom_color.equals(info.bottom_color) : info.bottom_color != null) {
                return false;
            } else if (text_color != null ? !text_color.equals(info.text_color) : info.text_color != null) {
                return false;
            } else if (button_color != null ? !button_color.equals(info.button_color) : info.button_color != null) {
                return false;
            } else if (button_font_color != null ? !button_font_color.equals(info.button_font_color) : info.button_font_color != null) {
                return false;
            } else if (close_color != null ? !close_color.equals(info.close_color) : info.close_color != null) {
                return false;
            } else if (close_url != null ? !close_url.equals(info.close_url) : info.close_url != null) {
                return false;
            } else {
                return close_url_md5 != null ? close_url_md5.equals(info.close_url_md5) : info.close_url_md5 == null;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals compares with the 31 multiplier, so equal objects hash
        // alike. For example, with a super hash of 1 and only linkUrl set to "a" (hash 97), the
        // next line gives 31*1+97 = 128, and each later null field multiplies the result by 31.
        // Overflow simply wraps.
        int result = super.hashCode();
        result = 31 * result + (linkUrl != null ? linkUrl.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (share != null ? share.hashCode() : 0);
        result = 31 * result + (button_text != null ? button_text.hashCode() : 0);
        result = 31 * result + (bottom_color != null ? bottom_color.hashCode() : 0);
        result = 31 * result + (text_color != null ? text_color.hashCode() : 0);
        result = 31 * result + (button_color != null ? button_color.hashCode() : 0);
        result = 31 * result + (button_font_color != null ? button_font_color.hashCode() : 0);
        result = 31 * result + (close_color != null ? close_color.hashCode() : 0);
        result = 31 * result + (close_url != null ? close_url.hashCode() : 0);
        result = 31 * result + (close_url_md5 != null ? close_url_md5.hashCode() : 0);
        return result;
    }

    /**
     * Goes through nullToEmpty like the other getters; the dialog tests the result
     * with TextUtils.isEmpty before opening it.
     */
    public String getLinkUrl() {
        return StringFormatUtils.nullToEmpty(linkUrl);
    }

    public String getText() {
        return StringFormatUtils.nullToEmpty(text);
    }

    public String getButtonText() {
        return StringFormatUtils.nullToEmpty(button_text);
    }

    public String getCloseColor() {
        return StringFormatUtils.nullToEmpty(close_color);
    }

    public String getCloseUrl() {
        return StringFormatUtils.nullToEmpty(close_url);
    }

    public String getCloseUrlMd5() {
        return StringFormatUtils.nullToEmpty(close_url_md5);
    }

    /**
     * The color getters return the raw configured string. The dialog checks it with
     * ColorHelper.isValidHexColor before passing it to Color.parseColor.
     */
    public String getBottomColor() {
        return StringFormatUtils.nullToEmpty(bottom_color);
    }

    public String getTextColor() {
        return StringFormatUtils.nullToEmpty(text_color);
    }

    public String getButtonColor() {
        return StringFormatUtils.nullToEmpty(button_color);
    }

    public String getButtonFontColor() {
        return StringFormatUtils.nullToEmpty(button_font_color);
    }
}
