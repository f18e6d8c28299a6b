package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

/**
 * Fields use numbers 0 to 2 in declaration order, and readFrom and writeTo must keep the same
 * numbers.
 */
public final class AppPushOnOffInfo extends JceStruct {

    public int iAppId;
    public byte cOnOff;
    public byte cOnOffMask;

    public AppPushOnOffInfo() {
    }

    @Override
    public String toString() {
        return "AppPushOnOffInfo{" + "iAppId=" + iAppId + ", cOnOff=" + cOnOff + ", cOnOffMask=" + cOnOffMask + "}";
    }

    @Override
    public void readFrom(d _is) {
        // Only iAppId, number 0, passes true.
        iAppId = _is.ʻ(iAppId, 0, true);
        cOnOff = _is.ʻ(cOnOff, 1, false);
        cOnOffMask = _is.ʻ(cOnOffMask, 2, false);
    }

    @Override
    public void writeTo(e _os) {
        _os.ʻ(iAppId, 0);
        _os.ʼ(cOnOff, 1);
        _os.ʼ(cOnOffMask, 2);
    }
}
