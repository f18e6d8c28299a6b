package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class AppPushCtlRsp extends JceStruct {

	public byte[] vDataVer;

    public AppPushCtlRsp() {
    }

    @Override
    public void readFrom(d _is) {
        // Created on the first readFrom and shared by all instances of this class.
        if (cache_vDataVer == null) {
            cache_vDataVer = new byte[1];
            cache_vDataVer[0] = 0;
        }
        vDataVer = (byte[]) _is.ʻ(cache_vDataVer, 0, false);
    }
    
    static byte[] cache_vDataVer;

    @Override
    public void writeTo(e _os) {
        if (null != vDataVer) {
            _os.ʻ(vDataVer, 0);
        }
    }
}
