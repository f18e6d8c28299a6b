package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class ItemInfo extends JceStruct {
    static int cache_iEGetItemType;
    public int iEGetItemType;
    public int iTopicId;
    public String strHotWord = "";

    @Override // com.taf.JceStruct
    public void readFrom(d tafInputStream) {
        this.strHotWord = tafInputStream.ʻ(0, true);
        this.iTopicId = tafInputStream.ʻ(this.iTopicId, 1, false);
        this.iEGetItemType = tafInputStream.ʻ(this.iEGetItemType, 2, false);
    }

    /**
     * strHotWord has no null guard, so it must be non-null. iTopicId and iEGetItemType are always
     * written, zeros included.
     */
    @Override // com.taf.JceStruct
    public void writeTo(e tafOutputStream) {
        tafOutputStream.ʻ(this.strHotWord, 0);
        tafOutputStream.ʻ(this.iTopicId, 1);
        tafOutputStream.ʻ(this.iEGetItemType, 2);
    }
}
