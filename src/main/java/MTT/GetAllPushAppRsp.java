/*
 * Response holding an optional list of AppPushOnOffInfo items at tag 0 and an optional byte array
 * at tag 1. Both are decoded against lazily built static templates and written only when non-null.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class GetAllPushAppRsp extends JceStruct {
    static byte[] cache_vDataVer;
    static ArrayList<AppPushOnOffInfo> cache_vItems = null;
    public byte[] vDataVer = null;
    public ArrayList<AppPushOnOffInfo> vItems = null;

    public GetAllPushAppRsp() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The list template holds a single default AppPushOnOffInfo so the reader knows how to
        // decode each element.
        if (cache_vItems == null) {
            cache_vItems = new ArrayList();
            cache_vItems.add(new AppPushOnOffInfo());
        }
        this.vItems = (ArrayList) _is.read(cache_vItems, 0, false);
        if (cache_vDataVer == null) {
            cache_vDataVer = new byte[]{(byte) 0};
        }
        // vDataVer sits at tag 1 here but at tag 2 in GetAllPushAppReq, so tag numbers must not be
        // copied between the two.
        this.vDataVer = _is.read(cache_vDataVer, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.vItems != null) {
            _os.write(this.vItems, 0);
        }
        if (this.vDataVer != null) {
            _os.write(this.vDataVer, 1);
        }
    }
}
