/*
 * Returns the result of a profile bind: a nested ProfileUserKey under tag 0 and a one-byte result
 * under tag 1, both optional on read.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class BindProfileRsp extends JceStruct {

    public ProfileUserKey stUserKey;
    public byte bResult;

    public BindProfileRsp() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The ProfileUserKey prototype is made once and shared. It tells the stream which
        // structure to decode at tag 0.
        if (cache_stUserKey == null) {
            cache_stUserKey = new ProfileUserKey();
        }
        stUserKey = (ProfileUserKey) _is.read(cache_stUserKey, 0, false);
        bResult = _is.read(bResult, 1, false);
    }
    
    static ProfileUserKey cache_stUserKey;

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null key is skipped, while bResult is always written.
        if (null != stUserKey) {
            _os.write(stUserKey, 0);
        }
        _os.write(bResult, 1);
    }
}
