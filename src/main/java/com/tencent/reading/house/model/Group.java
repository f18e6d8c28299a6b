/*
 * Serializable group record with string fields kftid, rid, name, alias, deadtime and signednum,
 * two int signup fields, and an array of GroupHouse entries. String getters pass their fields
 * through StringUtils2.nullToEmpty, getHouses puts an empty array in place of null, and the int
 * getters round-trip through text.
 */
package com.tencent.reading.house.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class Group implements Serializable {
    private static final long serialVersionUID = -3616514395194079770L;
    private String alias;
    private String deadtime;
    private GroupHouse[] houses;
    private String kftid;
    private String name;
    private String rid;
    /**
     * signednum is held as a String, unlike the two int signup fields, so it gets no numeric
     * conversion here.
     */
    private String signednum;
    private int signupstatus;
    private int signuptimeend;

    public void setKftid(String kftid) {
        this.kftid = kftid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDeadtime(String deadtime) {
        this.deadtime = deadtime;
    }

    public void setSignednum(String signednum) {
        this.signednum = signednum;
    }

    public void setHouses(GroupHouse[] houses) {
        this.houses = houses;
    }

    public void setSignupstatus(int signupstatus) {
        this.signupstatus = signupstatus;
    }

    public void setSignuptimeend(int signuptimeend) {
        this.signuptimeend = signuptimeend;
    }

    public String getKftid() {
        return StringUtils2.nullToEmpty(this.kftid);
    }

    public String getRid() {
        return StringUtils2.nullToEmpty(this.rid);
    }

    public String getName() {
        return StringUtils2.nullToEmpty(this.name);
    }

    public String getAlias() {
        return StringUtils2.nullToEmpty(this.alias);
    }

    public String getDeadtime() {
        return StringUtils2.nullToEmpty(this.deadtime);
    }

    public String getSignednum() {
        return StringUtils2.nullToEmpty(this.signednum);
    }

    public GroupHouse[] getHouses() {
        // The empty array is stored back, so later calls return the same instance; the internal
        // array itself is returned, so writing its elements changes this Group.
        if (this.houses == null) {
            this.houses = new GroupHouse[0];
        }
        return this.houses;
    }

    public int getSignupstatus() {
        // Formats the int as decimal text, e.g. 2 becomes "2", passes it through safeIntString,
        // then parses it; Integer.parseInt throws NumberFormatException if the text it receives is
        // not a decimal int.
        return Integer.parseInt(StringUtils2.safeIntString("" + this.signupstatus));
    }

    public int getSignuptimeend() {
        // Same text round trip as getSignupstatus.
        return Integer.parseInt(StringUtils2.safeIntString("" + this.signuptimeend));
    }
}
