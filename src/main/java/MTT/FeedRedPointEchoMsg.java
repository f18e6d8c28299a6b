/*
 * Holds a tab id at tag 0 and a message string at tag 1, exchanged through a JCE stream.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class FeedRedPointEchoMsg extends com.taf.JceStruct {
    public int iTabId;
    public String sRefreshEchoMsg = "";

    public FeedRedPointEchoMsg() {
    }

    /**
     * A null string is accepted here. writeTo then emits only the tab id and skips tag 1.
     */
    public FeedRedPointEchoMsg(int iTabId, String sRefreshEchoMsg) {
        this.iTabId = iTabId;
        this.sRefreshEchoMsg = sRefreshEchoMsg;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iTabId = _is.read(iTabId, 0, false);
        sRefreshEchoMsg = _is.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iTabId, 0);
        if (null != sRefreshEchoMsg) {
            _os.write(sRefreshEchoMsg, 1);
        }
    }
}
