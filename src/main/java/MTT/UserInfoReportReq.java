/*
 * Report request pairing a byte-array identifier with a list of NotifyReportInfo items and three
 * optional strings. Static prototype values tell the stream what types tags 0 and 1 decode to.
 * Only tag 0 is read as required, and writeTo skips every null reference field except vMBId.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class UserInfoReportReq extends JceStruct implements Cloneable {
    static byte[] cache_vMBId;
    static ArrayList<NotifyReportInfo> cache_vItems;
    public String sApplication = "";
    public String sAndroidId = "";
    public String sQimei = "";
    public byte[] vMBId;
    public ArrayList<NotifyReportInfo> vItems;

    static {
        byte[] mbIdTemplate = new byte[1];
        cache_vMBId = mbIdTemplate;
        mbIdTemplate[0] = 0;
        cache_vItems = new ArrayList();
        NotifyReportInfo itemTemplate = new NotifyReportInfo();
        cache_vItems.add(itemTemplate);
    }

    public UserInfoReportReq() {
    }

    /**
     * Keeps the given array and list references without copying them.
     */
    public UserInfoReportReq(byte[] bytes, ArrayList<NotifyReportInfo> vItems, String sApplication, String sAndroidId, String sQimei) {
        this.vMBId = bytes;
        this.vItems = vItems;
        this.sApplication = sApplication;
        this.sAndroidId = sAndroidId;
        this.sQimei = sQimei;
    }

    @Override
    public void readFrom(JceInputStream _ios_in) {
        this.vMBId = _ios_in.read(cache_vMBId, 0, true);
        this.vItems = (ArrayList)_ios_in.read(cache_vItems, 1, false);
        this.sApplication = _ios_in.readString(2, false);
        this.sAndroidId = _ios_in.readString(3, false);
        this.sQimei = _ios_in.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios_out) {
        _ios_out.write(this.vMBId, 0);
        if (this.vItems != null) {
            _ios_out.write(this.vItems, 1);
        }

        if (this.sApplication != null) {
            _ios_out.write(this.sApplication, 2);
        }

        if (this.sAndroidId != null) {
            _ios_out.write(this.sAndroidId, 3);
        }

        if (this.sQimei != null) {
            _ios_out.write(this.sQimei, 4);
        }

    }
}
