/*
 * Decodes a server-list reply: tag 0 is the list of JoinIPInfo entries, and tags 1 to 5 carry a
 * subtype and network strings. Fields named as in RouteIPListReq sit at other tags here; sTypeName
 * is tag 1 in the reply but tag 5 in the request, so tags must not be copied between the two.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import java.util.ArrayList;

/**
 * The server lists for the network that the request named.
 */
public final class RouteIPListRsp extends JceStruct {
    public ArrayList<JoinIPInfo> vIPInfos;
    public String sTypeName = "";
    public int iSubType;
    public String sExtraInfo = "";
    public String sMCCMNC = "";
    public String sApn = "";

    /**
     * A sample JoinIPInfo that tells the reader to decode tag 0 as a list of that struct.
     */
    static ArrayList<JoinIPInfo> cache_vIPInfos = new ArrayList<>();

    static {
        cache_vIPInfos.add(new JoinIPInfo());
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.vIPInfos = (ArrayList<JoinIPInfo>) is.read(cache_vIPInfos, 0, false);
        this.sTypeName = is.readString(1, false);
        this.iSubType = is.read(this.iSubType, 2, false);
        this.sExtraInfo = is.readString(3, false);
        this.sMCCMNC = is.readString(4, false);
        this.sApn = is.readString(5, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.vIPInfos != null) {
            os.write(this.vIPInfos, 0);
        }
        if (this.sTypeName != null) {
            os.write(this.sTypeName, 1);
        }
        // Always written, so a zero subtype is sent explicitly; each string is skipped when null.
        os.write(this.iSubType, 2);
        if (this.sExtraInfo != null) {
            os.write(this.sExtraInfo, 3);
        }
        if (this.sMCCMNC != null) {
            os.write(this.sMCCMNC, 4);
        }
        if (this.sApn != null) {
            os.write(this.sApn, 5);
        }
    }
}
