package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * The account's profile, nested in IDCenterQBIdStruct. The fields are those the login handlers
 * read. No code in the tree shows the server's tag numbers for them: they are numbered here in
 * the order the handlers read them, so this struct reads back what it writes.
 */
public final class IDCenterUserInfo extends JceStruct {
    public String sQBId = "";
    public String sNickName = "";
    public String sImage = "";
    public String sCommId = "";
    public int iSex = 0;
    public String sCity = "";
    public String sProvince = "";
    public String sCountry = "";

    @Override
    public void readFrom(JceInputStream is) {
        this.sQBId = is.readString(0, false);
        this.sNickName = is.readString(1, false);
        this.sImage = is.readString(2, false);
        this.sCommId = is.readString(3, false);
        this.iSex = is.read(this.iSex, 4, false);
        this.sCity = is.readString(5, false);
        this.sProvince = is.readString(6, false);
        this.sCountry = is.readString(7, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        writeIfSet(os, this.sQBId, 0);
        writeIfSet(os, this.sNickName, 1);
        writeIfSet(os, this.sImage, 2);
        writeIfSet(os, this.sCommId, 3);
        os.write(this.iSex, 4);
        writeIfSet(os, this.sCity, 5);
        writeIfSet(os, this.sProvince, 6);
        writeIfSet(os, this.sCountry, 7);
    }

    private static void writeIfSet(JceOutputStream os, String value, int tag) {
        if (value != null) {
            os.write(value, tag);
        }
    }
}
