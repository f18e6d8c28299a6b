/*
 * Holds one entry of an uploaded app list as public serializable fields, and its toString prints
 * all eight instance fields.
 */
package com.tencent.reading.report.server;

import java.io.Serializable;

/**
 * 上传应用列表的Item数据
 */
public class ReportAppItem implements Serializable {

    public static final int USER_INSTALL = 1;
    public static final int RECENT_USE = 1;

    /**
     * Fixed so serialized instances stay readable after class changes; altering it breaks
     * deserializing stored data.
     */
    private static final long serialVersionUID = -4430835391446064700L;

    public String vn;
    public String vc;
    public String md5;
    public String an;
    public String pn;
    public String apkmd5;
    /**
     * Boxed so usr and reu may be null; toString then prints null.
     */
    public Integer usr;
    public Integer reu;

    @Override
    public String toString() {
        return "ReportAppItem{"
                + "an='" + an + '\''
                + ", pn='" + pn + '\''
                + ", vn='" + vn + '\''
                + ", vc='" + vc + '\''
                + ", md5='" + md5 + '\''
                + ", apkmd5='" + apkmd5 + '\''
                + ", usr=" + usr
                + ", reu=" + reu + '}';
    }
}
