/*
 * Serializable holder for a list of report URLs, which ReportUtil looks up by an integer type key
 * and requests one by one.
 */
package com.tencent.reading.rmp;

import java.io.Serializable;
import java.util.List;

public final class ReportItem implements Serializable {

    public static final long serialVersionUID = 7518021174742080624L;

    /**
     * url 列表
     */
    public List<String> url;

    public ReportItem() {
    }

    public ReportItem(final List<String> url) {
        this.url = url;
    }
}
