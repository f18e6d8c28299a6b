/*
 * Describes one egg entry, with its picture, link, timing and display settings, as a JCE struct
 * with tags 0 to 8. Unlike the other structs here, tags 0 and 1 are read as required, so decoding
 * fails when either is missing. writeTo emits sPic unconditionally, so sPic must be non-null
 * before writing.
 */
package com.tencent.mtt.search.network.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 彩蛋
 */
public final class SmartBox_EggId extends JceStruct {

    /**
     * 彩蛋id
     */
    public int iId;

    /**
     * 图片地址
     */
    public String sPic;

    /**
     * 点击地址
     */
    public String sUrl;

    /**
     * 彩蛋播放时间
     */
    public int iPlayTime;

    /**
     * 图片类型
     */
    public int iPicType;

    /**
     * 彩蛋底色
     */
    public int iPicCororType;

    /**
     * 彩蛋停留时间
     */
    public int iStayTime;

    /**
     * 彩蛋展示次数
     */
    public int iShowCount;

    /**
     * 彩蛋展示文案
     */
    public String sShowTitle;

    /**
     * iId, iPicType and iPicCororType stay 0, iPlayTime and iStayTime start at 3, and iShowCount
     * starts at -1. Because readFrom passes the current values as fallbacks, a stream lacking tags
     * 3, 6 or 7 leaves these at 3, 3 and -1.
     */
    public SmartBox_EggId() {
        this.sPic = "";
        this.sUrl = "";
        this.iPlayTime = 3;
        this.iStayTime = 3;
        this.iShowCount = -1;
        this.sShowTitle = "";
    }

    public SmartBox_EggId(int _iId, String _sPic, String _sUrl, int _iPlayTime, int _iPicType, int _iPicCororType, int _iStayTime, int _iShowCount, String _sShowTitle) {
        this.iId = _iId;
        this.sPic = _sPic;
        this.sUrl = _sUrl;
        this.iPlayTime = _iPlayTime;
        this.iPicType = _iPicType;
        this.iPicCororType = _iPicCororType;
        this.iStayTime = _iStayTime;
        this.iShowCount = _iShowCount;
        this.sShowTitle = _sShowTitle;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The true flag makes tag 0 mandatory, and the same holds for sPic at tag 1.
        this.iId = _is.read(this.iId, 0, true);
        this.sPic = _is.readString(1, true);
        this.sUrl = _is.readString(2, false);
        this.iPlayTime = _is.read(this.iPlayTime, 3, false);
        this.iPicType = _is.read(this.iPicType, 4, false);
        this.iPicCororType = _is.read(this.iPicCororType, 5, false);
        this.iStayTime = _is.read(this.iStayTime, 6, false);
        this.iShowCount = _is.read(this.iShowCount, 7, false);
        this.sShowTitle = _is.readString(8, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iId, 0);
        _os.write(this.sPic, 1);
        if (null != this.sUrl) {
            _os.write(this.sUrl, 2);
        }

        _os.write(this.iPlayTime, 3);
        _os.write(this.iPicType, 4);
        _os.write(this.iPicCororType, 5);
        _os.write(this.iStayTime, 6);
        _os.write(this.iShowCount, 7);
        if (null != this.sShowTitle) {
            _os.write(this.sShowTitle, 8);
        }

    }
}
