/*
 * Holds six string fields of entry statistics and converts them to and from the JCE tagged binary
 * format, using tags 0 to 5 in field order. readFrom and writeTo must give each field the same
 * tag, and a peer decoding this struct relies on those numbers, so renumbering breaks
 * compatibility. Every field is optional on the wire: writeTo drops null fields, and readFrom does
 * not fail when a tag is missing.
 */
package com.tencent.mtt.search.network.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 统计信息扩展
 */
public final class SmartBoxEntryInfoEx extends JceStruct {

    //广告曝光时的时间
    public String sEntryTime;
    //广告曝光时的文案
    public String sEntryContent;
    //原始query
    public String sSearchPageContent;
    //广告入口场景
    public String sEntryScene;
    //广告曝光时的状态
    public String sEntryStatus;
    //查询返回时的状态
    public String sSearchPageStatus;

    /**
     * Starts every field as an empty string, so a fresh instance writes all six tags instead of
     * skipping any.
     */
    public SmartBoxEntryInfoEx() {
        this.sEntryTime = "";
        this.sEntryContent = "";
        this.sSearchPageContent = "";
        this.sEntryScene = "";
        this.sEntryStatus = "";
        this.sSearchPageStatus = "";
    }

    /**
     * Stores the arguments as given; a null argument is kept here and later left out by writeTo.
     */
    public SmartBoxEntryInfoEx(String _sEntryTime, String _sEntryContent, String _sSearchPageContent, String _sEntryScene, String _sEntryStatus, String _sSearchPageStatus) {
        this.sEntryTime = _sEntryTime;
        this.sEntryContent = _sEntryContent;
        this.sSearchPageContent = _sSearchPageContent;
        this.sEntryScene = _sEntryScene;
        this.sEntryStatus = _sEntryStatus;
        this.sSearchPageStatus = _sSearchPageStatus;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sEntryTime = _is.readString(0, false);
        this.sEntryContent = _is.readString(1, false);
        this.sSearchPageContent = _is.readString(2, false);
        this.sEntryScene = _is.readString(3, false);
        this.sEntryStatus = _is.readString(4, false);
        this.sSearchPageStatus = _is.readString(5, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.sEntryTime) {
            _os.write(this.sEntryTime, 0);
        }

        if (null != this.sEntryContent) {
            _os.write(this.sEntryContent, 1);
        }

        if (null != this.sSearchPageContent) {
            _os.write(this.sSearchPageContent, 2);
        }

        if (null != this.sEntryScene) {
            _os.write(this.sEntryScene, 3);
        }

        if (null != this.sEntryStatus) {
            _os.write(this.sEntryStatus, 4);
        }

        if (null != this.sSearchPageStatus) {
            _os.write(this.sSearchPageStatus, 5);
        }

    }
}
