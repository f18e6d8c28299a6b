/*
 * Defines a JCE request pairing a list of reqItem entries with a UserInfo, at tags 0 and 1.
 * readFrom reads both tags as required and writeTo writes them in the same order. Static prototype
 * objects tell the input stream which types to build when decoding.
 */
package com.tencent.mtt.browser.push.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class GetUnitePreloadReq extends JceStruct {
    public ArrayList<reqItem> vItems = null;
    public UserInfo userInfo = null;

    public GetUnitePreloadReq() {

    }

    public GetUnitePreloadReq(ArrayList<reqItem> vItems, UserInfo userInfo) {
        this.vItems = vItems;
        this.userInfo = userInfo;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The prototype list holds one sample reqItem so the stream knows which element type to
        // construct.
        vItems = (ArrayList<reqItem>) jceInputStream.read(cache_vItems, 0, true);
        userInfo = (UserInfo) jceInputStream.read(cache_userInfo, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(vItems, 0);
        jceOutputStream.write(userInfo, 1);
    }

    /**
     * A list whose only element acts as a type sample for decoding tag 0; it is not request data.
     */
    static ArrayList<reqItem> cache_vItems;

    static {
        cache_vItems = new ArrayList<reqItem>();
        cache_vItems.add(new reqItem());
    }

    static UserInfo cache_userInfo = new UserInfo();
}
