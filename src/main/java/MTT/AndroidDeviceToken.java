/*
 * Pairs an integer model code with raw token bytes and serializes them under tags 0 and 1.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class AndroidDeviceToken extends JceStruct implements Cloneable {
    static byte[] cache_vTokenData;
    public int iModel = 0;
    public byte[] vTokenData = null;

    static {
        // A one-byte array serves as the sample that tells read to decode tag 1 as a byte array.
        byte[] defaultTokenData = new byte[1];
        defaultTokenData[0] = 0;
        cache_vTokenData = defaultTokenData;
    }

    public AndroidDeviceToken() {
    }

    public AndroidDeviceToken(int iModel, byte[] vTokenData) {
        this.iModel = iModel;
        this.vTokenData = vTokenData;
    }

    @Override // com.taf.JceStruct
    public void readFrom(JceInputStream tafInputStream) {
        this.iModel = tafInputStream.read(this.iModel, 0, false);
        // The result replaces vTokenData instead of being copied into the shared sample array.
        this.vTokenData = tafInputStream.read(cache_vTokenData, 1, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream _os) {
        // iModel is always written, while the token bytes are written only when non-null.
        _os.write(this.iModel, 0);
        if (this.vTokenData != null) {
            _os.write(this.vTokenData, 1);
        }
    }
}
