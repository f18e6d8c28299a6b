/*
 * Carries the content of the new-user red envelope popup: icon, texts, amount, button label,
 * target link and an action type. Instances are built by fromJson when the invite reply is parsed,
 * and they pass between components as Parcelable or Serializable objects. equals and hashCode
 * compare only some of the fields. NewUserRedEnvelopeHelper uses linkUrl, money and actionType to
 * decide whether the envelope is shown and how.
 */
package com.tencent.reading.module.fullscreensurprise.envelope.newuserredenvelope;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.FullScreenInfo;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONObject;

public class FullScreenNewUserRedEnvelopeInfo
        extends FullScreenInfo
        implements Parcelable, Serializable {

    /**
     * Changing this value makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 3309070458068134891L;

    public String icon; // 图标
    public String iconMd5; // 图标的 MD5
    public String name; // 名称
    public String firstDesc; // 第一段文案
    public String secondDesc; // 第二段文案
    public String money; // 金额
    public String textBtn; // 领红包按钮的文案
    public String linkUrl; // 跳转地址
    public String secondDescBottom;//显示在弹窗底部的文字
    public int actionType; // 1：打开跳转链接；其他：弹出红包指令弹窗
    public String image; // 图片

    public FullScreenNewUserRedEnvelopeInfo() {
    }

    /**
     * Returns null only for null input. Every absent string key becomes an empty string, and a
     * missing or non-numeric actionType becomes 0, which the helper routes to the command dialog
     * instead of the link.
     */
    public static FullScreenNewUserRedEnvelopeInfo fromJson(JSONObject data) {
        if (data == null) {
            return null;
        }
        FullScreenNewUserRedEnvelopeInfo info = new FullScreenNewUserRedEnvelopeInfo();
        info.icon = data.optString("icon");
        info.iconMd5 = data.optString("iconMd5");
        info.name = data.optString("name");
        info.firstDesc = data.optString("firstDesc");
        info.secondDesc = data.optString("secondDesc");
        info.money = data.optString("money");
        info.textBtn = data.optString("textBtn");
        info.linkUrl = data.optString("linkUrl");
        info.secondDescBottom = data.optString("secondDescBottom");
        info.actionType = data.optInt("actionType");
        info.image = data.optString("image");
        return info;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with actionType as the only
     * int between strings. A field added to one method must be added at the same position in the
     * other, or every later value lands in the wrong field.
     */
    protected FullScreenNewUserRedEnvelopeInfo(Parcel in) {
        icon = in.readString();
        iconMd5 = in.readString();
        name = in.readString();
        firstDesc = in.readString();
        secondDesc = in.readString();
        money = in.readString();
        textBtn = in.readString();
        linkUrl = in.readString();
        secondDescBottom = in.readString();
        actionType = in.readInt();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(iconMd5);
        dest.writeString(name);
        dest.writeString(firstDesc);
        dest.writeString(secondDesc);
        dest.writeString(money);
        dest.writeString(textBtn);
        dest.writeString(linkUrl);
        dest.writeString(secondDescBottom);
        dest.writeInt(actionType);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    /**
     * Required by Parcelable; unmarshalling goes through the protected Parcel constructor above.
     */
    public static final Creator<FullScreenNewUserRedEnvelopeInfo> CREATOR = new Creator<FullScreenNewUserRedEnvelopeInfo>() {
        @Override
        public FullScreenNewUserRedEnvelopeInfo createFromParcel(Parcel in) {
            return new FullScreenNewUserRedEnvelopeInfo(in);
        }

        @Override
        public FullScreenNewUserRedEnvelopeInfo[] newArray(int size) {
            return new FullScreenNewUserRedEnvelopeInfo[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out iconMd5, money and secondDescBottom.
        return "FullScreenNewUserRedEnvelopeInfo{"
                + "icon='" + icon + '\''
                + ", name='" + name + '\''
                + ", firstDesc='" + firstDesc + '\''
                + ", secondDesc='" + secondDesc + '\''
                + ", textBtn='" + textBtn + '\''
                + ", linkUrl='" + linkUrl + '\''
                + ", actionType=" + actionType
                + ", image='" + image + '\''
                + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        FullScreenNewUserRedEnvelopeInfo that = (FullScreenNewUserRedEnvelopeInfo) o;
        return actionType == that.actionType
                && Objects.equals(icon, that.icon)
                && Objects.equals(name, that.name)
                && Objects.equals(firstDesc, that.firstDesc);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects get equal hashes; keep
        // both lists in step when changing either.
        return Objects.hash(super.hashCode(), icon, name, firstDesc, actionType);
    }

    /**
     * Builds a sample for display checks. linkUrl and money stay null, so isValidEnvelope rejects
     * it, and actionType stays 0.
     */
    public static FullScreenNewUserRedEnvelopeInfo testData() {
        FullScreenNewUserRedEnvelopeInfo testData = new FullScreenNewUserRedEnvelopeInfo();
        testData.name = "grass";
        testData.icon =
                "http://b.hiphotos.baidu.com/image/h%3D300/sign=ad628627aacc7cd9e52d32d909032104/32fa828ba61ea8d3fcd2e9ce9e0a304e241f5803.jpg";
        testData.firstDesc = "发送的红包指令";
        testData.secondDesc = "快点来快报啊，快点来挣钱啊";
        testData.image =
                "http://g.hiphotos.baidu.com/image/h%3D300/sign=b5e4c905865494ee982209191df4e0e1/c2cec3fdfc03924590b2a9b58d94a4c27d1e2500.jpg";
        testData.textBtn = "快来挣钱啊";
        return testData;
    }
}
