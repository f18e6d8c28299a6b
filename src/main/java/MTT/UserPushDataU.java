/*
 * Push-data record with a user id, message type, platform and current version in optional tags 0
 * to 3. No constructor is declared, so callers set the public fields directly. writeTo always
 * writes the two ints but omits tag 0 or tag 3 when its string is null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class UserPushDataU extends JceStruct implements Cloneable {
    public String sUserID = "";
    public int iMsgType;
    public int iPlat;
    public String sCurVer = "";

    @Override
    public void readFrom(JceInputStream _ios_in) {
        this.sUserID = _ios_in.readString(0, false);
        this.iMsgType = _ios_in.read(this.iMsgType, 1, false);
        this.iPlat = _ios_in.read(this.iPlat, 2, false);
        this.sCurVer = _ios_in.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios_out) {
        if (this.sUserID != null) {
            _ios_out.write(this.sUserID, 0);
        }
        _ios_out.write(this.iMsgType, 1);
        _ios_out.write(this.iPlat, 2);
        if (this.sCurVer != null) {
            _ios_out.write(this.sCurVer, 3);
        }

    }
}
