/*
 * Records one watch of a video: record id, cid, vid, two timestamps and a source code. It is
 * serializable as an object, and toString gives JSON text of part of it.
 */
package com.tencent.reading.kkvideo.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class KkWatchRecord implements Serializable {
    private static final long serialVersionUID = 3697264003267171026L;
    public String recordId = "";
    public String cid = "";
    public String vid = "";
    public long strTime;
    public long uiDate;
    public int playFrom;

    public KkWatchRecord() {
    }

    public String getCid() {
        return cid;
    }

    public long getStrTime() {
        return strTime;
    }

    public String getVid() {
        return vid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setStrTime(long strTime) {
        this.strTime = strTime;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public String toString() {
        // Only cid, vid, strTime and recordId go into the JSON; uiDate and playFrom are not
        // included. If a put throws, the error is printed and the puts after it are skipped, so
        // the text can be partial.
        JSONObject json = new JSONObject();
        try {
            json.put("cid", cid);
            json.put("vid", vid);
            json.put("strTime", strTime);
            json.put("recordId", recordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
