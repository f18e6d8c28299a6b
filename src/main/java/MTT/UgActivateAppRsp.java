package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class UgActivateAppRsp extends JceStruct {
    public int iRet = 0;

    public UgActivateAppRsp() {
    }

    public UgActivateAppRsp(int iRet) {
        this.iRet = iRet;
    }

    public void readFrom(d jceInputStream) {
        // Tag 0 is read as optional, though writeTo always emits it.
        this.iRet = jceInputStream.ʻ(this.iRet, 0, false);
    }

    public void writeTo(e jceOutputStream) {
        jceOutputStream.ʻ(this.iRet, 0);
    }
}
