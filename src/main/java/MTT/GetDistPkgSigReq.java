/*
 * Request describing a package by name, version code, referer and download URL, plus an integer
 * iLegal at tag 4. Every field is optional on read. writeTo always emits the two ints and emits
 * each string only when non-null. The class declares Cloneable but adds no clone method of its
 * own.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class GetDistPkgSigReq extends JceStruct implements Cloneable {
    public int iLegal = 0;
    public int iVersionCode = 0;
    public String sDownloadUrl = "";
    public String sPkgName = "";
    public String sReferer = "";

    public GetDistPkgSigReq() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sPkgName = _is.readString(0, false);
        // Integer fields pass their current values as defaults, so a fresh object reads back 0 for
        // any missing integer tag.
        this.iVersionCode = _is.read(this.iVersionCode, 1, false);
        this.sReferer = _is.readString(2, false);
        this.sDownloadUrl = _is.readString(3, false);
        this.iLegal = _is.read(this.iLegal, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.sPkgName != null) {
            _os.write(this.sPkgName, 0);
        }
        _os.write(this.iVersionCode, 1);
        if (this.sReferer != null) {
            _os.write(this.sReferer, 2);
        }
        if (this.sDownloadUrl != null) {
            _os.write(this.sDownloadUrl, 3);
        }
        _os.write(this.iLegal, 4);
    }
}
