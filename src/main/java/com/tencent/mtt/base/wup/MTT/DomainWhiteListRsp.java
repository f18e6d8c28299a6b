/*
 * This reply struct holds the map from list type to domains at tag 0, the list time at tag 1 and
 * the MD5 at tag 2. writeTo skips the map and the MD5 when they are null, but it always writes the
 * time.
 */
package com.tencent.mtt.base.wup.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The domain white lists by type, their time and their checksum.
 */
public final class DomainWhiteListRsp extends JceStruct {
    public Map<Integer, ArrayList<String>> mTypeDomain;
    public int iDomainTime;
    public String sContentMd5 = "";

    /**
     * A prototype that tells the JCE reader the map's key and value types: an Integer key and a
     * list of strings. It serves as a type template, not as data.
     */
    static Map<Integer, ArrayList<String>> cache_mTypeDomain = new HashMap<>();

    static {
        ArrayList<String> domains = new ArrayList<>();
        domains.add("");
        cache_mTypeDomain.put(0, domains);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.mTypeDomain = (Map<Integer, ArrayList<String>>) is.read(cache_mTypeDomain, 0, false);
        this.iDomainTime = is.read(this.iDomainTime, 1, false);
        this.sContentMd5 = is.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.mTypeDomain != null) {
            os.write(this.mTypeDomain, 0);
        }
        os.write(this.iDomainTime, 1);
        if (this.sContentMd5 != null) {
            os.write(this.sContentMd5, 2);
        }
    }
}
