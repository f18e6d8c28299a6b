// Stand-in for outside code: the app-store SDK's stat report answer (a JCE struct): its result code.
package com.tencent.tmassistantbase.jce;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class StatReportResponse extends JceStruct {
    public int ret = 0;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(ret, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        ret = is.read(ret, 0, true);
    }
}
