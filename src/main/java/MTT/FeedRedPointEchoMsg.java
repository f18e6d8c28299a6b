package MTT;

import com.taf.d;
import com.taf.e;

public final class FeedRedPointEchoMsg extends com.taf.JceStruct {
    public int iTabId;
    public String sRefreshEchoMsg = "";

    public FeedRedPointEchoMsg() {
    }

    /**
     * Stores the caller's string as given; null is allowed.
     */
    public FeedRedPointEchoMsg(int iTabId, String sRefreshEchoMsg) {
        this.iTabId = iTabId;
        this.sRefreshEchoMsg = sRefreshEchoMsg;
    }

    @Override
    public void readFrom(d _is) {
        iTabId = _is.ʻ(iTabId, 0, false);
        sRefreshEchoMsg = _is.ʻ(1, false);
    }

    @Override
    public void writeTo(e _os) {
        // iTabId is always written under tag 0; the string only when non-null.
        _os.ʻ(iTabId, 0);
        if (null != sRefreshEchoMsg) {
            _os.ʻ(sRefreshEchoMsg, 1);
        }
    }
}
