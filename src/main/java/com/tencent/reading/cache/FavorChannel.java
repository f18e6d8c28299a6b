/*
 * Holds a channel id and a flag for whether it is starred. It is Serializable so instances can go
 * through Java serialization, and both fields are set only by the constructor.
 */
package com.tencent.reading.cache;

import java.io.Serializable;

/**
 * 收藏item;
 */
public class FavorChannel implements Serializable {

    private static final long serialVersionUID = 8061549228422093356L;

    // item id;
    private String chlid = null;

    // did or not;
    private boolean isStar = false;

    public FavorChannel(String id, boolean star) {
        chlid = id;
        isStar = star;
    }

    public String getChlid() {
        return chlid;
    }

    public boolean isStar() {
        return isStar;
    }
}
