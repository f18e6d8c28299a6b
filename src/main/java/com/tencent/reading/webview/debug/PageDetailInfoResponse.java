/*
 * Reply wrapper for the page-detail request: a status code plus the parsed PageDetailInfo.
 */
package com.tencent.reading.webview.debug;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class PageDetailInfoResponse implements Serializable {

    private static final long serialVersionUID = -2390879760245880170L;

    public int ret;
    public PageDetailInfo data;

    public boolean hasMore() {
        return false;
    }

    public String getErrorMsg() {
        return StringUtils2.nullToEmpty("");
    }

    public boolean isDataEmpty() {
        return data == null;
    }

    /**
     * Success means ret is 0. isDataEmpty checks only for a null data object, so a reply whose
     * table list is empty still counts as having data.
     */
    public boolean isSuccess() {
        return ret == 0;
    }
}
