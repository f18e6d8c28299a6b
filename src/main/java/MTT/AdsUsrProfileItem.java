package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class AdsUsrProfileItem extends JceStruct {
    public String sValue = "";
    public String sKey = "";

    public AdsUsrProfileItem() {
    }

    public AdsUsrProfileItem(String sValue, String sKey) {
        this.sValue = sValue;
        this.sKey = sKey;
    }

    @Override // com.taf.JceStruct
    public void readFrom(d tafInputStream) {
        this.sValue = tafInputStream.ʻ(0, false);
        this.sKey = tafInputStream.ʻ(1, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(e cardData) {
        if (this.sValue != null) {
            cardData.ʻ(this.sValue, 0);
        }
        if (this.sKey != null) {
            cardData.ʻ(this.sKey, 1);
        }
    }
}
