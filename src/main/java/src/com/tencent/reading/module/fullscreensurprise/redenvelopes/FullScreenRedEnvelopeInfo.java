/*
 * Holds the content of a full-screen red envelope offer on top of FullScreenInfo: the link, texts,
 * colours, close-icon source and share info. It can be passed as a Parcelable, through CREATOR and
 * a Parcel constructor that mirrors writeToParcel field by field, or as Serializable. The getters
 * pass the raw public fields through StringUtil before returning them. equals and hashCode cover
 * the same eleven fields, plus the superclass result.
 */
package com.tencent.reading.module.fullscreensurprise.redenvelopes;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.FullScreenInfo;
import com.tencent.reading.model.pojo.FullScreenLinkPicShareInfo;
import com.tencent.reading.utils.StringUtil;

import java.io.Serializable;

public class FullScreenRedEnvelopeInfo extends FullScreenInfo implements Parcelable, Serializable {
    /**
     * The framework calls this to rebuild instances from a Parcel, for example when
     * Bundle.getParcelable reads one back. newArray only allocates the array.
     */
    public static final Parcelable.Creator<FullScreenRedEnvelopeInfo> CREATOR = new Parcelable.Creator<FullScreenRedEnvelopeInfo>() {
        @Override
        public FullScreenRedEnvelopeInfo createFromParcel(Parcel parcel) {
            return new FullScreenRedEnvelopeInfo(parcel);
        }

        @Override
        public FullScreenRedEnvelopeInfo[] newArray(int size) {
            return new FullScreenRedEnvelopeInfo[size];
        }
    };
    /**
     * Keeping this fixed lets Java serialization read instances written earlier; changing it makes
     * them fail to deserialize.
     */
    private static final long serialVersionUID = -4336858342085605195L;
    /**
     * These colour strings are stored raw. The dialog checks each one with
     * ColorHelper.isValidHexColor before parsing it.
     */
    public String bottom_color;
    public String button_color;
    public String button_font_color;
    public String button_text;
    public String close_color;
    public String close_url;
    /**
     * Used as the key to look up a downloaded close-icon bitmap through
     * FullScreenPicMgr.getBitmapByMd5.
     */
    public String close_url_md5;
    public String linkUrl;
    public FullScreenLinkPicShareInfo share;
    public String text;
    public String text_color;

    /**
     * Creates an instance with every declared field null, for callers that fill the public fields
     * directly.
     */
    public FullScreenRedEnvelopeInfo() {
    }

    /**
     * The link goes through safeUrl, while every other string getter uses safeString.
     */
    public String getLinkUrl() {
        return StringUtil.safeUrl(this.linkUrl);
    }

    public String getBottomColor() {
        return StringUtil.safeString(this.bottom_color);
    }

    public String getText() {
        return StringUtil.safeString(this.text);
    }

    public String getTextColor() {
        return StringUtil.safeString(this.text_color);
    }

    public String getButtonText() {
        return StringUtil.safeString(this.button_text);
    }

    public String getButtonColor() {
        return StringUtil.safeString(this.button_color);
    }

    public String getButtonFontColor() {
        return StringUtil.safeString(this.button_font_color);
    }

    public String getCloseColor() {
        return StringUtil.safeString(this.close_color);
    }

    public String getCloseUrl() {
        return StringUtil.safeString(this.close_url);
    }

    public String getCloseUrlMd5() {
        return StringUtil.safeString(this.close_url_md5);
    }

    /**
     * 0 means no file descriptors are among the written contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads values by position, in exactly the order writeToParcel writes them. Adding or moving a
     * field means changing both methods together; otherwise every later field receives its
     * neighbour's value.
     */
    protected FullScreenRedEnvelopeInfo(Parcel parcel) {
        this.linkUrl = parcel.readString();
        this.text = parcel.readString();
        this.button_text = parcel.readString();
        this.share = (FullScreenLinkPicShareInfo) parcel.readParcelable(FullScreenLinkPicShareInfo.class.getClassLoader());
        this.bottom_color = parcel.readString();
        this.text_color = parcel.readString();
        this.button_color = parcel.readString();
        this.button_font_color = parcel.readString();
        this.close_color = parcel.readString();
        this.close_url = parcel.readString();
        this.close_url_md5 = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.linkUrl);
        parcel.writeString(this.text);
        parcel.writeString(this.button_text);
        parcel.writeParcelable(this.share, flags);
        parcel.writeString(this.bottom_color);
        parcel.writeString(this.text_color);
        parcel.writeString(this.button_color);
        parcel.writeString(this.button_font_color);
        parcel.writeString(this.close_color);
        parcel.writeString(this.close_url);
        parcel.writeString(this.close_url_md5);
    }

    @Override
    public boolean equals(Object obj) {
        // Because getClass is compared, a subclass instance never equals an instance of this
        // class. super.equals must also agree before any field is checked.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        FullScreenRedEnvelopeInfo fullScreenRedEnvelopeInfo = (FullScreenRedEnvelopeInfo) obj;
        String linkUrl = this.linkUrl;
        // Every field comparison is null-safe: two nulls match, and a single null fails.
        if (linkUrl != null ? !linkUrl.equals(fullScreenRedEnvelopeInfo.linkUrl) : fullScreenRedEnvelopeInfo.linkUrl != null) {
            return false;
        }
        String text = this.text;
        if (text != null ? !text.equals(fullScreenRedEnvelopeInfo.text) : fullScreenRedEnvelopeInfo.text != null) {
            return false;
        }
        FullScreenLinkPicShareInfo fullScreenLinkPicShareInfo = this.share;
        if (fullScreenLinkPicShareInfo != null ? !fullScreenLinkPicShareInfo.equals(fullScreenRedEnvelopeInfo.share) : fullScreenRedEnvelopeInfo.share != null) {
            return false;
        }
        String buttonText = this.button_text;
        if (buttonText != null ? !buttonText.equals(fullScreenRedEnvelopeInfo.button_text) : fullScreenRedEnvelopeInfo.button_text != null) {
            return false;
        }
        String bottomColor = this.bottom_color;
        if (bottomColor != null ? !bottomColor.equals(fullScreenRedEnvelopeInfo.bottom_color) : fullScreenRedEnvelopeInfo.bottom_color != null) {
            return false;
        }
        String textColor = this.text_color;
        if (textColor != null ? !textColor.equals(fullScreenRedEnvelopeInfo.text_color) : fullScreenRedEnvelopeInfo.text_color != null) {
            return false;
        }
        String buttonColor = this.button_color;
        if (buttonColor != null ? !buttonColor.equals(fullScreenRedEnvelopeInfo.button_color) : fullScreenRedEnvelopeInfo.button_color != null) {
            return false;
        }
        String buttonFontColor = this.button_font_color;
        if (buttonFontColor != null ? !buttonFontColor.equals(fullScreenRedEnvelopeInfo.button_font_color) : fullScreenRedEnvelopeInfo.button_font_color != null) {
            return false;
        }
        String closeColor = this.close_color;
        if (closeColor != null ? !closeColor.equals(fullScreenRedEnvelopeInfo.close_color) : fullScreenRedEnvelopeInfo.close_color != null) {
            return false;
        }
        String closeUrl = this.close_url;
        if (closeUrl != null ? !closeUrl.equals(fullScreenRedEnvelopeInfo.close_url) : fullScreenRedEnvelopeInfo.close_url != null) {
            return false;
        }
        String closeUrlMd5 = this.close_url_md5;
        String otherCloseUrlMd5 = fullScreenRedEnvelopeInfo.close_url_md5;
        return closeUrlMd5 != null ? closeUrlMd5.equals(otherCloseUrlMd5) : otherCloseUrlMd5 == null;
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash, then for each field in equals order multiplies by 31
        // and adds the field's hash, with null adding 0. With every field null and a super hash h,
        // the result is h times 31 to the 11th power. close_url_md5 is added last and is not
        // multiplied.
        int result = super.hashCode() * 31;
        String linkUrl = this.linkUrl;
        int nullHash = 0;
        int withLinkUrl = (result + (linkUrl != null ? linkUrl.hashCode() : 0)) * 31;
        String text = this.text;
        int withText = (withLinkUrl + (text != null ? text.hashCode() : 0)) * 31;
        FullScreenLinkPicShareInfo fullScreenLinkPicShareInfo = this.share;
        int withShare = (withText + (fullScreenLinkPicShareInfo != null ? fullScreenLinkPicShareInfo.hashCode() : 0)) * 31;
        String buttonText = this.button_text;
        int withButtonText = (withShare + (buttonText != null ? buttonText.hashCode() : 0)) * 31;
        String bottomColor = this.bottom_color;
        int withBottomColor = (withButtonText + (bottomColor != null ? bottomColor.hashCode() : 0)) * 31;
        String textColor = this.text_color;
        int withTextColor = (withBottomColor + (textColor != null ? textColor.hashCode() : 0)) * 31;
        String buttonColor = this.button_color;
        int withButtonColor = (withTextColor + (buttonColor != null ? buttonColor.hashCode() : 0)) * 31;
        String buttonFontColor = this.button_font_color;
        int withButtonFontColor = (withButtonColor + (buttonFontColor != null ? buttonFontColor.hashCode() : 0)) * 31;
        String closeColor = this.close_color;
        int withCloseColor = (withButtonFontColor + (closeColor != null ? closeColor.hashCode() : 0)) * 31;
        String closeUrl = this.close_url;
        int withCloseUrl = (withCloseColor + (closeUrl != null ? closeUrl.hashCode() : 0)) * 31;
        String closeUrlMd5 = this.close_url_md5;
        // Int overflow wraps around silently, which is fine for a hash value.
        return withCloseUrl + (closeUrlMd5 != null ? closeUrlMd5.hashCode() : nullHash);
    }
}
