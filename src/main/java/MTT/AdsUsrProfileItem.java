/*
 * Carries one value/key string pair, which is encoded with the value under tag 0 and the key under
 * tag 1. AdsUserInfo stores lists of these pairs in its profile maps.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class AdsUsrProfileItem extends JceStruct {
    public String sValue = "";
    public String sKey = "";

    public AdsUsrProfileItem() {
    }

    /**
     * The value comes before the key here, matching the tag order rather than the usual key/value
     * order.
     */
    public AdsUsrProfileItem(String sValue, String sKey) {
        this.sValue = sValue;
        this.sKey = sKey;
    }

    @Override // com.taf.JceStruct
    public void readFrom(JceInputStream tafInputStream) {
        this.sValue = tafInputStream.readString(0, false);
        this.sKey = tafInputStream.readString(1, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream _os) {
        if (this.sValue != null) {
            _os.write(this.sValue, 0);
        }
        if (this.sKey != null) {
            _os.write(this.sKey, 1);
        }
    }
}
