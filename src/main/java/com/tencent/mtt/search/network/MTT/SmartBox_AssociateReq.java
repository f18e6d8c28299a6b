/*
 * Holds the associate-query request as a JCE struct with tags 0 to 23 and decodes the same layout.
 * A SmartBoxUserInfoEx is nested at tag 18 and a SmartBoxEntryInfoEx at tag 19, each encoded as a
 * struct of its own. Primitive fields are written on every call, while strings, the session bytes
 * and the two nested structs are left out when null. The tag numbers in readFrom and writeTo must
 * stay paired and must match the peer's schema.
 */
package com.tencent.mtt.search.network.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * SmartBox的关联请求
 */
public final class SmartBox_AssociateReq extends JceStruct {

    /**
     * guid
     */
    public String sGuid;

    /**
     * qua
     */
    public String sQua;

    /**
     * qua2
     */
    public String sQua2;

    /**
     * 请求来源
     */
    public int iFrom;

    /**
     * 请求序号
     */
    public int iSeqNo;

    /**
     * query
     */
    public String sQuery;

    /**
     * 返回条数
     */
    public int iTotalNum;

    /**
     * 垂类
     */
    public int iVerticalType;

    /**
     * 搜索session
     */
    public byte[] vSession;

    /**
     * 网络环境
     */
    public int eNetEnv;

    /**
     * 地理位置
     */
    public String sLocation;

    /**
     * 请求的rn版本号
     */
    public String sRnVersion;

    /**
     * rn引擎名称
     */
    public String sEngineName;

    /**
     * QBID
     */
    public String sQbid;

    /**
     * Defaults to -1 rather than 0 in the no-arg constructor; because readFrom passes the current
     * value as the fallback, a stream without tag 14 leaves it at -1, and writeTo always sends it.
     */
    public int iIndex;

    /**
     * refer标识
     */
    public String sReferer;
    public String sClickAidInfo;
    public String sChannel;

    /**
     * 定向投放相关字段
     */
    public SmartBoxUserInfoEx stUserInfo;
    /**
     * Nested struct at tag 19; like stUserInfo it is null after the no-arg constructor, so neither
     * tag 18 nor tag 19 is written unless a caller assigns them.
     */
    public SmartBoxEntryInfoEx stEntryInfo;
    /**
     * Written unconditionally at tag 20 as a long, so a value of 0 is still sent.
     */
    public long lReqTime;
    public int iSupportCompress;

    public String sOmgId;

    public String sDevId;

    /**
     * Sets every string to empty and iIndex to -1; the other ints stay 0, and vSession, stUserInfo
     * and stEntryInfo stay null, so writeTo omits tags 8, 18 and 19 for a fresh request.
     */
    public SmartBox_AssociateReq() {
        this.sGuid = "";
        this.sQua = "";
        this.sQua2 = "";
        this.sQuery = "";
        this.sLocation = "";
        this.sRnVersion = "";
        this.sEngineName = "";
        this.sQbid = "";
        this.iIndex = -1;
        this.sReferer = "";
        this.sClickAidInfo = "";
        this.sChannel = "";
        this.sOmgId = "";
        this.sDevId = "";
    }

    /**
     * Assigns all 24 arguments without checks, so the byte array and the nested structs are the
     * caller's own references.
     */
    public SmartBox_AssociateReq(String _sGuid, String _sQua, String _sQua2, int _iFrom, int _iSeqNo, String _sQuery, int _iTotalNum, int _iVerticalType, byte[] _vSession, int _eNetEnv, String _sLocation, String _sRnVersion, String _sEngineName, String _sQbid, int _iIndex, String _sReferer, String _sClickAidInfo, String _sChannel, SmartBoxUserInfoEx _stUserInfo, SmartBoxEntryInfoEx _stEntryInfo, long _lReqTime, int _iSupportCompress, String _sOmgId, String _sDevId) {
        this.sGuid = _sGuid;
        this.sQua = _sQua;
        this.sQua2 = _sQua2;
        this.iFrom = _iFrom;
        this.iSeqNo = _iSeqNo;
        this.sQuery = _sQuery;
        this.iTotalNum = _iTotalNum;
        this.iVerticalType = _iVerticalType;
        this.vSession = _vSession;
        this.eNetEnv = _eNetEnv;
        this.sLocation = _sLocation;
        this.sRnVersion = _sRnVersion;
        this.sEngineName = _sEngineName;
        this.sQbid = _sQbid;
        this.iIndex = _iIndex;
        this.sReferer = _sReferer;
        this.sClickAidInfo = _sClickAidInfo;
        this.sChannel = _sChannel;
        this.stUserInfo = _stUserInfo;
        this.stEntryInfo = _stEntryInfo;
        this.lReqTime = _lReqTime;
        this.iSupportCompress = _iSupportCompress;
        this.sOmgId = _sOmgId;
        this.sDevId = _sDevId;
    }

    /**
     * Reads tags in ascending order from 0 to 23, and every field is optional. The int and long
     * fields fall back to their current values when a tag is absent: for example, a stream
     * carrying only tags 0 and 5 leaves iIndex at -1 on a default instance.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.sGuid = _is.readString(0, false);
        this.sQua = _is.readString(1, false);
        this.sQua2 = _is.readString(2, false);
        this.iFrom = _is.read(this.iFrom, 3, false);
        this.iSeqNo = _is.read(this.iSeqNo, 4, false);
        this.sQuery = _is.readString(5, false);
        this.iTotalNum = _is.read(this.iTotalNum, 6, false);
        this.iVerticalType = _is.read(this.iVerticalType, 7, false);
        // cache_vSession is a one-byte type prototype, not data; cache_stUserInfo and
        // cache_stEntryInfo play the same role for the nested reads, telling the stream which
        // struct type to decode.
        this.vSession = (byte[]) _is.read(cache_vSession, 8, false);
        this.eNetEnv = _is.read(this.eNetEnv, 9, false);
        this.sLocation = _is.readString(10, false);
        this.sRnVersion = _is.readString(11, false);
        this.sEngineName = _is.readString(12, false);
        this.sQbid = _is.readString(13, false);
        this.iIndex = _is.read(this.iIndex, 14, false);
        this.sReferer = _is.readString(15, false);
        this.sClickAidInfo = _is.readString(16, false);
        this.sChannel = _is.readString(17, false);
        this.stUserInfo = (SmartBoxUserInfoEx) _is.read(cache_stUserInfo, 18, false);
        this.stEntryInfo = (SmartBoxEntryInfoEx) _is.read(cache_stEntryInfo, 19, false);
        this.lReqTime = _is.read(this.lReqTime, 20, false);
        this.iSupportCompress = _is.read(this.iSupportCompress, 21, false);
        this.sOmgId = _is.readString(22, false);
        this.sDevId = _is.readString(23, false);
    }

    /**
     * Writes tags in ascending order, matching readFrom; a skipped null field reaches the receiver
     * as an absent tag rather than as an empty value.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.sGuid) {
            _os.write(this.sGuid, 0);
        }

        if (null != this.sQua) {
            _os.write(this.sQua, 1);
        }

        if (null != this.sQua2) {
            _os.write(this.sQua2, 2);
        }

        _os.write(this.iFrom, 3);
        _os.write(this.iSeqNo, 4);
        if (null != this.sQuery) {
            _os.write(this.sQuery, 5);
        }

        _os.write(this.iTotalNum, 6);
        _os.write(this.iVerticalType, 7);
        if (null != this.vSession) {
            _os.write(this.vSession, 8);
        }

        _os.write(this.eNetEnv, 9);
        if (null != this.sLocation) {
            _os.write(this.sLocation, 10);
        }

        if (null != this.sRnVersion) {
            _os.write(this.sRnVersion, 11);
        }

        if (null != this.sEngineName) {
            _os.write(this.sEngineName, 12);
        }

        if (null != this.sQbid) {
            _os.write(this.sQbid, 13);
        }

        _os.write(this.iIndex, 14);
        if (null != this.sReferer) {
            _os.write(this.sReferer, 15);
        }

        if (null != this.sClickAidInfo) {
            _os.write(this.sClickAidInfo, 16);
        }

        if (null != this.sChannel) {
            _os.write(this.sChannel, 17);
        }

        if (null != this.stUserInfo) {
            _os.write(this.stUserInfo, 18);
        }

        if (null != this.stEntryInfo) {
            _os.write(this.stEntryInfo, 19);
        }

        _os.write(this.lReqTime, 20);
        _os.write(this.iSupportCompress, 21);
        if (null != this.sOmgId) {
            _os.write(this.sOmgId, 22);
        }

        if (null != this.sDevId) {
            _os.write(this.sDevId, 23);
        }

    }

    static {
        // Creates the read prototypes once per class load; every instance shares them, so they act
        // only as type markers.
        cache_vSession = new byte[1];
        ((byte[]) SmartBox_AssociateReq.cache_vSession)[0] = 0;
        cache_stUserInfo = new SmartBoxUserInfoEx();
        cache_stEntryInfo = new SmartBoxEntryInfoEx();
    }

    static int cache_eNetEnv;
    static byte[] cache_vSession;
    static SmartBoxUserInfoEx cache_stUserInfo;
    static SmartBoxEntryInfoEx cache_stEntryInfo;
}
