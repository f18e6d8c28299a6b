/*
 * Serializable snapshot mapping each domain to its DNSItem, stamped with the wall-clock time in
 * milliseconds when constructed.
 */
package com.tencent.renews.network.http.dns;

import java.io.Serializable;
import java.util.HashMap;

public class DNSModel implements Serializable {

    private static final long serialVersionUID = 6746312418556594683L;

    public HashMap<String, DNSItem> dnsDomainList;// key = domain, value dnsItem
    public long recordTime; // 记录时间

    public DNSModel(HashMap<String, DNSItem> list) {
        // The map is kept by reference, not copied.
        dnsDomainList = list;
        recordTime = System.currentTimeMillis();
    }

}
