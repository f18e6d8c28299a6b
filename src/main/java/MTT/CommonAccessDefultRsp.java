/*
 * Encodes sMD5 and a list of CommonAccessLinkInfo entries as Jce tags 0 and 1, and decodes them
 * back. Null values are skipped on write. The list template is built lazily on the first read.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class CommonAccessDefultRsp extends JceStruct {
    static ArrayList<CommonAccessLinkInfo> cache_vCommonAccessLinkInfo;
    public String sMD5 = "";
    public ArrayList<CommonAccessLinkInfo> vCommonAccessLinkInfo;

    public CommonAccessDefultRsp() {
    }

    public CommonAccessDefultRsp(String sMD5, ArrayList<CommonAccessLinkInfo> vCommonAccessLinkInfo) {
        this.sMD5 = sMD5;
        this.vCommonAccessLinkInfo = vCommonAccessLinkInfo;
    }

    @Override
    public void readFrom(JceInputStream tafInputStream) {
        this.sMD5 = tafInputStream.readString(0, false);
        // The template list with one empty CommonAccessLinkInfo is created once, on the first
        // readFrom, and then shared; it only supplies the element type for tag 1.
        if (cache_vCommonAccessLinkInfo == null) {
            cache_vCommonAccessLinkInfo = new ArrayList<>();
            cache_vCommonAccessLinkInfo.add(new CommonAccessLinkInfo());
        }
        this.vCommonAccessLinkInfo = (ArrayList) tafInputStream.read(cache_vCommonAccessLinkInfo, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream tafOutputStream) {
        String sMD5 = this.sMD5;
        if (sMD5 != null) {
            tafOutputStream.write(sMD5, 0);
        }
        ArrayList<CommonAccessLinkInfo> vCommonAccessLinkInfo = this.vCommonAccessLinkInfo;
        if (vCommonAccessLinkInfo != null) {
            tafOutputStream.write(vCommonAccessLinkInfo, 1);
        }
    }
}
