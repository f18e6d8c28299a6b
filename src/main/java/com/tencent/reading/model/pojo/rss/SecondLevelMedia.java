/*
 * Serializable record of a channel's chlid, chlname and icon, whose equality and hash code depend
 * only on chlid.
 */
package com.tencent.reading.model.pojo.rss;

import java.io.Serializable;

public class SecondLevelMedia implements Serializable {
    private static final long serialVersionUID = -6958265138405937831L;
    public String chlid;
    public String chlname;
    public String icon;

    @Override
    public boolean equals(Object o) {
        // An instance with a null chlid equals nothing, itself included.
        return (o instanceof SecondLevelMedia) && this.chlid != null && this.chlid.equals(((SecondLevelMedia) o).chlid);
    }

    @Override
    public int hashCode() {
        return this.chlid != null ? this.chlid.hashCode() : 0;
    }
}
