/*
 * Builds a request holding a user base record, a list of user tags and three strings, tagged 0 to
 * 4, and converts it to and from the tagged stream. readFrom decodes the tags in order, using the
 * static prototypes as type templates for the nested record and the list element. writeTo writes
 * only non-null fields, so an instance made with the no-argument constructor leaves out tags 0 and
 * 1.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class DeleteUserTagInfoReq extends JceStruct {

    /**
     * This record is passed to the reader only as a type template; the decoded record is what gets
     * assigned to stUB.
     */
    static UserBase cache_stUB = new UserBase();
    static ArrayList<UserTag> cache_vtUserTag = new ArrayList<>();
    public UserBase stUB;
    public String sGuid = "";
    public String sQbid = "";
    public String sQua = "";
    public ArrayList<UserTag> vtUserTag;

    static {
        // This single UserTag element is what lets the reader decode tag 1 as a list of UserTag.
        cache_vtUserTag.add(new UserTag());
    }

    public DeleteUserTagInfoReq() {
    }

    public DeleteUserTagInfoReq(UserBase stUB, ArrayList<UserTag> vtUserTag, String sGuid, String sQbid, String sQua) {
        this.stUB = stUB;
        this.vtUserTag = vtUserTag;
        this.sGuid = sGuid;
        this.sQbid = sQbid;
        this.sQua = sQua;
    }

    public void readFrom(JceInputStream tafInputStream) {
        this.stUB = (UserBase) tafInputStream.read(cache_stUB, 0, false);
        this.vtUserTag = (ArrayList) tafInputStream.read(cache_vtUserTag, 1, false);
        this.sGuid = tafInputStream.readString(2, false);
        this.sQbid = tafInputStream.readString(3, false);
        this.sQua = tafInputStream.readString(4, false);
    }

    public void writeTo(JceOutputStream tafOutputStream) {
        UserBase userBase = this.stUB;
        if (userBase != null) {
            tafOutputStream.write(userBase, 0);
        }
        ArrayList<UserTag> userTags = this.vtUserTag;
        if (userTags != null) {
            tafOutputStream.write(userTags, 1);
        }
        String guid = this.sGuid;
        if (guid != null) {
            tafOutputStream.write(guid, 2);
        }
        String qbid = this.sQbid;
        if (qbid != null) {
            tafOutputStream.write(qbid, 3);
        }
        String qua = this.sQua;
        if (qua != null) {
            tafOutputStream.write(qua, 4);
        }
    }
}
