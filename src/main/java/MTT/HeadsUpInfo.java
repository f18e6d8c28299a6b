/*
 * Holds three settings, eHeadsUp, iDelayTime and bShowTime, at tags 0 to 2, all optional on read.
 * Field initializers give defaults of 0, 7200 and 3. readFrom keeps those defaults for any absent
 * tag, because each current value is passed in as the default.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class HeadsUpInfo extends JceStruct {
    static int cache_eHeadsUp = 0;
    public byte bShowTime = (byte) 3;
    public int eHeadsUp = 0;
    public int iDelayTime = 7200;

    public HeadsUpInfo() {
    }

    /**
     * Builds a CRLF-separated text dump of the fields. With the defaults it yields "{eHeadsUp: 0",
     * "iDelayTime: 7200", "bShowTime: 3" and "}" on separate lines.
     */
    public String getContent() {
        return "{eHeadsUp: " + this.eHeadsUp + "\r\n" + "iDelayTime: " + this.iDelayTime + "\r\n" + "bShowTime: " + this.bShowTime + "\r\n" + "}";
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.eHeadsUp = _is.read(this.eHeadsUp, 0, false);
        this.iDelayTime = _is.read(this.iDelayTime, 1, false);
        this.bShowTime = _is.read(this.bShowTime, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.eHeadsUp, 0);
        _os.write(this.iDelayTime, 1);
        _os.write(this.bShowTime, 2);
    }
}
