/*
 * Wraps a single TerminalInfo as a request under tag 0. readFrom marks that tag as required, so
 * decoding fails on input that lacks it. cache_stTerminalInfo only tells the decoder which struct
 * type to build.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class TerminalGetTokenReq extends JceStruct {
    static TerminalInfo cache_stTerminalInfo;
    public TerminalInfo stTerminalInfo = null;

    static {
        cache_stTerminalInfo = new TerminalInfo();
    }

    public TerminalGetTokenReq() {
    }

    public TerminalGetTokenReq(TerminalInfo stTerminalInfo) {
        this.stTerminalInfo = stTerminalInfo;
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.stTerminalInfo = (TerminalInfo) in.read(cache_stTerminalInfo, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.stTerminalInfo, 0);
    }
}
