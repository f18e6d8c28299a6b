/*
 * Request carrying an event code and a user id, encoded as optional tags 0 and 1.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class UserBehaviourReq extends JceStruct {
    public int iEvent = 0;
    public String userId = "";

    public UserBehaviourReq() {
    }

    public UserBehaviourReq(int iEvent, String userId) {
        this.iEvent = iEvent;
        this.userId = userId;
    }

    @Override
    public void readFrom(JceInputStream _ios_in) {
        // The current iEvent is passed in as the value to keep when tag 0 is absent.
        this.iEvent = _ios_in.read(this.iEvent, 0, false);
        this.userId = _ios_in.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios_out) {
        _ios_out.write(this.iEvent, 0);
        // A null userId leaves tag 1 out of the stream instead of writing it.
        if (this.userId != null) {
            _ios_out.write(this.userId, 1);
        }
    }
}
