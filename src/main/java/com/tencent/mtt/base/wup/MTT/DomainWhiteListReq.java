/*
 * This JCE struct uses tags 0 to 3, all optional on read. writeTo always writes tag 0 but skips
 * any null string, which leaves that tag out of the stream.
 */
package com.tencent.mtt.base.wup.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * Asks for the domain white lists changed since iDomainTime unless sContentMd5 still matches.
 */
public final class DomainWhiteListReq extends JceStruct {
    public int iDomainTime;
    public String sGUID = "";
    public String sQUA = "";
    public String sContentMd5 = "";

    @Override
    public void readFrom(JceInputStream is) {
        this.iDomainTime = is.read(this.iDomainTime, 0, false);
        this.sGUID = is.readString(1, false);
        this.sQUA = is.readString(2, false);
        this.sContentMd5 = is.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The int needs no null check, so it is written even when it is 0.
        os.write(this.iDomainTime, 0);
        if (this.sGUID != null) {
            os.write(this.sGUID, 1);
        }
        if (this.sQUA != null) {
            os.write(this.sQUA, 2);
        }
        if (this.sContentMd5 != null) {
            os.write(this.sContentMd5, 3);
        }
    }
}
