/*
 * Defines the server reply to the bundle query. It holds a status code, a message and the list of
 * modules that have updates. All three use required tags 0 to 2.
 */
package com.tencent.mtt.hippy.qb.update.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

/**
 * 返回
 *
 */
public final class GetJsBundleRsp extends JceStruct {

    /**
     * Callers treat 0 as success, and any other value means the reply carries no usable modules.
     */
    public int iStatus;
    public String sMessage;
    public ArrayList<JsBundleModule> vstJsBundleModules;

    public GetJsBundleRsp() {
        this.iStatus = 0;
        this.sMessage = "";
    }

    public GetJsBundleRsp(int iStatus, String sMessage,
            ArrayList<JsBundleModule> vstJsBundleModules) {
        this.iStatus = iStatus;
        this.sMessage = sMessage;
        this.vstJsBundleModules = vstJsBundleModules;
    }

    @Override
    public void readFrom(JceInputStream tafInputStream) {
        this.iStatus = tafInputStream.read(this.iStatus, 0, true);
        this.sMessage = tafInputStream.readString(1, true);
        this.vstJsBundleModules = (ArrayList<JsBundleModule>) tafInputStream
                .read(cache_vstJsBundleModules, 2, true);
    }

    /**
     * 包列表缓存
     */
    static ArrayList<JsBundleModule> cache_vstJsBundleModules;

    static {
        // One empty JsBundleModule used as the element sample when the list is read.
        cache_vstJsBundleModules = new ArrayList<>();
        JsBundleModule jsBundleModule = new JsBundleModule();
        cache_vstJsBundleModules.add(jsBundleModule);
    }

    @Override
    public void writeTo(JceOutputStream tafOutputStream) {
        tafOutputStream.write(this.iStatus, 0);
        tafOutputStream.write(this.sMessage, 1);
        tafOutputStream.write(this.vstJsBundleModules, 2);
    }
}
