/*
 * Serializable holder that pairs a list of preload items with an interval time. The fixed
 * serialVersionUID must stay unchanged for earlier serialized copies to deserialize.
 */
package com.tencent.reading.module.webdetails.preload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreloadData<T extends PreloadItem> implements Serializable {

    private static final long serialVersionUID = 561278045382471575L;

    public List<T> data = new ArrayList<>();

    public long intervalTime;

    @Override
    public String toString() {
        return "PreloadData{" +
                "data=" + data +
                ", intervalTime=" + intervalTime +
                '}';
    }
}
