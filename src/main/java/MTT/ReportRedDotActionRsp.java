/*
 * Holds the integer result of a red-dot action report on JCE tag 0. The tag is optional on read
 * and always written, so a missing tag leaves iRet at its existing value.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class ReportRedDotActionRsp extends JceStruct {

    public int iRet;

    public ReportRedDotActionRsp() {
        this.iRet = 0;
    }

    public ReportRedDotActionRsp(int iRet) {
        this.iRet = iRet;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.iRet = _is.read(this.iRet, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRet, 0);
    }

}
