/*
 * Holds one associated result: a style number, an opaque byte payload, trace and report strings,
 * exposure log lines and an id, serialized as JCE tags 0 to 6. readFrom depends on the static
 * cache_ prototypes to know which container types to build for the byte array and the string list.
 * Class initialization runs the static block before any read can happen.
 */
package com.tencent.mtt.search.network.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class SmartBox_AssociateData extends JceStruct {

    /**
     * 风格类型
     */
    public int iStyle;

    /**
     * 单个关联数据详细内容
     */
    public byte[] vData;

    /**
     * 算法plugin 透传的关键字
     */
    public String sTrace;

    /**
     * XG boost 排序
     */
    public String sXGBoostTrace;

    /**
     * 心跳上报日志数组
     */
    public ArrayList<String> vExpoLogs;

    /**
     * 透传的report字段
     */
    public String sReport;

    /**
     * 唯一id
     */
    public String sDocId;

    /**
     * vData and vExpoLogs start null, so a default instance writes neither tag 1 nor tag 4.
     */
    public SmartBox_AssociateData() {
        this.iStyle = 0;
        this.vData = null;
        this.sTrace = "";
        this.sXGBoostTrace = "";
        this.vExpoLogs = null;
        this.sReport = "";
        this.sDocId = "";
    }

    public SmartBox_AssociateData(int _iStyle, byte[] _vData, String _sTrace, String _sXGBoostTrace, ArrayList<String> _vExpoLogs, String _sReport, String _sDocId) {
        this.iStyle = _iStyle;
        this.vData = _vData;
        this.sTrace = _sTrace;
        this.sXGBoostTrace = _sXGBoostTrace;
        this.vExpoLogs = _vExpoLogs;
        this.sReport = _sReport;
        this.sDocId = _sDocId;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.iStyle = _is.read(this.iStyle, 0, false);
        // The cached one-byte array serves as a type prototype telling the stream to decode a
        // byte[].
        this.vData = (byte[]) _is.read(cache_vData, 1, false);
        this.sTrace = _is.readString(2, false);
        this.sXGBoostTrace = _is.readString(3, false);
        // The prototype list holds a single empty string so the reader knows the elements are
        // Strings; the unchecked cast relies on that.
        this.vExpoLogs = (ArrayList<String>) _is.read(cache_vExpoLogs, 4, false);
        this.sReport = _is.readString(5, false);
        this.sDocId = _is.readString(6, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iStyle, 0);
        if (null != this.vData) {
            _os.write(this.vData, 1);
        }

        if (null != this.sTrace) {
            _os.write(this.sTrace, 2);
        }

        if (null != this.sXGBoostTrace) {
            _os.write(this.sXGBoostTrace, 3);
        }

        if (null != this.vExpoLogs) {
            _os.write(this.vExpoLogs, 4);
        }

        if (null != this.sReport) {
            _os.write(this.sReport, 5);
        }

        if (null != this.sDocId) {
            _os.write(this.sDocId, 6);
        }

    }

    static {
        // Builds the prototypes once when the class loads; their sample contents, a zero byte and
        // an empty string, only mark the types.
        cache_vData = new byte[1];
        ((byte[]) SmartBox_AssociateData.cache_vData)[0] = 0;
        cache_vExpoLogs = new ArrayList();
        SmartBox_AssociateData.cache_vExpoLogs.add("");
    }

    static int cache_iStyle;
    static byte[] cache_vData;
    static ArrayList<String> cache_vExpoLogs;
}
