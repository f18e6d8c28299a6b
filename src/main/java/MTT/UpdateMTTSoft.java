/*
 * Holds two small settings under optional tags 0 and 1, and writes both every time. iLeastNum
 * starts at 1 rather than 0, so a fresh instance encodes 1 and keeps 1 when tag 1 is absent.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class UpdateMTTSoft extends JceStruct {
    public byte isForceShow = 0;
    public int iLeastNum = 1;

    public UpdateMTTSoft() {
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.isForceShow = jceInputStream.read(this.isForceShow, 0, false);
        this.iLeastNum = jceInputStream.read(this.iLeastNum, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.isForceShow, 0);
        jceOutputStream.write(this.iLeastNum, 1);
    }
}
