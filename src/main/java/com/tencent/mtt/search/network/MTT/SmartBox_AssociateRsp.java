/*
 * Holds the associate-query response as JCE tags 0 to 11: a query string, a list of
 * SmartBox_AssociateData results, session bytes, location, egg and hint structs, a cache policy
 * and extra strings. readFrom decodes the list elements, egg, hint and eggId as their own struct
 * types, guided by the static cache_ prototypes. Nested SmartBox_EggId marks its tags 0 and 1 as
 * required, so a response whose tag 9 lacks them cannot be read.
 */
package com.tencent.mtt.search.network.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class SmartBox_AssociateRsp extends JceStruct {

    /**
     * 查询关键词
     */
    public String sQuery;

    /**
     * 关联数据
     */
    public ArrayList<SmartBox_AssociateData> vecData;

    /**
     * 垂类
     */
    public int iVerticalType;

    /**
     * 搜索session
     */
    public byte[] vSession;

    /**
     * 地理位置
     */
    public String sLocation;

    /**
     * 彩蛋
     */
    public SmartBox_Egg egg;

    /**
     * 请求来源
     */
    public int iFrom;

    /**
     * 提示词
     */
    public SmartBox_AssociateHint hint;

    /**
     * 查询结果的缓存时间
     */
    public int iCachePolicy;

    /**
     * 云控彩蛋下发
     */
    public SmartBox_EggId eggId;

    /**
     * extra info
     */
    public String sExtrainfo;
    public String sSessionId;

    /**
     * Only the four strings get empty values. vecData, vSession, egg, hint and eggId stay null and
     * the ints stay 0, so a default response writes only tags 0, 2, 4, 6, 8, 10 and 11.
     */
    public SmartBox_AssociateRsp() {
        this.sQuery = "";
        this.sLocation = "";
        this.sExtrainfo = "";
        this.sSessionId = "";
    }

    public SmartBox_AssociateRsp(String _sQuery, ArrayList<SmartBox_AssociateData> _vecData, int _iVerticalType, byte[] _vSession, String _sLocation, SmartBox_Egg _egg, int _iFrom, SmartBox_AssociateHint _hint, int _iCachePolicy, SmartBox_EggId _eggId, String _sExtrainfo, String _sSessionId) {
        this.sQuery = _sQuery;
        this.vecData = _vecData;
        this.iVerticalType = _iVerticalType;
        this.vSession = _vSession;
        this.sLocation = _sLocation;
        this.egg = _egg;
        this.iFrom = _iFrom;
        this.hint = _hint;
        this.iCachePolicy = _iCachePolicy;
        this.eggId = _eggId;
        this.sExtrainfo = _sExtrainfo;
        this.sSessionId = _sSessionId;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sQuery = _is.readString(0, false);
        // The prototype list holds one default SmartBox_AssociateData, telling the reader that the
        // elements are that struct; each element is then decoded by its own readFrom.
        this.vecData = (ArrayList<SmartBox_AssociateData>) _is.read(cache_vecData, 1, false);
        this.iVerticalType = _is.read(this.iVerticalType, 2, false);
        this.vSession = (byte[]) _is.read(cache_vSession, 3, false);
        this.sLocation = _is.readString(4, false);
        this.egg = (SmartBox_Egg) _is.read(cache_egg, 5, false);
        this.iFrom = _is.read(this.iFrom, 6, false);
        this.hint = (SmartBox_AssociateHint) _is.read(cache_hint, 7, false);
        // Read with the current value as the fallback, so a missing tag 8 leaves iCachePolicy
        // unchanged.
        this.iCachePolicy = _is.read(this.iCachePolicy, 8, false);
        this.eggId = (SmartBox_EggId) _is.read(cache_eggId, 9, false);
        this.sExtrainfo = _is.readString(10, false);
        this.sSessionId = _is.readString(11, false);
    }

    /**
     * Mirrors readFrom tag for tag; a nested struct such as egg is serialized by its own writeTo
     * when it is non-null.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.sQuery) {
            _os.write(this.sQuery, 0);
        }

        if (null != this.vecData) {
            _os.write(this.vecData, 1);
        }

        _os.write(this.iVerticalType, 2);
        if (null != this.vSession) {
            _os.write(this.vSession, 3);
        }

        if (null != this.sLocation) {
            _os.write(this.sLocation, 4);
        }

        if (null != this.egg) {
            _os.write(this.egg, 5);
        }

        _os.write(this.iFrom, 6);
        if (null != this.hint) {
            _os.write(this.hint, 7);
        }

        _os.write(this.iCachePolicy, 8);
        if (null != this.eggId) {
            _os.write(this.eggId, 9);
        }

        if (null != this.sExtrainfo) {
            _os.write(this.sExtrainfo, 10);
        }

        if (null != this.sSessionId) {
            _os.write(this.sSessionId, 11);
        }

    }

    static {
        // Builds the type prototypes once at class load; creating a SmartBox_AssociateData here
        // also triggers that class's static initializer, which sets up its own prototypes.
        cache_vecData = new ArrayList();
        SmartBox_AssociateData data = new SmartBox_AssociateData();
        SmartBox_AssociateRsp.cache_vecData.add(data);
        cache_vSession = new byte[1];
        ((byte[]) SmartBox_AssociateRsp.cache_vSession)[0] = 0;
        cache_egg = new SmartBox_Egg();
        cache_hint = new SmartBox_AssociateHint();
        cache_eggId = new SmartBox_EggId();
    }

    static ArrayList<SmartBox_AssociateData> cache_vecData;
    static byte[] cache_vSession;
    static SmartBox_Egg cache_egg;
    static SmartBox_AssociateHint cache_hint;
    static SmartBox_EggId cache_eggId;
}
