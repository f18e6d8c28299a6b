// Stand-in for outside code: the app-store SDK's stat record (a JCE struct), written from its callers:
// a report type and its pipe-separated records.
package com.tencent.tmassistantbase.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class StatItem extends JceStruct {
    private static ArrayList<String> cache_records = new ArrayList<>();

    static {
        cache_records.add("");
    }

    public int type = 0;
    public ArrayList<String> records = null;

    public StatItem() {
    }

    public StatItem(int type, ArrayList<String> records) {
        this.type = type;
        this.records = records;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(type, 0);
        if (records != null) {
            os.write(records, 1);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream is) {
        type = is.read(type, 0, true);
        records = (ArrayList<String>) is.read(cache_records, 1, false);
    }
}
