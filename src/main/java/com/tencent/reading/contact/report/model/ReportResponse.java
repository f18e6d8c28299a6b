/*
 * Serializable holder of a reply with an int ret and the info, msg and miss_brands strings, which
 * toString prints field by field.
 */
package com.tencent.reading.contact.report.model;

import java.io.Serializable;

public class ReportResponse implements Serializable {

    private static final long serialVersionUID = -2294290181104690408L;

    public int ret;

    public String info, msg, miss_brands;

    @Override
    public String toString() {
        return "ReportResponse{" +
                "ret=" + ret +
                ", info='" + info + '\'' +
                ", msg='" + msg + '\'' +
                ", miss_brands='" + miss_brands + '\'' +
                '}';
    }
}
