/*
 * Carries one appid integer on JCE tag 0. writeTo always writes it, and readFrom treats the tag as
 * optional, keeping the current value, zero by default, when it is absent.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class RmpFastLinkBubble extends JceStruct {

    /**
     * appid
     */
    public int iFastLinkAppId;

    public RmpFastLinkBubble() {
        this.iFastLinkAppId = 0;
    }

    public RmpFastLinkBubble(int iFastLinkAppId) {
        this.iFastLinkAppId = iFastLinkAppId;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.iFastLinkAppId = _is.read(this.iFastLinkAppId, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iFastLinkAppId, 0);
    }

}
