/*
 * Wraps a single integer result: readFrom decodes it from tag 0 as optional, and writeTo always
 * writes it back under that tag.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class UgActivateAppRsp extends JceStruct {
    public int iRet = 0;

    public UgActivateAppRsp() {
    }

    public UgActivateAppRsp(int iRet) {
        this.iRet = iRet;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.iRet = jceInputStream.read(this.iRet, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iRet, 0);
    }
}
