/*
 * Pairs a tag id with a tag name, both carried as optional string tags 0 and 1.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class UserTag extends JceStruct {
    public String sTagId = "";
    public String sTagName = "";

    public UserTag() {
    }

    public UserTag(String sTagId, String sTagName) {
        this.sTagId = sTagId;
        this.sTagName = sTagName;
    }

    @Override
    public void readFrom(JceInputStream _ios_in) {
        this.sTagId = _ios_in.readString(0, false);
        this.sTagName = _ios_in.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream _ios_out) {
        // Each null string is left out of the output, so a reader sees that tag as absent rather
        // than empty.
        if (this.sTagId != null) {
            _ios_out.write(this.sTagId, 0);
        }
        if (this.sTagName != null) {
            _ios_out.write(this.sTagName, 1);
        }
    }
}
