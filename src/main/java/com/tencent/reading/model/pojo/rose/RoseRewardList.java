/*
 * Raw reward ranking as received: the count num, the flag ismore and the rows; list stays null
 * unless assigned.
 */
package com.tencent.reading.model.pojo.rose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 打赏榜
 */
public class RoseRewardList implements Serializable {
    private static final long serialVersionUID = 26341162361351L;

    public int num;
    public boolean ismore;
    public ArrayList<RoseRewardListItem> list;
}
