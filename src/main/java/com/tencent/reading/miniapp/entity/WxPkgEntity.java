package com.tencent.reading.miniapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.lua.PartnerWxPkg;

import java.io.Serializable;
import java.util.List;

/**
 * The mini-app package that a media card (RssCatListItem.wxpkg, h5Applet) opens: name is the
 * package's id (reported as partner_id, the privacy agreement key), pkgName the name shown to the
 * user, pkg its package files and disclaimer the privacy dialog's text.
 */
public class WxPkgEntity implements Parcelable, Serializable {

    private static final long serialVersionUID = 2817304916255238410L;

    public String name;
    public String pkgName;
    public List<PartnerWxPkg.PartnerWxPkgTask> pkg;
    public Disclaimer disclaimer;

    public WxPkgEntity() {
    }

    /**
     * Reads name, pkgName, pkg and disclaimer in the order writeToParcel writes them.
     */
    @SuppressWarnings("unchecked")
    protected WxPkgEntity(Parcel in) {
        name = in.readString();
        pkgName = in.readString();
        pkg = in.readArrayList(WxPkgEntity.class.getClassLoader());
        disclaimer = (Disclaimer) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(pkgName);
        dest.writeList(pkg);
        dest.writeSerializable(disclaimer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WxPkgEntity> CREATOR = new Creator<WxPkgEntity>() {
        @Override
        public WxPkgEntity createFromParcel(Parcel in) {
            return new WxPkgEntity(in);
        }

        @Override
        public WxPkgEntity[] newArray(int size) {
            return new WxPkgEntity[size];
        }
    };

    /**
     * 免责声明：小程序首次打开时弹窗的标题和内容
     */
    public static class Disclaimer implements Serializable {
        private static final long serialVersionUID = -3120863465713209871L;

        public String title;
        public String desc;
    }
}
