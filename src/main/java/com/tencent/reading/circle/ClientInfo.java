/*
 * Carries a client's identity and device details as a JCE struct: guid, qua, imei, screen size,
 * apn, cell id, client type, version, ip and login time, each bound to a tag from 0 to 10.
 * readFrom and writeTo use the same tag for each field, so changing one of them requires the same
 * change in the other. The display methods render the fields as text, equals compares all eleven,
 * and the getters and setters simply read and write the fields.
 */
package com.tencent.reading.circle;

import com.taf.JceDisplayer;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceUtil;

/**
 * Extending JceStruct lets instances be serialized through JceInputStream and JceOutputStream by
 * means of readFrom and writeTo.
 */
public final class ClientInfo extends JceStruct {
    static int cache_eClientType;

    public String sGuid;

    public String sQua;

    public String sImei;

    public int iScreenWidth;

    public int iScreenHeight;

    public String sApn;

    public String sCellid;

    /**
     * 客户端类型
     */
    public int eClientType;

    public String sVersion;

    /**
     * 客户端IP
     */
    public String sIp;

    public long lLoginTime;

    /**
     * Every string starts as "" and every number as 0, so a new instance has no null fields.
     */
    public ClientInfo() {
        this.sGuid = "";
        this.sQua = "";
        this.sImei = "";
        this.iScreenWidth = 0;
        this.iScreenHeight = 0;
        this.sApn = "";
        this.sCellid = "";
        this.eClientType = 0;
        this.sVersion = "";
        this.sIp = "";
        this.lLoginTime = 0L;
    }

    public ClientInfo(String sGuid, String sQua, String sImei, int iScreenWidth, int iScreenHeight,
                      String sApn, String sCellid, int eClientType, String sVersion, String sIp, long lLoginTime) {
        this.sGuid = sGuid;
        this.sQua = sQua;
        this.sImei = sImei;
        this.iScreenWidth = iScreenWidth;
        this.iScreenHeight = iScreenHeight;
        this.sApn = sApn;
        this.sCellid = sCellid;
        this.eClientType = eClientType;
        this.sVersion = sVersion;
        this.sIp = sIp;
        this.lLoginTime = lLoginTime;
    }

    /**
     * The short struct name; fullClassName returns the package-qualified form.
     */
    public String className() {
        return "circle.ClientInfo";
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer display = new JceDisplayer(sb, level);

        display.display(this.sGuid, "sGuid");
        display.display(this.sQua, "sQua");
        display.display(this.sImei, "sImei");
        display.display(this.iScreenWidth, "iScreenWidth");
        display.display(this.iScreenHeight, "iScreenHeight");
        display.display(this.sApn, "sApn");
        display.display(this.sCellid, "sCellid");
        display.display(this.eClientType, "eClientType");
        display.display(this.sVersion, "sVersion");
        display.display(this.sIp, "sIp");
        display.display(this.lLoginTime, "lLoginTime");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer display = new JceDisplayer(sb, level);

        display.displaySimple(this.sGuid, true);
        display.displaySimple(this.sQua, true);
        display.displaySimple(this.sImei, true);
        display.displaySimple(this.iScreenWidth, true);
        display.displaySimple(this.iScreenHeight, true);
        display.displaySimple(this.sApn, true);
        display.displaySimple(this.sCellid, true);
        display.displaySimple(this.eClientType, true);
        display.displaySimple(this.sVersion, true);
        display.displaySimple(this.sIp, true);
        display.displaySimple(this.lLoginTime, false);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ClientInfo)) {
            return false;
        }

        ClientInfo other = (ClientInfo) o;
        return JceUtil.equals(this.sGuid, other.sGuid)
                && JceUtil.equals(this.sQua, other.sQua)
                && JceUtil.equals(this.sImei, other.sImei)
                && JceUtil.equals(this.iScreenWidth, other.iScreenWidth)
                && JceUtil.equals(this.iScreenHeight, other.iScreenHeight)
                && JceUtil.equals(this.sApn, other.sApn)
                && JceUtil.equals(this.sCellid, other.sCellid)
                && JceUtil.equals(this.eClientType, other.eClientType)
                && JceUtil.equals(this.sVersion, other.sVersion)
                && JceUtil.equals(this.sIp, other.sIp)
                && JceUtil.equals(this.lLoginTime, other.lLoginTime);
    }

    public String fullClassName() {
        return "com.tencent.reading.circle.ClientInfo";
    }

    public int getEClientType() {
        return this.eClientType;
    }

    public int getIScreenHeight() {
        return this.iScreenHeight;
    }

    public int getIScreenWidth() {
        return this.iScreenWidth;
    }

    public long getLLoginTime() {
        return this.lLoginTime;
    }

    public String getSApn() {
        return this.sApn;
    }

    public String getSCellid() {
        return this.sCellid;
    }

    public String getSGuid() {
        return this.sGuid;
    }

    public String getSImei() {
        return this.sImei;
    }

    public String getSIp() {
        return this.sIp;
    }

    public String getSQua() {
        return this.sQua;
    }

    public String getSVersion() {
        return this.sVersion;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.sGuid = inputStream.readString(0, true);
        this.sQua = inputStream.readString(1, true);
        this.sImei = inputStream.readString(2, true);
        this.iScreenWidth = inputStream.read(this.iScreenWidth, 3, false);
        this.iScreenHeight = inputStream.read(this.iScreenHeight, 4, false);
        this.sApn = inputStream.readString(5, false);
        this.sCellid = inputStream.readString(6, false);
        this.eClientType = inputStream.read(this.eClientType, 7, false);
        this.sVersion = inputStream.readString(8, false);
        this.sIp = inputStream.readString(9, false);
        this.lLoginTime = inputStream.read(this.lLoginTime, 10, false);
    }

    public void setEClientType(int eClientType) {
        this.eClientType = eClientType;
    }

    public void setIScreenHeight(int iScreenHeight) {
        this.iScreenHeight = iScreenHeight;
    }

    public void setIScreenWidth(int iScreenWidth) {
        this.iScreenWidth = iScreenWidth;
    }

    public void setLLoginTime(long lLoginTime) {
        this.lLoginTime = lLoginTime;
    }

    public void setSApn(String sApn) {
        this.sApn = sApn;
    }

    public void setSCellid(String sCellid) {
        this.sCellid = sCellid;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    public void setSImei(String sImei) {
        this.sImei = sImei;
    }

    public void setSIp(String sIp) {
        this.sIp = sIp;
    }

    public void setSQua(String sQua) {
        this.sQua = sQua;
    }

    public void setSVersion(String sVersion) {
        this.sVersion = sVersion;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.sGuid, 0);
        os.write(this.sQua, 1);
        os.write(this.sImei, 2);
        os.write(this.iScreenWidth, 3);
        os.write(this.iScreenHeight, 4);

        if (null != this.sApn) {
            os.write(this.sApn, 5);
        }

        if (null != this.sCellid) {
            os.write(this.sCellid, 6);
        }

        os.write(this.eClientType, 7);

        if (null != this.sVersion) {
            os.write(this.sVersion, 8);
        }

        if (null != this.sIp) {
            os.write(this.sIp, 9);
        }

        os.write(this.lLoginTime, 10);
    }
}
