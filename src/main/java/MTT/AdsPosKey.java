/*
 * Names an ad position by app id, position id and keyword, encoded as JCE tags 0, 1 and 2. Both
 * ints are written every time, and the keyword only when it is not null.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class AdsPosKey extends JceStruct {

    public int iAppId;
    public int iPosId;
    public String sKeyWord = "";

    public AdsPosKey() {
    }

    public AdsPosKey(int appId, int posId, String keyWord) {
        this.iAppId = appId;
        this.iPosId = posId;
        this.sKeyWord = keyWord;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each int read passes in the field's current value, which is the result when the tag is
        // absent.
        this.iAppId = jceInputStream.read(this.iAppId, 0, false);
        this.iPosId = jceInputStream.read(this.iPosId, 1, false);
        this.sKeyWord = jceInputStream.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iAppId, 0);
        jceOutputStream.write(this.iPosId, 1);
        String keyWord = this.sKeyWord;
        if (keyWord != null) {
            jceOutputStream.write(keyWord, 2);
        }
    }
}
