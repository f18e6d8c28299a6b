/*
 * Ticket record with an id, a link URL, an element id and a list of string tags. Each string
 * getter normalises through StringUtils2.nullToEmpty. getTag replaces a null list with a new
 * ArrayList that it stores, so tags added to the returned list stay on this object.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;

public class QnTicket implements Serializable {

    private static final long serialVersionUID = 7710751101024718224L;
    private String qnbid;
    private String linkurl;
    private ArrayList<String> tag;
    private String elementid;

    public String getQnbid() {
        return StringUtils2.nullToEmpty(qnbid);
    }

    public void setQnbid(String qnbid) {
        this.qnbid = qnbid;
    }

    public String getLinkurl() {
        return StringUtils2.nullToEmpty(linkurl);
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public ArrayList<String> getTag() {
        if (this.tag == null) {
            tag = new ArrayList<String>();
        }
        return tag;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * show through getTag.
     */
    public void setTag(ArrayList<String> tag) {
        this.tag = tag;
    }

    public String getElementid() {
        return StringUtils2.nullToEmpty(elementid);
    }

    public void setElementid(String elementid) {
        this.elementid = elementid;
    }
}
