package com.tencent.mtt.hippy.qb.update.MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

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
    public void readFrom(d tafInputStream) {
        this.sAppKey = tafInputStream.ʻ(0, true);
        this.sSdkVersion = tafInputStream.ʻ(1, true);
        this.vstModuleInfos = (ArrayList<JsModuleInfo>) tafInputStream.ʻ_2(cache_vstModuleInfos,
                2, true);
    }

    @Override
    public void writeTo(e tafOutputStream) {
        tafOutputStream.ʻ(this.sAppKey, 0);
        tafOutputStream.ʻ(this.sSdkVersion, 1);
        tafOutputStream.ʻ(this.vstModuleInfos, 2);
    }

    /**
     * 请求模块列表缓存
     */
    static ArrayList<JsModuleInfo> cache_vstModuleInfos;

    static {
        cache_vstModuleInfos = new ArrayList<>();
        JsModuleInfo jsModuleInfo = new JsModuleInfo();
        cache_vstModuleInfos.add(jsModuleInfo);
    }
}
