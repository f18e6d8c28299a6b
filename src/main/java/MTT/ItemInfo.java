/*
 * Encodes a hot-word string as required tag 0, plus a topic id and an item-type code as optional
 * int tags 1 and 2.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class ItemInfo extends JceStruct {
    static int cache_iEGetItemType;
    public int iEGetItemType;
    public int iTopicId;
    public String strHotWord = "";

    @Override // com.taf.JceStruct
    public void readFrom(JceInputStream tafInputStream) {
        this.strHotWord = tafInputStream.readString(0, true);
        this.iTopicId = tafInputStream.read(this.iTopicId, 1, false);
        this.iEGetItemType = tafInputStream.read(this.iEGetItemType, 2, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream tafOutputStream) {
        // Written without a null check because tag 0 is required on read, so strHotWord must be
        // non-null before encoding.
        tafOutputStream.write(this.strHotWord, 0);
        tafOutputStream.write(this.iTopicId, 1);
        tafOutputStream.write(this.iEGetItemType, 2);
    }
}
