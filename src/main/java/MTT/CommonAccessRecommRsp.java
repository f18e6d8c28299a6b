/*
 * Holds a response of an MD5-named string at tag 0 and a list of link-info records at tag 1, and
 * converts it to and from the tagged stream. readFrom decodes both fields. On its first call it
 * builds a shared one-element prototype list so the reader knows the list's element type. writeTo
 * writes each field only when it is non-null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class CommonAccessRecommRsp extends JceStruct {

    static ArrayList<CommonAccessLinkInfo> cache_vCommonAccessLinkInfo;
    public String sMD5 = "";
    public ArrayList<CommonAccessLinkInfo> vCommonAccessLinkInfo;

    public CommonAccessRecommRsp() {
    }

    public CommonAccessRecommRsp(String sMD5, ArrayList<CommonAccessLinkInfo> vCommonAccessLinkInfo) {
        this.sMD5 = sMD5;
        this.vCommonAccessLinkInfo = vCommonAccessLinkInfo;
    }

    public void readFrom(JceInputStream tafInputStream) {
        this.sMD5 = tafInputStream.readString(0, false);
        ArrayList<CommonAccessLinkInfo> sampleList = cache_vCommonAccessLinkInfo;
        if (sampleList == null) {
            // Prototype list telling the reader which element type to decode
            sampleList = new ArrayList<>();
            cache_vCommonAccessLinkInfo = sampleList;
            CommonAccessLinkInfo info = new CommonAccessLinkInfo();
            cache_vCommonAccessLinkInfo.add(info);
        }
        // The false flag marks tag 1 as optional. The raw cast leaves the element type unchecked
        // at compile time.
        this.vCommonAccessLinkInfo = (ArrayList) tafInputStream.read(sampleList, 1, false);
    }

    public void writeTo(JceOutputStream tafOutputStream) {
        String md5 = this.sMD5;
        // A null field is skipped, so its tag is left out of the output rather than written empty.
        if (md5 != null) {
            tafOutputStream.write(md5, 0);
        }
        ArrayList<CommonAccessLinkInfo> linkInfos = this.vCommonAccessLinkInfo;
        if (linkInfos != null) {
            tafOutputStream.write(linkInfos, 1);
        }
    }
}
