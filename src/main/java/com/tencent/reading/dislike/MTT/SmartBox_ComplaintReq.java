/*
 * Request struct for a complaint, serialized in the JCE stream format as six optional string
 * fields tagged 0 through 5. writeTo writes each non-null field under its tag and readFrom reads
 * the fields back by the same tags, so the tag numbers must stay matched on both sides and with
 * the server. Fields default to empty strings. display and displaySimple print them in tag order.
 */
package com.tencent.reading.dislike.MTT;

import com.taf.JceStruct;
import com.taf.JceDisplayer;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceUtil;

public final class SmartBox_ComplaintReq extends JceStruct implements Cloneable {
    public String sEntry;
    public String sMessage;
    public String sSource;
    public String sUid;
    public String sUname;
    public String sUrl;

    /**
     * The empty-string defaults mean a fresh instance writes all six tags.
     */
    public SmartBox_ComplaintReq() {
        this.sUid = "";
        this.sUname = "";
        this.sSource = "";
        this.sEntry = "";
        this.sUrl = "";
        this.sMessage = "";
    }

    /**
     * The blank defaults are overwritten by the arguments; a null argument stays null, and writeTo
     * then leaves its tag out.
     */
    public SmartBox_ComplaintReq(String sUid, String sUname, String sSource, String sEntry, String sUrl, String sMessage) {
        this.sUid = "";
        this.sUname = "";
        this.sSource = "";
        this.sEntry = "";
        this.sUrl = "";
        this.sMessage = "";
        this.sUid = sUid;
        this.sUname = sUname;
        this.sSource = sSource;
        this.sEntry = sEntry;
        this.sUrl = sUrl;
        this.sMessage = sMessage;
    }

    /**
     * Struct name without the Java package; fullClassName returns the package-qualified form.
     */
    public String className() {
        return "MTT.SmartBox_ComplaintReq";
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy: the clone shares the same String references.
            return (SmartBox_ComplaintReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.display(this.sUid, "sUid");
        displayer.display(this.sUname, "sUname");
        displayer.display(this.sSource, "sSource");
        displayer.display(this.sEntry, "sEntry");
        displayer.display(this.sUrl, "sUrl");
        displayer.display(this.sMessage, "sMessage");
    }

    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.displaySimple(this.sUid, true);
        displayer.displaySimple(this.sUname, true);
        displayer.displaySimple(this.sSource, true);
        displayer.displaySimple(this.sEntry, true);
        displayer.displaySimple(this.sUrl, true);
        displayer.displaySimple(this.sMessage, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Compares the six fields with JceUtil.equals in tag order. The cast expects a
        // SmartBox_ComplaintReq, so a non-null argument of another type throws ClassCastException.
        SmartBox_ComplaintReq smartBox_ComplaintReq = (SmartBox_ComplaintReq) obj;
        return JceUtil.equals((Object) this.sUid, (Object) smartBox_ComplaintReq.sUid) && JceUtil.equals((Object) this.sUname, (Object) smartBox_ComplaintReq.sUname) && JceUtil.equals((Object) this.sSource, (Object) smartBox_ComplaintReq.sSource) && JceUtil.equals((Object) this.sEntry, (Object) smartBox_ComplaintReq.sEntry) && JceUtil.equals((Object) this.sUrl, (Object) smartBox_ComplaintReq.sUrl) && JceUtil.equals((Object) this.sMessage, (Object) smartBox_ComplaintReq.sMessage);
    }

    public String fullClassName() {
        return "com.tencent.reading.dislike.MTT.SmartBox_ComplaintReq";
    }

    public String getSEntry() {
        return this.sEntry;
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public String getSSource() {
        return this.sSource;
    }

    public String getSUid() {
        return this.sUid;
    }

    public String getSUname() {
        return this.sUname;
    }

    public String getSUrl() {
        return this.sUrl;
    }

    @Override
    public int hashCode() {
        // Always prints a stack trace and returns 0, so every instance has the same hash code.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        // The false argument marks each tag as not required.
        this.sUid = in.readString(0, false);
        this.sUname = in.readString(1, false);
        this.sSource = in.readString(2, false);
        this.sEntry = in.readString(3, false);
        this.sUrl = in.readString(4, false);
        this.sMessage = in.readString(5, false);
    }

    public void setSEntry(String sEntry) {
        this.sEntry = sEntry;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public void setSSource(String sSource) {
        this.sSource = sSource;
    }

    public void setSUid(String sUid) {
        this.sUid = sUid;
    }

    public void setSUname(String sUname) {
        this.sUname = sUname;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // Null fields are skipped rather than written, so a reader sees that tag as absent; fields
        // go out in ascending tag order.
        String str = this.sUid;
        if (str != null) {
            out.write(str, 0);
        }
        String str2 = this.sUname;
        if (str2 != null) {
            out.write(str2, 1);
        }
        String str3 = this.sSource;
        if (str3 != null) {
            out.write(str3, 2);
        }
        String str4 = this.sEntry;
        if (str4 != null) {
            out.write(str4, 3);
        }
        String str5 = this.sUrl;
        if (str5 != null) {
            out.write(str5, 4);
        }
        String str6 = this.sMessage;
        if (str6 != null) {
            out.write(str6, 5);
        }
    }
}
