/*
 * Defines the request body for the bundle query: app key, SDK version and module list. It is
 * serialized with Jce tags 0 to 2, and all three are required when read.
 */
package com.tencent.mtt.hippy.qb.update.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

/**
 * 请求JsBundle结构
 */
public final class GetJsBundleReq extends JceStruct {

    /**
     * 业务APPKey
     */
    public String sAppKey;
    /**
     * 相关SDK版本号
     */
    public String sSdkVersion;

    /**
     * 请求结构列表
     */
    public ArrayList<JsModuleInfo> vstModuleInfos;

    public GetJsBundleReq() {
        this.sAppKey = "";
        this.sSdkVersion = "";
    }

    public GetJsBundleReq(String sAppKey, String sSdkVersion,
            ArrayList<JsModuleInfo> vstModuleInfos) {
        this.sAppKey = sAppKey;
        this.sSdkVersion = sSdkVersion;
        this.vstModuleInfos = vstModuleInfos;
    }

    @Override
    public void readFrom(JceInputStream tafInputStream) {
        // Tag numbers must match the writer below and the server, or fields land in the wrong
        // place.
        this.sAppKey = tafInputStream.readString(0, true);
        this.sSdkVersion = tafInputStream.readString(1, true);
        this.vstModuleInfos = (ArrayList<JsModuleInfo>) tafInputStream.read(cache_vstModuleInfos,
                2, true);
    }

    @Override
    public void writeTo(JceOutputStream tafOutputStream) {
        tafOutputStream.write(this.sAppKey, 0);
        tafOutputStream.write(this.sSdkVersion, 1);
        tafOutputStream.write(this.vstModuleInfos, 2);
    }

    /**
     * 请求模块列表缓存
     */
    static ArrayList<JsModuleInfo> cache_vstModuleInfos;

    static {
        // Holds one empty JsModuleInfo that is passed to read as a sample of the list's element
        // type.
        cache_vstModuleInfos = new ArrayList<>();
        JsModuleInfo jsModuleInfo = new JsModuleInfo();
        cache_vstModuleInfos.add(jsModuleInfo);
    }
}
