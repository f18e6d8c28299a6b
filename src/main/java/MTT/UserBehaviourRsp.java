/*
 * Response carrying a return code and a credit count as optional integer tags 0 and 1. Both are
 * always written, and reading passes each field's current value as its fallback.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class UserBehaviourRsp extends JceStruct {
    public int iRet = 0;
    public int credits = 0;

    public UserBehaviourRsp() {
    }

    public UserBehaviourRsp(int iRet, int credits) {
        this.iRet = iRet;
        this.credits = credits;
    }

    @Override
    public void readFrom(JceInputStream _ios_in) {
        this.iRet = _ios_in.read(this.iRet, 0, false);
        this.credits = _ios_in.read(this.credits, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios_out) {
        _ios_out.write(this.iRet, 0);
        _ios_out.write(this.credits, 1);
    }
}
