package com.tencent.reading.module.rad.report.model;

import java.io.Serializable;

/**
 * What the user did with an ad: when, how long, the action and its result, and where the ad
 * stood. Boxed fields stay null, and out of the report, until set.
 */
public class OperationInfo implements Serializable {
    private static final long serialVersionUID = -4316839725021875817L;
    public Long begin_time;
    public Long end_time;
    public Long time_long;
    public Integer action;
    public Integer result;
    public String relative_position;
    public String absolute_position;
    public Integer status;
}
