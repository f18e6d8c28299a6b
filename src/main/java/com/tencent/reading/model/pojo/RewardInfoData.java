/*
 * Holds tip data: avatar URLs, the total number of tippers and how many more follow. Equality and
 * hashing use only the avatar array.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 获取打赏info的data数据
 */
public class RewardInfoData implements Serializable {
    private static final long serialVersionUID = 2834084380282878313L;
    public String[] header;//头像列表
    public int num;//打赏总人数
    public int extra;//后面更多的人数

    /**
     * Replaces a null header with an empty array and keeps it, so a null header and an empty one
     * compare equal.
     */
    public String[] getHeader() {
        if (header == null) {
            header = new String[]{};
        }

        return header;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (object == this) {
            return true;
        }

        if (getClass() != object.getClass()) {
            return false;
        }

        RewardInfoData rewardInfoData = (RewardInfoData) object;

        // Compares headers element by element and in order, so {a, b} equals {a, b} but not {b,
        // a}, while num and extra are ignored. Reading the other object's header also fills in its
        // null header with an empty array.
        List lst1 = new ArrayList<String>(Arrays.asList(rewardInfoData.getHeader()));
        List lst2 = new ArrayList<String>(Arrays.asList(this.getHeader()));

        return lst1.equals(lst2);
    }

    @Override
    public int hashCode() {
        // The hash depends only on the header contents, matching equals.
        int hash = 31;
        hash = hash + Arrays.hashCode(this.getHeader());
        return hash;
    }
}
