/*
 * Carries device and login identifiers as a JCE struct with tags 0 to 5, read and written with the
 * same numbering. The five strings are optional and skipped when null, while iLoginType, a
 * primitive, is written on every call.
 */
package com.tencent.mtt.search.network.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 用户信息扩展
 */
public final class SmartBoxUserInfoEx extends JceStruct {

    //机器标识
    public String sImei;
    //androidid
    public String sAndroidId;
    //iOS
    public String sIdfa;
    //iOS标识
    public String sIdfv;
    //登入方式
    public int iLoginType;
    //qq/wx登入标识
    public String sOpenId;

    /**
     * Gives empty strings and login type 0, so writeTo emits all six tags for a default instance.
     */
    public SmartBoxUserInfoEx() {
        this.sImei = "";
        this.sAndroidId = "";
        this.sIdfa = "";
        this.sIdfv = "";
        this.iLoginType = 0;
        this.sOpenId = "";
    }

    public SmartBoxUserInfoEx(String _sImei, String _sAndroidId, String _sIdfa, String _sIdfv, int _iLoginType, String _sOpenId) {
        this.sImei = _sImei;
        this.sAndroidId = _sAndroidId;
        this.sIdfa = _sIdfa;
        this.sIdfv = _sIdfv;
        this.iLoginType = _iLoginType;
        this.sOpenId = _sOpenId;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sImei = _is.readString(0, false);
        this.sAndroidId = _is.readString(1, false);
        this.sIdfa = _is.readString(2, false);
        this.sIdfv = _is.readString(3, false);
        // The current iLoginType is passed as the fallback, so if tag 4 is absent the field keeps
        // its value, which is 0 for a default instance.
        this.iLoginType = _is.read(this.iLoginType, 4, false);
        this.sOpenId = _is.readString(5, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.sImei) {
            _os.write(this.sImei, 0);
        }

        if (null != this.sAndroidId) {
            _os.write(this.sAndroidId, 1);
        }

        if (null != this.sIdfa) {
            _os.write(this.sIdfa, 2);
        }

        if (null != this.sIdfv) {
            _os.write(this.sIdfv, 3);
        }

        _os.write(this.iLoginType, 4);
        if (null != this.sOpenId) {
            _os.write(this.sOpenId, 5);
        }

    }
}
