/*
 * Response pairing a result code with a map from tag-id string to user count.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

public final class GetTagId2UserNumRsp extends JceStruct {
    /**
     * The one-entry template maps an empty key to 0, which tells the reader to decode String keys
     * and Integer values; it is filled once at class load.
     */
    static Map<String, Integer> cache_mpUserNum = new HashMap();
    public int iRet = 0;
    public Map<String, Integer> mpUserNum = null;

    static {
        cache_mpUserNum.put("", Integer.valueOf(0));
    }

    public GetTagId2UserNumRsp() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.iRet = _is.read(this.iRet, 0, false);
        this.mpUserNum = (Map) _is.read(cache_mpUserNum, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // iRet is always written, while mpUserNum is written only when non-null.
        _os.write(this.iRet, 0);
        if (this.mpUserNum != null) {
            _os.write(this.mpUserNum, 1);
        }
    }
}
