/*
 * Defines the JCE user descriptor carried by GetUnitePreloadReq. The guid and QUA strings at tags
 * 0 and 1 are required on read. The ids, version strings, platform, extra string map and type at
 * tags 2 to 8 are optional. writeTo emits tags in ascending order and skips only the nullable
 * optional fields.
 */
package com.tencent.mtt.browser.push.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class UserInfo extends JceStruct {
    public String sGuid = "";
    public String sQua = "";
    public int bzId = 0;
    public int tabId = 0;
    public String version = "";
    public String rnVersion = "";
    public int platform = 0;
    public java.util.Map<String, String> extData = null;
    public int sType = 0;

    public UserInfo() {

    }

    public UserInfo(String sGuid, String sQua, int bzId, int tabId, String version, String rnVersion, int platform, java.util.Map<String, String> extData, int sType) {
        this.sGuid = sGuid;
        this.sQua = sQua;
        this.bzId = bzId;
        this.tabId = tabId;
        this.version = version;
        this.rnVersion = rnVersion;
        this.platform = platform;
        this.extData = extData;
        this.sType = sType;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        sGuid = jceInputStream.readString(0, true);
        sQua = jceInputStream.readString(1, true);
        bzId = jceInputStream.read(bzId, 2, false);
        tabId = jceInputStream.read(tabId, 3, false);
        version = jceInputStream.readString(4, false);
        rnVersion = jceInputStream.readString(5, false);
        platform = jceInputStream.read(platform, 6, false);
        // The prototype map, holding one sample string-to-string entry, tells the stream which key
        // and value types to decode.
        extData = (java.util.Map<String, String>) jceInputStream.read(cache_extData, 7, false);
        sType = jceInputStream.read(sType, 8, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Guid and QUA are written unconditionally, matching their required reads.
        jceOutputStream.write(sGuid, 0);
        jceOutputStream.write(sQua, 1);
        jceOutputStream.write(bzId, 2);
        jceOutputStream.write(tabId, 3);
        // Null optional strings and a null extData are simply left out of the stream, so their
        // tags are absent. The int fields cannot be null and are always written.
        if (version != null) {
            jceOutputStream.write(version, 4);
        }
        if (rnVersion != null) {
            jceOutputStream.write(rnVersion, 5);
        }
        jceOutputStream.write(platform, 6);
        if (extData != null) {
            jceOutputStream.write(extData, 7);
        }
        jceOutputStream.write(sType, 8);
    }

    static java.util.Map<String, String> cache_extData;
    static int cache_sType;

    static {
        cache_extData = new java.util.HashMap<String, String>();
        cache_extData.put("", "");
        cache_sType = 0;
    }
}
