package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class BindProfileRsp extends JceStruct {

    public ProfileUserKey stUserKey;
    public byte bResult;

    public BindProfileRsp() {
    }

    /**
     * stUserKey is read through one shared ProfileUserKey created on first use.
     */
    @Override
    public void readFrom(d _is) {
        if (cache_stUserKey == null) {
            cache_stUserKey = new ProfileUserKey();
        }
        stUserKey = (ProfileUserKey) _is.ʻ(cache_stUserKey, 0, false);
        bResult = _is.ʻ(bResult, 1, false);
    }
    
    static ProfileUserKey cache_stUserKey;

    @Override
    public void writeTo(e _os) {
        if (null != stUserKey) {
            _os.ʻ(stUserKey, 0);
        }
        // bResult is a byte, so it goes through ʼ like the other byte fields.
        _os.ʼ(bResult, 1);
    }
}
