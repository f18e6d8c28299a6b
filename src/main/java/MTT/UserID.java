/*
 * Wraps a single token string in tag 0, which readFrom treats as required. writeTo writes it with
 * no null check, so strToken should be non-null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class UserID extends JceStruct {
    public String strToken = "";

    public UserID() {
    }

    public UserID(String strToken) {
        this.strToken = strToken;
    }

    @Override
    public void readFrom(JceInputStream _ios_in) {
        this.strToken = _ios_in.readString(0, true);
    }

    @Override
    public void writeTo(JceOutputStream _ios_out) {
        _ios_out.write(this.strToken, 0);
    }
}
