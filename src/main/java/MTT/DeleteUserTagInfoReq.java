package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class DeleteUserTagInfoReq extends JceStruct {

    /**
     * These static samples tell the reader the struct and element types for tags 0 and 1. All
     * decodes share them.
     */
    static UserBase cache_stUB = new UserBase();
    static ArrayList<UserTag> cache_vtUserTag = new ArrayList<>();
    public UserBase stUB;
    public String sGuid = "";
    public String sQbid = "";
    public String sQua = "";
    public ArrayList<UserTag> vtUserTag;

    static {
        cache_vtUserTag.add(new UserTag());
    }

    public DeleteUserTagInfoReq() {
    }

    /**
     * Arguments follow tag order: stUB, vtUserTag, sGuid, sQbid, sQua.
     */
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

    /**
     * Each field is skipped when null. After the no-argument constructor, stUB and vtUserTag are
     * null, so tags 0 and 1 are omitted.
     */
    public void writeTo(JceOutputStream tafOutputStream) {
        UserBase userBase = this.stUB;
        if (userBase != null) {
            tafOutputStream.write(userBase, 0);
        }
        ArrayList<UserTag> arrayList = this.vtUserTag;
        if (arrayList != null) {
            tafOutputStream.write(arrayList, 1);
        }
        String str = this.sGuid;
        if (str != null) {
            tafOutputStream.write(str, 2);
        }
        String str2 = this.sQbid;
        if (str2 != null) {
            tafOutputStream.write(str2, 3);
        }
        String str3 = this.sQua;
        if (str3 != null) {
            tafOutputStream.write(str3, 4);
        }
    }
}
