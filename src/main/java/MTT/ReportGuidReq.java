/*
 * Describes a device for a guid report: identifier strings, screen size as two ints and a list of
 * report entries, serialized on JCE tags 0 to 9 in field order. Every tag is optional. writeTo
 * drops any null string or list but always writes the two ints. The list sample is built lazily
 * inside readFrom on first use instead of in a static initializer.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class ReportGuidReq extends JceStruct {

    public String sImei;
    public String sImsi;
    public String sMac;
    public String sMachineName;
    public String sUin;
    public int iScreenWidth;
    public int iScreenHeight;
    public ArrayList<GuidReportInfo> vGuidReportInfo;
    public String sQIMEI;
    public String sAdrID;

    public ReportGuidReq() {
        this.sImei = "";
        this.sImsi = "";
        this.sMac = "";
        this.sMachineName = "";
        this.sUin = "";
        this.iScreenWidth = 0;
        this.iScreenHeight = 0;
        this.vGuidReportInfo = null;
        this.sQIMEI = "";
        this.sAdrID = "";
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sImei = _is.readString(0, false);
        this.sImsi = _is.readString(1, false);
        this.sMac = _is.readString(2, false);
        this.sMachineName = _is.readString(3, false);
        this.sUin = _is.readString(4, false);
        this.iScreenWidth = _is.read(this.iScreenWidth, 5, false);
        this.iScreenHeight = _is.read(this.iScreenHeight, 6, false);

        // The sample list is created once and then reused by every later call through the static
        // field. It holds one default GuidReportInfo so the reader knows the element type.
        if (cache_vGuidReportInfo == null) {
            cache_vGuidReportInfo = new ArrayList<GuidReportInfo>();
            GuidReportInfo _item_vGuidReportInfo = new GuidReportInfo();
            cache_vGuidReportInfo.add(_item_vGuidReportInfo);
        }
        this.vGuidReportInfo = (ArrayList<GuidReportInfo>) _is.read(cache_vGuidReportInfo, 7, false);
        this.sQIMEI = _is.readString(8, false);
        this.sAdrID = _is.readString(9, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each null check keeps that tag out of the stream instead of writing a null value.
        if (null != this.sImei) {
            _os.write(this.sImei, 0);
        }
        if (null != this.sImsi) {
            _os.write(this.sImsi, 1);
        }
        if (null != this.sMac) {
            _os.write(this.sMac, 2);
        }
        if (null != this.sMachineName) {
            _os.write(this.sMachineName, 3);
        }
        if (null != this.sUin) {
            _os.write(this.sUin, 4);
        }
        // Screen width and height are primitives, so they are written on every call, as zero when
        // unset.
        _os.write(this.iScreenWidth, 5);
        _os.write(this.iScreenHeight, 6);
        if (null != this.vGuidReportInfo) {
            _os.write(this.vGuidReportInfo, 7);
        }
        if (null != sQIMEI) {
            _os.write(this.sQIMEI, 8);
        }
        if (null != sAdrID) {
            _os.write(this.sAdrID, 9);
        }
    }

    static ArrayList<GuidReportInfo> cache_vGuidReportInfo;

}
