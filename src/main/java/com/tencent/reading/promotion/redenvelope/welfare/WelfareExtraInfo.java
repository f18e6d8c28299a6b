/*
 * Serializable extra data for a welfare task: a timer string that defaults to empty, and a
 * coinDisplay value.
 */
package com.tencent.reading.promotion.redenvelope.welfare;

import java.io.Serializable;

public class WelfareExtraInfo implements Serializable {
    private static final long serialVersionUID = -1464013652673107667L;
    public String timer = "";
    public int coinDisplay;
}
