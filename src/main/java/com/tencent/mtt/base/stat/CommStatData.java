package com.tencent.mtt.base.stat;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;

/**
 * A statistics record: the app key it reports under and its named values.
 */
public final class CommStatData extends JceStruct {
    public String sAppKey = "";
    public HashMap<String, String> mData;

    static HashMap<String, String> cache_mData = new HashMap<>();

    static {
        cache_mData.put("", "");
    }

    /** The record's values; empty when it has none. */
    public HashMap<String, String> toHashMap() {
        return mData == null ? new HashMap<String, String>() : new HashMap<>(mData);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.sAppKey = is.readString(0, false);
        this.mData = (HashMap<String, String>) is.read(cache_mData, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.sAppKey != null) {
            os.write(this.sAppKey, 0);
        }
        if (this.mData != null) {
            os.write(this.mData, 1);
        }
    }
}
