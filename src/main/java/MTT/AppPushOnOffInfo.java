/*
 * Describes one app's push switch as a Jce structure. Tag 0 holds the app id and is required on
 * read, while the on/off value and its mask at tags 1 and 2 are optional.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class AppPushOnOffInfo extends JceStruct {

    public int iAppId;
    public byte cOnOff;
    public byte cOnOffMask;

    public AppPushOnOffInfo() {
    }

    @Override
    public String toString() {
        // Builds a readable line such as AppPushOnOffInfo{iAppId=5, cOnOff=1, cOnOffMask=1}.
        return "AppPushOnOffInfo{" + "iAppId=" + iAppId + ", cOnOff=" + cOnOff + ", cOnOffMask=" + cOnOffMask + "}";
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iAppId = _is.read(iAppId, 0, true);
        cOnOff = _is.read(cOnOff, 1, false);
        cOnOffMask = _is.read(cOnOffMask, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // All three fields are primitives, so every tag is always written.
        _os.write(iAppId, 0);
        _os.write(cOnOff, 1);
        _os.write(cOnOffMask, 2);
    }
}
