/*
 * Adds a hasNewData string and one NewsListItem to the ret, errInfo and traceType of ResponseBase.
 */
package com.tencent.reading.model.pojo.trace;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class Response4CheckNewsTrace extends ResponseBase implements Serializable {
    private static final long serialVersionUID = 2496454291517972237L;
    private NewsListItem element;
    private String hasNewData;

    public String getHasNewData() {
        return StringUtils2.nullToEmpty(this.hasNewData);
    }

    public void setHasNewData(String hasNewData) {
        this.hasNewData = hasNewData;
    }

    /**
     * Returned as stored, so callers must handle null when the response carries no element.
     */
    public NewsListItem getElement() {
        return this.element;
    }

    public void setElement(NewsListItem element) {
        this.element = element;
    }
}
