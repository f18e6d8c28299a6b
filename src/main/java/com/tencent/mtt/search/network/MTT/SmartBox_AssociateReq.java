package com.tencent.mtt.search.network.MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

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
     * Defaults to -1 in the no-arg constructor, not 0, and is always written as tag 14.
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
     * Both nested structs start as null, so tags 18 and 19 are sent only when a caller sets them.
     */
    public SmartBoxEntryInfoEx stEntryInfo;
    /**
     * Always written as tag 20, so an unset request sends 0.
     */
    public long lReqTime;
    public int iSupportCompress;

    public String sOmgId;

    public String sDevId;

    /**
     * Only string fields get "" here. Ints stay 0 except iIndex, while vSession, stUserInfo and
     * stEntryInfo stay null and are left out by writeTo.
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
     * Takes all 24 fields in tag order 0 to 23. Null arguments are kept and omitted on write.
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
     * Each tag here pairs with the same tag in writeTo. A new field needs the next free tag, 24,
     * in both.
     */
    @Override
    public void readFrom(d _is) {
        this.sGuid = _is.ʻ(0, false);
        this.sQua = _is.ʻ(1, false);
        this.sQua2 = _is.ʻ(2, false);
        this.iFrom = _is.ʻ(this.iFrom, 3, false);
        this.iSeqNo = _is.ʻ(this.iSeqNo, 4, false);
        this.sQuery = _is.ʻ(5, false);
        this.iTotalNum = _is.ʻ(this.iTotalNum, 6, false);
        this.iVerticalType = _is.ʻ(this.iVerticalType, 7, false);
        this.vSession = (byte[]) _is.ʻ(cache_vSession, 8, false);
        this.eNetEnv = _is.ʻ(this.eNetEnv, 9, false);
        this.sLocation = _is.ʻ(10, false);
        this.sRnVersion = _is.ʻ(11, false);
        this.sEngineName = _is.ʻ(12, false);
        this.sQbid = _is.ʻ(13, false);
        this.iIndex = _is.ʻ(this.iIndex, 14, false);
        this.sReferer = _is.ʻ(15, false);
        this.sClickAidInfo = _is.ʻ(16, false);
        this.sChannel = _is.ʻ(17, false);
        this.stUserInfo = (SmartBoxUserInfoEx) _is.ʻ(cache_stUserInfo, 18, false);
        this.stEntryInfo = (SmartBoxEntryInfoEx) _is.ʻ(cache_stEntryInfo, 19, false);
        this.lReqTime = _is.ʻ(this.lReqTime, 20, false);
        this.iSupportCompress = _is.ʻ(this.iSupportCompress, 21, false);
        this.sOmgId = _is.ʻ(22, false);
        this.sDevId = _is.ʻ(23, false);
    }

    @Override
    public void writeTo(e _os) {
        if (null != this.sGuid) {
            _os.ʻ(this.sGuid, 0);
        }

        if (null != this.sQua) {
            _os.ʻ(this.sQua, 1);
        }

        if (null != this.sQua2) {
            _os.ʻ(this.sQua2, 2);
        }

        // Ints have no null state, so tags 3 and 4 are written even when 0.
        _os.ʻ(this.iFrom, 3);
        _os.ʻ(this.iSeqNo, 4);
        if (null != this.sQuery) {
            _os.ʻ(this.sQuery, 5);
        }

        _os.ʻ(this.iTotalNum, 6);
        _os.ʻ(this.iVerticalType, 7);
        if (null != this.vSession) {
            _os.ʻ(this.vSession, 8);
        }

        _os.ʻ(this.eNetEnv, 9);
        if (null != this.sLocation) {
            _os.ʻ(this.sLocation, 10);
        }

        if (null != this.sRnVersion) {
            _os.ʻ(this.sRnVersion, 11);
        }

        if (null != this.sEngineName) {
            _os.ʻ(this.sEngineName, 12);
        }

        if (null != this.sQbid) {
            _os.ʻ(this.sQbid, 13);
        }

        _os.ʻ(this.iIndex, 14);
        if (null != this.sReferer) {
            _os.ʻ(this.sReferer, 15);
        }

        if (null != this.sClickAidInfo) {
            _os.ʻ(this.sClickAidInfo, 16);
        }

        if (null != this.sChannel) {
            _os.ʻ(this.sChannel, 17);
        }

        if (null != this.stUserInfo) {
            _os.ʻ(this.stUserInfo, 18);
        }

        if (null != this.stEntryInfo) {
            _os.ʻ(this.stEntryInfo, 19);
        }

        _os.ʻ(this.lReqTime, 20);
        _os.ʻ(this.iSupportCompress, 21);
        if (null != this.sOmgId) {
            _os.ʻ(this.sOmgId, 22);
        }

        if (null != this.sDevId) {
            _os.ʻ(this.sDevId, 23);
        }

    }

    static {
        // Static read templates, shared by every instance. The nested structs come from their
        // default constructors, so all their strings are "".
        cache_vSession = new byte[1];
        ((byte[]) SmartBox_AssociateReq.cache_vSession)[0] = 0;
        cache_stUserInfo = new SmartBoxUserInfoEx();
        cache_stEntryInfo = new SmartBoxEntryInfoEx();
    }

    /**
     * Keep these declarations free of initializers. One would run after the static block above and
     * replace its values.
     */
    static int cache_eNetEnv;
    static byte[] cache_vSession;
    static SmartBoxUserInfoEx cache_stUserInfo;
    static SmartBoxEntryInfoEx cache_stEntryInfo;
}
