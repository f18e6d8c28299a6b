package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * One page view of an ETPV record; only its entry type is read.
 */
public final class URLPV extends JceStruct {
    public int eEntryType;

    @Override
    public void readFrom(JceInputStream is) {
        this.eEntryType = is.read(this.eEntryType, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.eEntryType, 0);
    }
}
