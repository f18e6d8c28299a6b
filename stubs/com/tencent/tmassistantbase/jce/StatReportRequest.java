// Stand-in for outside code: the app-store SDK's stat report request (a JCE struct), written from its
// callers: the stat items of one report.
package com.tencent.tmassistantbase.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class StatReportRequest extends JceStruct {
    private static ArrayList<StatItem> cache_data = new ArrayList<>();

    static {
        cache_data.add(new StatItem());
    }

    public ArrayList<StatItem> data = null;

    public StatReportRequest() {
    }

    public StatReportRequest(ArrayList<StatItem> data) {
        this.data = data;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (data != null) {
            os.write(data, 0);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream is) {
        data = (ArrayList<StatItem>) is.read(cache_data, 0, false);
    }
}
