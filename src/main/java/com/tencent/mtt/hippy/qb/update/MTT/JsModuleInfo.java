/*
 * Defines one module entry in a bundle query: its name, its installed version and a request type.
 * The update classes send eType 0 for installed modules with known versions and eType 1 with
 * version 0 for named queries.
 */
package com.tencent.mtt.hippy.qb.update.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 请求包信息结构
 *
 */
public final class JsModuleInfo extends JceStruct {

    /**
     * 模块名
     */
    public String sModuleName;
    /**
     * 版本号
     */
    public int iVersionCode;
    /**
     * 请求方式，可选字段
     */
    public int eType;

    public JsModuleInfo() {
        this.sModuleName = "";
    }

    public JsModuleInfo(String sModuleName, int iVersionCode, int eType) {
        this.sModuleName = sModuleName;
        this.iVersionCode = iVersionCode;
        this.eType = eType;
    }

    @Override
    public void readFrom(JceInputStream tafInputStream) {
        this.sModuleName = tafInputStream.readString(0, true);
        this.iVersionCode = tafInputStream.read(this.iVersionCode, 1, true);
        // eType is optional on read, so a stream without tag 2 keeps the current value as the
        // default.
        this.eType = tafInputStream.read(this.eType, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream tafOutputStream) {
        tafOutputStream.write(this.sModuleName, 0);
        tafOutputStream.write(this.iVersionCode, 1);
        tafOutputStream.write(this.eType, 2);
    }

    static int cache_eType;
}
