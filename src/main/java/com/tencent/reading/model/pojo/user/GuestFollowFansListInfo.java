/*
 * Pairs a count string, which starts as the empty string, with a list of GuestInfo entries for a
 * follow or fans listing.
 */
package com.tencent.reading.model.pojo.user;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuestFollowFansListInfo implements Serializable {
    private static final long serialVersionUID = 4449342470946673088L;
    public String count = "";
    public List<GuestInfo> list;

    public String getCount() {
        return StringUtils.nullToEmpty(count);
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * On the first call with a null list, creates and keeps an empty list, so callers may add to
     * the result and the additions stay on this object.
     */
    public List<GuestInfo> getList() {
        if (list == null) {
            list = new ArrayList<GuestInfo>();
        }
        return list;
    }

    public void setList(List<GuestInfo> list) {
        this.list = list;
    }
}
