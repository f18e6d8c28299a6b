/*
 * Carries one URL string on JCE tag 0, which is optional on read. writeTo omits the tag when the
 * string is null, and the no-argument constructor starts it as an empty string.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class RmpFeedsTop extends JceStruct {

    // 跳转的URL
    public String sInsertUrl;

    public RmpFeedsTop() {
        this.sInsertUrl = "";
    }

    public RmpFeedsTop(String sInsertUrl) {
        this.sInsertUrl = sInsertUrl;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sInsertUrl = _is.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.sInsertUrl) {
            _os.write(this.sInsertUrl, 0);
        }
    }

}
