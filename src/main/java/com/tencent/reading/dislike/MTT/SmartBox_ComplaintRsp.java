/*
 * Response struct for a complaint, holding one int return code that is serialized under JCE tag 0.
 * writeTo always writes the code. readFrom reads it as not required, passing the current value (0
 * by default) as the fallback.
 */
package com.tencent.reading.dislike.MTT;

import com.taf.JceStruct;
import com.taf.JceDisplayer;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceUtil;

public final class SmartBox_ComplaintRsp extends JceStruct implements Cloneable {
    public int iRetCode;

    public SmartBox_ComplaintRsp() {
        this.iRetCode = 0;
    }

    /**
     * The default is set first and then replaced by the given code.
     */
    public SmartBox_ComplaintRsp(int i) {
        this.iRetCode = 0;
        this.iRetCode = i;
    }

    public String className() {
        return "MTT.SmartBox_ComplaintRsp";
    }

    @Override
    public Object clone() {
        try {
            return (SmartBox_ComplaintRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.iRetCode, "iRetCode");
    }

    @Override
    public void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple(this.iRetCode, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Equality compares only iRetCode; the cast expects a SmartBox_ComplaintRsp.
        return JceUtil.equals(this.iRetCode, ((SmartBox_ComplaintRsp) obj).iRetCode);
    }

    public String fullClassName() {
        return "com.tencent.reading.dislike.MTT.SmartBox_ComplaintRsp";
    }

    public int getIRetCode() {
        return this.iRetCode;
    }

    @Override
    public int hashCode() {
        // Always returns 0 after printing a stack trace, so all instances share one hash code.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.iRetCode = in.read(this.iRetCode, 0, false);
    }

    public void setIRetCode(int iRetCode) {
        this.iRetCode = iRetCode;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // Written unconditionally, since an int field has no null case to skip.
        out.write(this.iRetCode, 0);
    }
}
