/*
 * Serializes a server-list request as JCE tags 0 to 5: the user header, the list of wanted list
 * types, a subtype and three network strings. readFrom reads the tags in the same ascending order
 * that writeTo writes them.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import java.util.ArrayList;

/**
 * Asks for the server lists of the given types for the current network.
 */
public final class RouteIPListReq extends JceStruct {
    public UserBase stUB;
    public ArrayList<Integer> vIPType;
    public int iSubType;
    public String sExtraInfo = "";
    public String sMCCMNC = "";
    public String sTypeName = "";

    static UserBase cache_stUB = new UserBase();
    /**
     * Sample element 0 marks tag 1 as a list of Integer for the reader.
     */
    static ArrayList<Integer> cache_vIPType = new ArrayList<>();

    static {
        cache_vIPType.add(0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.stUB = (UserBase) is.read(cache_stUB, 0, false);
        this.vIPType = (ArrayList<Integer>) is.read(cache_vIPType, 1, false);
        this.iSubType = is.read(this.iSubType, 2, false);
        this.sExtraInfo = is.readString(3, false);
        this.sMCCMNC = is.readString(4, false);
        this.sTypeName = is.readString(5, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.stUB != null) {
            os.write(this.stUB, 0);
        }
        if (this.vIPType != null) {
            os.write(this.vIPType, 1);
        }
        // iSubType is a primitive, so it is always written, zero included; the reference fields
        // around it are left out when null.
        os.write(this.iSubType, 2);
        if (this.sExtraInfo != null) {
            os.write(this.sExtraInfo, 3);
        }
        if (this.sMCCMNC != null) {
            os.write(this.sMCCMNC, 4);
        }
        if (this.sTypeName != null) {
            os.write(this.sTypeName, 5);
        }
    }
}
