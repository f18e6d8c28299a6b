package com.tencent.reading.minetab.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The server's answer for the "my focus" entry: ret 0 on success, info as its message, and the
 * followed channels in list.
 */
public class MineTabMyFocusList implements Serializable {
    private static final long serialVersionUID = -2290446521360785523L;

    public int ret;
    public String info;
    public ArrayList<MineTabMyFocusData> list;
}
