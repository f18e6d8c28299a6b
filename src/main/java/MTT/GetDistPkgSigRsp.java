/*
 * Response carrying an integer result code at tag 0 and a signature string at tag 1, both optional
 * on read. The int is always written, and the string only when non-null.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class GetDistPkgSigRsp extends JceStruct implements Cloneable {
    public int iRet = 0;
    public String sPkgSig = "";

    public GetDistPkgSigRsp() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.iRet = _is.read(this.iRet, 0, false);
        this.sPkgSig = _is.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRet, 0);
        if (this.sPkgSig != null) {
            _os.write(this.sPkgSig, 1);
        }
    }
}
