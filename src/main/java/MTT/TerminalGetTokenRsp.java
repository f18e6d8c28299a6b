/*
 * Response holding one UserID under tag 0, which readFrom treats as required and writeTo always
 * writes. The static cache_stUserID instance is the type prototype handed to the decoder.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class TerminalGetTokenRsp extends JceStruct {
    static UserID cache_stUserID;
    public UserID stUserID = null;

    static {
        cache_stUserID = new UserID();
    }

    public TerminalGetTokenRsp() {
    }

    public TerminalGetTokenRsp(UserID stUserID) {
        this.stUserID = stUserID;
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.stUserID = (UserID) in.read(cache_stUserID, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.stUserID, 0);
    }
}
