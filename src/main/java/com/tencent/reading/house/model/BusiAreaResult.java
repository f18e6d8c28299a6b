package com.tencent.reading.house.model;

import com.tencent.reading.utils.StringFormatUtils;

import java.io.Serializable;

/**
 * The reply to a business-area search: its status (0 is success) and message, and the areas
 * found with their count as the server gave it.
 */
public class BusiAreaResult implements Serializable {
    public int status;
    public String message;
    public int count;
    public BusiAreaInfo[] data;

    public int getStatus() {
        return this.status;
    }

    public String getMessage() {
        return StringFormatUtils.nullToEmpty(this.message);
    }
}
