/*
 * A JCE struct carrying an app id, a user id with its id type, a QUA string and a list of data
 * strings, written and read under tags 0 to 4. Only tag 3, sQUA, is optional: writeTo skips it
 * when it is null, and readFrom does not require it.
 */
package com.tencent.reading.startup.twatch;

import com.taf.JceStruct;
import com.tencent.supplier.StatLogger;

import java.util.ArrayList;

public final class UGDataReportReq extends JceStruct {
    public int iAppID;
    public String sUserID = "";
    public int eUserIDType;
    public String sQUA = "";
    public ArrayList<String> vDatas;


    public UGDataReportReq() {

    }


    public UGDataReportReq(int iAppID, String sUserID, int eUserIDType, String sQUA, ArrayList<String> vDatas) {
        this.iAppID = iAppID;
        this.sUserID = sUserID;
        this.eUserIDType = eUserIDType;
        this.sQUA = sQUA;
        this.vDatas = vDatas;

        // Only this full constructor reports its field values through StatLogger; the no-argument
        // one used for decoding does not.
        StatLogger.report("dataBusContentClickStat", "WUPStat iAppID=" + this.iAppID + ",this.sUserID=" + this.sUserID + ",this.eUserIDType=" + this.eUserIDType + ",this.sQUA=" + this.sQUA);

    }

    @Override
    public void readFrom(com.taf.JceInputStream t) {
        // For the numeric reads, the first argument is the default value and the boolean marks the
        // tag as required.
        this.iAppID = t.read(this.iAppID, 0, true);
        this.sUserID = t.readString(1, true);
        this.eUserIDType = t.read(this.eUserIDType, 2, true);
        this.sQUA = t.readString(3, false);
        // cache_vDatas is the type template for the list read, and its single "" element tells the
        // stream that the elements are strings.
        this.vDatas = (ArrayList) t.read(cache_vDatas, 4, true);
    }

    @Override
    public void writeTo(com.taf.JceOutputStream t) {
        t.write(this.iAppID, 0);
        t.write(this.sUserID, 1);
        t.write(this.eUserIDType, 2);
        if (this.sQUA != null) {
            t.write(this.sQUA, 3);
        }
        t.write(this.vDatas, 4);
    }
    static ArrayList<String> cache_vDatas;
    static {
        cache_vDatas = new ArrayList();
        cache_vDatas.add("");
    }

    static int cache_eUserIDType;
}
