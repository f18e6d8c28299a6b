/*
 * Wraps an echo type code and a raw byte payload for JCE encoding at tags 0 and 1, both optional.
 * getContent gives a text dump of the two fields.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class InnerEchoMsg extends JceStruct {
    static int cache_eInnerEchoType;
    static byte[] cache_vEchoMsgData;
    public int eInnerEchoType;
    public byte[] vEchoMsgData;

    static {
        // This one-byte array serves only as a template, so the stream decodes tag 1 as a byte
        // array.
        cache_vEchoMsgData = new byte[1];
        cache_vEchoMsgData[0] = 0;
    }

    public InnerEchoMsg() {
    }

    public InnerEchoMsg(int eInnerEchoType, byte[] vEchoMsgData) {
        this.eInnerEchoType = eInnerEchoType;
        this.vEchoMsgData = vEchoMsgData;
    }

    public String getContent() {
        // Builds a brace-wrapped string with one CRLF-terminated line per field.
        return "{" + ("eInnerEchoType: " + this.eInnerEchoType + "\r\n") + ("vEchoMsgData: " + this.vEchoMsgData + "\r\n") + "}";
    }

    @Override // com.taf.JceStruct
    public void readFrom(JceInputStream tafInputStream) {
        this.eInnerEchoType = tafInputStream.read(this.eInnerEchoType, 0, false);
        this.vEchoMsgData = tafInputStream.read(cache_vEchoMsgData, 1, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream tafOutputStream) {
        tafOutputStream.write(this.eInnerEchoType, 0);
        if (this.vEchoMsgData != null) {
            tafOutputStream.write(this.vEchoMsgData, 1);
        }
    }
}
