package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class UpdateMTTSoft extends JceStruct {
    public byte isForceShow = 0;
    /**
     * iLeastNum starts at 1, not 0, and is always written on tag 1.
     */
    public int iLeastNum = 1;

    public UpdateMTTSoft() {
    }

    public void readFrom(d jceInputStream) {
        this.isForceShow = jceInputStream.ʻ(this.isForceShow, 0, false);
        this.iLeastNum = jceInputStream.ʻ(this.iLeastNum, 1, false);
    }

    public void writeTo(e jceOutputStream) {
        jceOutputStream.ʼ(this.isForceShow, 0);
        jceOutputStream.ʻ(this.iLeastNum, 1);
    }
}
