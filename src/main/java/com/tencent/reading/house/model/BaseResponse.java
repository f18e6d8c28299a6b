package com.tencent.reading.house.model;

import java.io.Serializable;

/**
 * The status and return code that every house answer carries: status 100 is success, and the
 * return code tells the outcome within it.
 */
public class BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public int status;
    public int retcode;

    public int getStatus() {
        return status;
    }

    public int getRetcode() {
        return retcode;
    }
}
