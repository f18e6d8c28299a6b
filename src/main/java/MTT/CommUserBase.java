package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * Nested in JSApiGetWhitelistReq; no code reads or sets its fields, so it declares none and a
 * read skips whatever it holds.
 */
public final class CommUserBase extends JceStruct {

    @Override
    public void readFrom(JceInputStream is) {
    }

    @Override
    public void writeTo(JceOutputStream os) {
    }
}
